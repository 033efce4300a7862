package org.bluray.media;

import java.util.EventObject;

/**
 * Stand-in for the Blu-ray platform's PlaybackMarkEvent: the playlist reached a mark.
 */
public class PlaybackMarkEvent extends EventObject
{
    private int mark;

    public PlaybackMarkEvent(PlaybackControl source, int mark)
    {
        super(source);
        this.mark = mark;
    }

    public int getMark()
    {
        return mark;
    }
}
