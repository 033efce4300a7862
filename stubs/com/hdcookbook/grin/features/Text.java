package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;

/**
 * Stand-in for GRIN's Text feature. No scene holds features here.
 */
public abstract class Text extends Feature
{
    public abstract String[] getText();

    public abstract void setText(String[] text);
}
