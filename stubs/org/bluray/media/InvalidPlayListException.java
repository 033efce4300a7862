package org.bluray.media;

/**
 * Stand-in for the Blu-ray platform's InvalidPlayListException: the playlist can't be played.
 */
public class InvalidPlayListException extends Exception
{
}
