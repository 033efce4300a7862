package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;

import java.awt.Rectangle;

/**
 * Stand-in for GRIN's Clipped feature. No scene holds features here.
 */
public abstract class Clipped extends Feature
{
    public abstract void changeClipRegion(Rectangle region);
}
