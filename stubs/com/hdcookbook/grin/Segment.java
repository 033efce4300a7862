package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;

/**
 * Stand-in for GRIN's Segment: a blank placeholder that has only its name.
 */
public class Segment
{
    private String name;

    Segment(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public RCHandler[] getRCHandlers()
    {
        return new RCHandler[0];
    }
}
