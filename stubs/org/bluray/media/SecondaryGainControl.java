package org.bluray.media;

import javax.media.GainControl;

/**
 * Stand-in for the Blu-ray platform's SecondaryGainControl: the gain of the secondary audio.
 */
public interface SecondaryGainControl extends GainControl
{
}
