package org.bluray.media;

/**
 * Stand-in for the Blu-ray platform's StreamNotAvailableException: the stream is not in the playlist.
 */
public class StreamNotAvailableException extends Exception
{
}
