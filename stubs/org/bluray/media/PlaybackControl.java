package org.bluray.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's PlaybackControl: skips to the marks of the playing playlist and reports them.
 */
public interface PlaybackControl extends Control
{
    public void addPlaybackControlListener(PlaybackListener listener);

    public void skipToMark(int mark) throws IllegalArgumentException;
}
