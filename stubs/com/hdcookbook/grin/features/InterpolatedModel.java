package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;

/**
 * Stand-in for GRIN's InterpolatedModel feature. No scene holds features here.
 */
public abstract class InterpolatedModel extends Feature
{
    public abstract int getField(int fieldNumber);

    public abstract void setField(int fieldNumber, int value);
}
