package com.quaberix.bdjmenu;

import com.hdcookbook.grin.util.Debug;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.ControllerEvent;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.StopEvent;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

/**
 * Manages movie player and sound clips of the menu.
 */
public class MenuDiscNavigator extends a
{
    private MenuXlet menuXlet;    
    private boolean showLoaded = false;
    private MediaListener mediaListener;
    private Hashtable audioStreams = new Hashtable();
    private Hashtable subtitleStreams = new Hashtable();
    private Hashtable sounds = new Hashtable();
    private boolean xletDestroying = false;

	public MenuDiscNavigator(MenuXlet menuXlet)
	{
	        // menuXlet is dereferenced here, so it must not be null.
	        super(menuXlet.N);
			this.menuXlet = menuXlet;
	}

	public void init(){

	}

    public MediaListener getMediaListener()
    {
        return mediaListener;
    }

    
    /**
     * Installs <code>MediaListener</code> which receives callback methods
     * from this MediaController.
     * @param listener MediaListener, probably <code>MenuMediaListener</code>
     */
    public void setMediaListener(MediaListener listener)
    {
        this.mediaListener = listener;
    }

    /**
     * Returns selected audio stream id for a playlist.
     * @param pid id of the playlist
     * @return id of the audio stream id
     */
    public int getAudioStreamId(int pid)
    {
        // With no recorded choice, audio defaults to stream 1.
        Integer aID = (Integer) audioStreams.get(new Integer(pid));
        int result = 1;//first stream by default
        if (aID != null)
        {
            result = aID.intValue();
        }
        return result;
    }
    /**
     * Returns selected subtitle stream id for a playlist.
     * @param pid id of the playlist
     * @return id of the subtitle stream id
     */
    public int getSubtitleStreamId(int pid)
    {
        Integer subID = (Integer) subtitleStreams.get(new Integer(pid));
        // With no recorded choice, the result is 0, which selectSubtitleStream treats as no
        // subtitles.
        int result = 0;
        if (subID != null)
        {
            result = subID.intValue();
        }
        return result;
    }
    /**
     * Starts playback of a playlist at the given play item.
     * @param titleIndex playlist id
     * @param playItemIndex clip id
     */
    public void startVideoAt(int titleIndex, int playItemIndex)
    {
        startVideoAt(titleIndex, playItemIndex, 0);
    }
    /**
     * Starts playback of a playlist at the given play item and position.
     * @param titleIndex playlist id
     * @param playItemIndex clip id
     * @param position temporal position, in nanoseconds
     */
    public void startVideoAt(int titleIndex, int playItemIndex, long position)
    {
        try
        {
            // The -1 fields are left unspecified. An invalid locator is only logged, and playback
            // does not start.
            startVideoAt(new BDLocator(null, -1, titleIndex, -1, playItemIndex, null), position);
        }catch (InvalidLocatorException ex)
            {
            Debug.printStackTrace(ex);
            }
    }
    /**
     * same as {@link #startVideoAt(int, int, long)}, but receives BDLocator.
     * @param locator locator, when playlist is selected and has first clip id
     */
    public void startVideoAt(BDLocator locator, long position)
    {
        if (locator != null)
        {
            // A null locator is silently ignored.
            a(locator, position);
        }
    }

