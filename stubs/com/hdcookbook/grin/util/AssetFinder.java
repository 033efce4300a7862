package com.hdcookbook.grin.util;

import java.net.URL;

/**
 * Stand-in for GRIN's AssetFinder: finds the show's assets on the class path.
 */
public class AssetFinder
{
    /**
     * @return the asset's URL, or null when it is missing
     */
    public static URL getURL(String name)
    {
        return AssetFinder.class.getResource("/" + name);
    }
}
