package com.hdcookbook.grin;

import com.hdcookbook.grin.features.Assembly;

/**
 * Stand-in for GRIN's Director: the show's callbacks, which a menu overrides.
 */
public class Director
{
    public Director()
    {
    }

    public void notifyDestroyed()
    {
    }

    public void notifySegmentActivated(Segment newSegment, Segment oldSegment)
    {
    }

    public void notifyAssemblyPartSelected(Assembly assembly, Feature newSelected,
            Feature oldSelected, boolean assemblyIsActive)
    {
    }
}
