package com.hdcookbook.grin.input;

/**
 * Stand-in for GRIN's remote control handler. No scene holds handlers here.
 */
public abstract class RCHandler
{
    public abstract String getName();
}
