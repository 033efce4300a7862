package com.hdcookbook.grin;

/**
 * Stand-in for GRIN's Feature. No scene holds features here.
 */
public abstract class Feature
{
    public abstract String getName();

    public abstract int getX();

    public abstract int getY();
}
