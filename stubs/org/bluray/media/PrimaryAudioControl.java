package org.bluray.media;

/**
 * Stand-in for the Blu-ray platform's PrimaryAudioControl: the primary audio stream (PSR1).
 */
public interface PrimaryAudioControl extends AudioControl
{
}
