package org.bluray.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's PiPControl: the secondary video, picture in picture (PSR14).
 */
public interface PiPControl extends Control
{
    public void selectStreamNumber(int num) throws StreamNotAvailableException;

    public void setDisplay(boolean on);

    public void setFullScreen(boolean on);

    public boolean getFullScreen();
}
