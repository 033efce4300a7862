package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;

import java.awt.AlphaComposite;

/**
 * Stand-in for GRIN's Fade feature. No scene holds features here.
 */
public abstract class Fade extends Feature
{
    public abstract void setAlpha(AlphaComposite alpha);
}
