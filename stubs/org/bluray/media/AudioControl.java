package org.bluray.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's AudioControl: selects an audio stream of the playlist.
 */
public interface AudioControl extends Control
{
    public void selectStreamNumber(int num) throws StreamNotAvailableException;
}
