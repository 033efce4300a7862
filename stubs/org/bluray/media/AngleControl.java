package org.bluray.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's AngleControl: the angle of the playlist (PSR3).
 */
public interface AngleControl extends Control
{
    public int getCurrentAngle();

    public void selectAngle(int angle) throws InvalidAngleException;
}
