/*
 * Forwards show events to a MediaManagement object, recording the last segment, assembly and
 * feature. When the show is destroyed, it marks the xlet dead and saves storage. Every handler
 * swallows any Throwable, and the two selection handlers do nothing once the manager reports that
 * the xlet is destroying.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;

/**
 * {@link DirectorListener} which collects data from Director class
 * and passes them to MediaManagement. 
 * 
 *
 */
public class MenuDirectorListener implements DirectorListener
{
    /**
     * Never null, because the constructor rejects null.
     */
    private MediaManagement manager;
    /**
     * Constructs DirectorListener
     * @param manager MediaManagement where to pass data. should not be null!
     */
    public MenuDirectorListener(MediaManagement manager)
    {
        if (manager == null)
        {
            throw new IllegalArgumentException("manager must not be null!");
        }
        this.manager = manager;
    }
    
    public void notifyDestroyed(Show s, Segment activeSegment)
    {
        // The manager calls run in order inside one try, so if an earlier call fails, the later
        // ones are skipped, including saveStorage.
        try
        {
            manager.setXletDead();
            manager.setLastMediaTime();
            if (activeSegment != null)
            {
                manager.setLastSegment(activeSegment.getName());
            }
            manager.saveStorage();
        } 
        catch (Throwable e)
        {
        }
    }

    public void notifySegmentActivated(Segment newSeg, Segment oldSeg)
    {
        // Ignores segment changes once the manager reports that the xlet is destroying.
        if (manager.isXletDestroying()) return;
        try
        {
            if (newSeg != null)
            {
                manager.setLastSegment(newSeg.getName());

                manager.storeRCHandlers(newSeg);
            }
        } 
        catch (Throwable e){}
    }

    public void notifyAssemblyPartSelected(Assembly a, Feature f, Feature oldF, boolean partInFront)
    {
        if (manager.isXletDestroying()) return;

        try
        {
            if (a != null)
            {
                manager.setLastAssembly(a.getName());
            }

            if (f != null)
            {
                manager.setLastFeature(f.getName());
            }
        } catch (Throwable e){}
    }
}
