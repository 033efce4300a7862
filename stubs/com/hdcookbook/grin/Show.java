package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;

import java.util.Hashtable;

/**
 * Stand-in for GRIN's Show (HD Cookbook's menu engine). The show's scene is not
 * part of the project: every segment that the menu names is a blank placeholder,
 * made on first look-up, and no scene holds features or remote control handlers.
 */
public class Show
{
    private Director director;
    private Hashtable segments = new Hashtable();
    private Segment currentSegment;

    public Show(Director director)
    {
        this.director = director;
    }

    public Director getDirector()
    {
        return director;
    }

    public Segment getSegment(String name)
    {
        Segment segment = (Segment) segments.get(name);
        if (segment == null)
        {
            segment = new Segment(name);
            segments.put(name, segment);
        }
        return segment;
    }

    /**
     * Makes the segment current and tells the director.
     */
    public void activateSegment(Segment segment)
    {
        Segment oldSegment = currentSegment;
        currentSegment = segment;
        director.notifySegmentActivated(segment, oldSegment);
    }

    public Segment getCurrentSegment()
    {
        return currentSegment;
    }

    public Feature getFeature(String name)
    {
        return null;
    }

    public RCHandler getRCHandler(String name)
    {
        return null;
    }

    public void syncDisplay()
    {
    }

    public synchronized void destroy()
    {
        director.notifyDestroyed();
    }
}