    /**
     * Reports a stop of the media to the listener once the show is loaded.
     * @param event
     */
    public void notifyControllerEvent(ControllerEvent event)
    {
        synchronized(this)
        {
            // Events arriving before notifyShowLoaded() are dropped, and only a StopEvent is
            // reported as media end.
            if (!showLoaded) return;
            if (mediaListener != null && event instanceof StopEvent)
            {
                mediaListener.onMediaEnd(G);
            }
        }
    }
    /*
     * Reports the prefetched playlist to the listener.
     */
    protected void notifyMediaPrefetched()
    {
        // Not gated by showLoaded, so the prefetch callback can reach the listener before the show
        // is loaded.
        synchronized(this)
        {
            if (mediaListener != null)
            {
                mediaListener.onMediaPrefetched(G);
            }
        }
    }
    /*
     * Reports the started playlist to the listener once the show is loaded.
     */
    protected void notifyMediaStart()
    {
        synchronized(this)
        {
            if (!showLoaded) return;
            if (mediaListener != null)
            {
                mediaListener.onMediaStart(G);
            }
        }
    }
    /*
     * Reports a reached mark to the listener.
     */
    protected void notifyMarkReached(int markNumber)
    {
        synchronized(this)
        {
            // Not gated by showLoaded either.
            if (mediaListener != null)
            {
                mediaListener.onMarkReached(markNumber);
            }
        }
    }
    /**
     * Notifies controller that {@link Show} was loaded.
     * We use this method to eliminate calling callback methods before
     * Show was loaded, unless these events are ClipReady and PlaylistReady
     */
    public void notifyShowLoaded()
    {
        synchronized(this)
        {
            showLoaded = true;
        }
    }

    /**
     * Stores selected audio streams for playlists. If autoplay parameter is true,
     * selects the audio stream at once.
     * @param playlistID menu's id of a playlist
     * @param streamID HDMV's id of an audio track 
     * @param autoplay if true, selects audio stream immediately; this only
     * makes sense if playlist is alive
     */
    public void selectAudioStream(int playlistID, int streamID, boolean autoplay)
    {
        // Stored even without autoplay, so getAudioStreamId() returns it for later starts of this
        // playlist.
        audioStreams.put(new Integer(playlistID), new Integer(streamID));
        if (autoplay)
        {
            selectAudio(streamID);
        }
    }
    /**
     * Stores selected subtitle streams for playlists. If autoplay parameter is true,
     * selects the subtitle stream at once.
     * @param playlistID menu's id of a playlist
     * @param streamID HDMV's id of a subtitle track; 0 or less means no subtitles
     * @param autoplay if true, selects subtitle stream immediately; this only
     * makes sense if playlist is alive
     */
    public void selectSubtitleStream(int playlistID, int streamID, boolean autoplay)
    {
        subtitleStreams.put(new Integer(playlistID), new Integer(streamID));
        if (autoplay)
        {
            // A stream ID of 0 or less turns subtitles off.
            selectSubtitles(streamID > 0, streamID);
        }
    }

    public synchronized void playSound(String soundName)
        {
        // A name never registered through makeSound() is ignored. The key is the URL passed there.
        e player = (e) sounds.get(soundName);
        if (player == null)
            {
            return;
            }
        player.play();
        }

    public synchronized void playSoundNoStop(String soundName)
        {
        e player = (e) sounds.get(soundName);
        if (player == null)
            {
            return;
            }
        player.n();
        }    

    public synchronized void makeSound(String url)
        {
        if (url == null)
            {
            throw new IllegalArgumentException("Locator to sound clip is null!");
            }
        try
            {
            MediaLocator locator = new MediaLocator(url);
            e player = new e(locator);
            // The URL is the key, so making the same URL again replaces the earlier table entry.
            sounds.put(url, player);
            }
        catch (IOException x) 
            {
             // handleSoundError does nothing, so a failed clip leaves no entry and later
             // playSound() calls for it are no-ops.
             handleSoundError(x, url);
            }
        catch (NoPlayerException x)
            {
             handleSoundError(x, url);
            }
        }

    private void handleSoundError(Exception ex, String url)
        {
        }

    public synchronized void destroy()
        {
        // Set before teardown so that isXletDestroying() already reports true while
        // super.destroy() runs.
        xletDestroying = true;
        
        super.destroy();
        
        // Sound players are disposed after the base teardown, and the table itself is not cleared.
        for (Enumeration sndEnum = sounds.elements(); sndEnum.hasMoreElements();)
            {
            e player = (e) sndEnum.nextElement();
            player.dispose();
            }
        }

    public synchronized boolean isXletDestroying()
        {
        return xletDestroying;
        }
}
