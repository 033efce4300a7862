package org.bluray.media;

import java.util.EventObject;

/**
 * Stand-in for the Blu-ray platform's PlaybackPlayItemEvent: the playlist reached a play item.
 */
public class PlaybackPlayItemEvent extends EventObject
{
    private int playItem;

    public PlaybackPlayItemEvent(PlaybackControl source, int playItem)
    {
        super(source);
        this.playItem = playItem;
    }

    public int getPlayItem()
    {
        return playItem;
    }
}
