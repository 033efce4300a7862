package org.bluray.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's SubtitlingControl: selects the subtitle stream and shows or hides it (PSR2).
 */
public interface SubtitlingControl extends Control
{
    public void selectStreamNumber(int num) throws StreamNotAvailableException;

    public boolean setSubtitling(boolean on);
}
