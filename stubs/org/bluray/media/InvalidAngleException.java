package org.bluray.media;

/**
 * Stand-in for the Blu-ray platform's InvalidAngleException: the angle is not in the playlist.
 */
public class InvalidAngleException extends Exception
{
}
