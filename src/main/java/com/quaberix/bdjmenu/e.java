package com.quaberix.bdjmenu;

import java.io.IOException;

import javax.media.Controller;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.Time;

/**
 * Plays a sound clip of the menu.
 */
public class e
{
    private Player player;

    /**
     * Creates the player of a sound clip.
     * @param locator locator of the clip, e.g. "bd://SOUND:01"
     */
    public e(MediaLocator locator) throws IOException, NoPlayerException
    {
        player = Manager.createPlayer(locator);
    }

    /**
     * Plays the clip from its start, stopping it first if it plays.
     */
    public void play()
    {
        if (player.getState() == Controller.Started)
        {
            player.stop();
        }
        player.setMediaTime(new Time(0));
        player.start();
    }

    /**
     * Plays the clip without stopping it.
     */
    public void n()
    {
        player.start();
    }

    public void dispose()
    {
        player.close();
    }
}
