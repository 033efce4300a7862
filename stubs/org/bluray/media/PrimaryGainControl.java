package org.bluray.media;

import javax.media.GainControl;

/**
 * Stand-in for the Blu-ray platform's PrimaryGainControl: the gain of the primary audio.
 */
public interface PrimaryGainControl extends GainControl
{
}
