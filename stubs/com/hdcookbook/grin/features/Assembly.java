package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;

/**
 * Stand-in for GRIN's Assembly feature. No scene holds features here.
 */
public abstract class Assembly extends Feature
{
    public abstract void setCurrentFeature(Feature feature);

    public abstract Feature getCurrentPart();
}
