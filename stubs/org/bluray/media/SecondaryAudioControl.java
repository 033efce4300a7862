package org.bluray.media;

/**
 * Stand-in for the Blu-ray platform's SecondaryAudioControl: the secondary audio stream (PSR14).
 */
public interface SecondaryAudioControl extends AudioControl
{
}
