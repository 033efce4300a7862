package com.quaberix.bdjmenu;

import com.hdcookbook.grin.util.Debug;

import java.awt.Rectangle;

import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RestartingEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.tv.locator.Locator;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;

/**
 * Drives the disc's playlist player: starts playlists, moves in them and selects their
 * streams, and hands the player's events on to the hooks of its subclass.
 */
public class a implements ControllerListener, PlaybackListener
{
    /** The playlist player, made when the first playlist starts. */
    public Player r;
    /** Id of the current playlist, -1 before the first one. */
    public int G = -1;

    private XletContext xletContext;
    private RegisterAccess registers = RegisterAccess.getInstance();
    private boolean stopping = false;

    public a(XletContext xletContext)
    {
        this.xletContext = xletContext;
    }

    /**
     * Starts the locator's playlist at its mark, then at the given time when it is above 0.
     * @param locator playlist locator with its mark
     * @param position media time, in nanoseconds
     */
    public void a(BDLocator locator, long position)
    {
        try
        {
            G = locator.getPlayListId();
            if (r == null)
            {
                r = Manager.createPlayer(new MediaLocator(locator.toExternalForm()));
                r.addControllerListener(this);
                ((PlaybackControl) r.getControl("org.bluray.media.PlaybackControl")).addPlaybackControlListener(this);
            }
            else
            {
                if (r.getState() == Controller.Started)
                {
                    stopping = true;
                    r.stop();
                }
                ((PlayListChangeControl) r.getControl("org.bluray.media.PlayListChangeControl")).selectPlayList(locator);
            }
            if (position > 0)
            {
                r.setMediaTime(new Time(position));
            }
            r.start();
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(ex);
        }
    }

    /**
     * Hands the player's events on: prefetched, started, and every other event but
     * a restart and the stop that changing the playlist causes.
     */
    public void controllerUpdate(ControllerEvent event)
    {
        if (event instanceof PrefetchCompleteEvent)
        {
            notifyMediaPrefetched();
        }
        else if (event instanceof StartEvent)
        {
            notifyMediaStart();
        }
        else if (event instanceof RestartingEvent)
        {
            return;
        }
        else if (stopping && event instanceof StopByRequestEvent)
        {
            stopping = false;
            return;
        }
        notifyControllerEvent(event);
    }

    public void markReached(PlaybackMarkEvent event)
    {
        notifyMarkReached(event.getMark());
    }

    public void playItemReached(PlaybackPlayItemEvent event)
    {
    }

    public void notifyControllerEvent(ControllerEvent event)
    {
    }

    protected void notifyMediaPrefetched()
    {
    }

    protected void notifyMediaStart()
    {
    }

    protected void notifyMarkReached(int markNumber)
    {
    }

    public int getPlaylistId()
    {
        return G;
    }

    /**
     * @return media time in nanoseconds, 0 before the first playlist
     */
    public long getMediaTime()
    {
        return r == null ? 0 : r.getMediaNanoseconds();
    }

    public Time getDuration()
    {
        return r.getDuration();
    }

    public float getPlaybackRate()
    {
        return r.getRate();
    }

    /**
     * @return the rate in force
     */
    public float setPlaybackRate(float rate)
    {
        return r.setRate(rate);
    }

    /**
     * @return current chapter, 1-based (PSR5)
     */
    public int getChapterNumber()
    {
        return registers.getPSR(5);
    }

    public void gotoPlaylistMarkInCurrentPlaylist(int mark)
    {
        ((PlaybackControl) r.getControl("org.bluray.media.PlaybackControl")).skipToMark(mark);
    }

    public void gotoMediaTimeInCurrentPlaylist(long position)
    {
        r.setMediaTime(new Time(position));
    }

    public void selectAudio(int streamId)
    {
        try
        {
            ((AudioControl) r.getControl("org.bluray.media.PrimaryAudioControl")).selectStreamNumber(streamId);
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(ex);
        }
    }

    public void selectSubtitles(boolean on, int streamId)
    {
        try
        {
            ((SubtitlingControl) r.getControl("org.bluray.media.SubtitlingControl")).selectStreamNumber(streamId);
            setSubtitling(on);
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(ex);
        }
    }

    public void setSubtitling(boolean on)
    {
        ((SubtitlingControl) r.getControl("org.bluray.media.SubtitlingControl")).setSubtitling(on);
    }

    /**
     * @return primary audio stream number (PSR1 bits 0-7)
     */
    public int getCurrentAudioStreamIdFromPSR()
    {
        return registers.getPSR(1) & 0xFF;
    }

    /**
     * @return subtitle stream number (PSR2 bits 0-11)
     */
    public int getCurrentSubtitleStreamIdFromPSR()
    {
        return registers.getPSR(2) & 0xFFF;
    }

    /**
     * @return true if subtitles are shown (PSR2 bit 31)
     */
    public boolean isSubtitlesOnFromPSR()
    {
        return (registers.getPSR(2) & 0x80000000) != 0;
    }

    /**
     * Selects a title of the disc.
     * @param locator title locator, e.g. "bd://0002"
     */
    public void selectTitle(String locator)
    {
        try
        {
            ServiceContextFactory.getInstance().getServiceContext(xletContext)
                    .select(new Locator[] { new BDLocator(locator) });
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(ex);
        }
    }

    /**
     * Shows the zoom part of the video in the dest part of the screen.
     */
    public void setVideoSize(Rectangle dest, Rectangle zoom)
    {
        ((AWTVideoSizeControl) r.getControl("javax.tv.media.AWTVideoSizeControl")).setSize(new AWTVideoSize(zoom, dest));
    }

    public void showSecondaryVideo(boolean on)
    {
        ((PiPControl) r.getControl("org.bluray.media.PiPControl")).setDisplay(on);
    }

    public void enableFullScreenForSecondaryVideo(boolean on)
    {
        ((PiPControl) r.getControl("org.bluray.media.PiPControl")).setFullScreen(on);
    }

    public void selectSecondaryVideoStream(int streamId) throws StreamNotAvailableException
    {
        ((PiPControl) r.getControl("org.bluray.media.PiPControl")).selectStreamNumber(streamId);
    }

    public void selectSecondaryAudioStream(int streamId) throws StreamNotAvailableException
    {
        ((AudioControl) r.getControl("org.bluray.media.SecondaryAudioControl")).selectStreamNumber(streamId);
    }

    /**
     * Releases the player.
     */
    public void destroy()
    {
        if (r != null)
        {
            r.close();
        }
    }
}
