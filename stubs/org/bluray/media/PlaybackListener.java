package org.bluray.media;

import java.util.EventListener;

/**
 * Stand-in for the Blu-ray platform's PlaybackListener: hears the marks that the playlist reaches.
 */
public interface PlaybackListener extends EventListener
{
    public void markReached(PlaybackMarkEvent event);

    public void playItemReached(PlaybackPlayItemEvent event);
}
