package org.bluray.media;

import javax.media.ClockStartedError;
import javax.media.Control;
import javax.tv.locator.InvalidLocatorException;

import org.bluray.net.BDLocator;

/**
 * Stand-in for the Blu-ray platform's PlayListChangeControl: changes the playlist of a stopped player.
 */
public interface PlayListChangeControl extends Control
{
    public void selectPlayList(BDLocator locator)
            throws InvalidPlayListException, InvalidLocatorException, ClockStartedError;
}
