package com.quaberix.bdjmenu;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * Resource client of the video device which {@link MenuDirector} reserves
 * to set the stereoscopic output mode.
 */
public class c implements ResourceClient
{
    private MenuDirector director;

    public c(MenuDirector director)
    {
        this.director = director;
    }

    /**
     * Keeps the video device: the menu's output mode stays in force.
     */
    public boolean requestRelease(ResourceProxy proxy, Object requestData)
    {
        return false;
    }

    public void release(ResourceProxy proxy)
    {
    }

    public void notifyRelease(ResourceProxy proxy)
    {
    }
}
