/*
 * Imitates the disc's JMF player for the menu code: its controls only store values or set PSR
 * bits, and its state only moves between Realized, Prefetched and Started.
 */
package bdplayer.media.content.bd;

import java.awt.Component;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.ClockStartedError;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.GainChangeListener;
import javax.media.GainControl;
import javax.media.IncompatibleSourceException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;

/**
 * Stand-in for the Blu-ray player's own JMF player (a device), for bd:// playlists and
 * sounds; JMF's Manager finds it by the content prefix list that the stand-in host sets.
 * It decodes nothing: it keeps the playlist, mark, media time and rate that were set,
 * writes them to the player status registers (PSR) and posts the player's events to its
 * listeners, in the caller's thread. The disc's playlists carry no durations or mark
 * times here.
 */
public class Handler implements Player
{
    private static Hashtable starts = new Hashtable();

    private RegisterAccess registers = RegisterAccess.getInstance();
    private Vector listeners = new Vector();
    private Vector playbackListeners = new Vector();
    private Control[] controls = { new PlayListChange(), new Playback(), new PrimaryAudio(),
        new SecondaryAudio(), new Subtitling(), new Angle(), new PiP(), new PrimaryGain(),
        new SecondaryGain(), new VideoSize() };
    private BDLocator locator;
    private int state;
    private long mediaNanoseconds;
    private float rate = 1;

    /**
     * @return how often a player was started on the locator
     */
    public static int getStartCount(String locator)
    {
        Integer count = (Integer) starts.get(locator);
        return count == null ? 0 : count.intValue();
    }

    public void setSource(DataSource source) throws IOException, IncompatibleSourceException
    {
        try
        {
            select(new BDLocator(source.getLocator().toExternalForm()));
        }
        catch (org.davic.net.InvalidLocatorException ex)
        {
            throw new IncompatibleSourceException(ex.getMessage());
        }
    }

    /**
     * Takes the locator's playlist, at its mark (PSR6, PSR5) and at media time 0.
     */
    private void select(BDLocator locator)
    {
        this.locator = locator;
        state = Realized;
        mediaNanoseconds = 0;
        if (locator.getPlayListId() >= 0)
        {
            registers.setPSR(6, locator.getPlayListId());
            registers.setPSR(5, Math.max(locator.getMarkId(), 0) + 1);
        }
    }

    /**
     * Writes the value into the bits of a register that the mask selects.
     */
    private void setPSR(int num, int mask, int value)
    {
        registers.setPSR(num, (registers.getPSR(num) & ~mask) | (value & mask));
    }

    private void post(ControllerEvent event)
    {
        Object[] list = listeners.toArray();
        for (int i = 0; i < list.length; i++)
        {
            ((ControllerListener) list[i]).controllerUpdate(event);
        }
    }

    public void start()
    {
        if (state == Started)
        {
            return;
        }
        starts.put(locator.toExternalForm(), new Integer(getStartCount(locator.toExternalForm()) + 1));
        if (state != Prefetched)
        {
            state = Prefetched;
            post(new PrefetchCompleteEvent(this, Realized, Prefetched, Started));
        }
        state = Started;
        post(new StartEvent(this, Prefetched, Started, Started, getMediaTime(), null));
    }

    public void stop()
    {
        halt(false);
    }

    /**
     * The playing playlist reaches its end (the stand-in host's "end").
     */
    public void end()
    {
        halt(true);
    }

    private void halt(boolean end)
    {
        if (state == Started)
        {
            state = Prefetched;
            post(end ? new EndOfMediaEvent(this, Started, Prefetched, Prefetched, getMediaTime())
                    : new StopByRequestEvent(this, Started, Prefetched, Prefetched, getMediaTime()));
        }
    }

    /**
     * In JMF a closed player posts a ControllerClosedEvent and can no longer be used; this stub
     * only stops and can still be started.
     */
    public void close()
    {
        stop();
    }

    /**
     * Unlike JMF, which reports a new media time to listeners with a MediaTimeSetEvent, this stub
     * posts no event here.
     */
    public void setMediaTime(Time time)
    {
        mediaNanoseconds = time.getNanoseconds();
    }

    public Time getMediaTime()
    {
        return new Time(mediaNanoseconds);
    }

    public long getMediaNanoseconds()
    {
        return mediaNanoseconds;
    }

    /**
     * JMF's setRate may return another rate when the asked one cannot be played; this stub takes
     * any rate as given.
     */
    public float setRate(float rate)
    {
        this.rate = rate;
        return rate;
    }

    public float getRate()
    {
        return rate;
    }

    public Time getDuration()
    {
        return DURATION_UNKNOWN;
    }

    public int getState()
    {
        return state;
    }

    public int getTargetState()
    {
        return state;
    }

    public Control[] getControls()
    {
        return controls;
    }

    public Control getControl(String forName)
    {
        try
        {
            Class type = Class.forName(forName);
            for (int i = 0; i < controls.length; i++)
            {
                if (type.isInstance(controls[i]))
                {
                    return controls[i];
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
        }
        return null;
    }

    public void addControllerListener(ControllerListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeControllerListener(ControllerListener listener)
    {
        listeners.removeElement(listener);
    }

    // The rest of JMF's Player: nothing to show, and no other clock to follow.

    public void realize()
    {
    }

    /**
     * Unlike JMF, realize and prefetch post no completion events here; only start posts
     * PrefetchCompleteEvent.
     */
    public void prefetch()
    {
    }

    public void deallocate()
    {
    }

    /**
     * JMF's syncStart throws NotPrefetchedError unless the player is Prefetched; this stub starts
     * from any state and ignores the time.
     */
    public void syncStart(Time at)
    {
        start();
    }

    public void setTimeBase(TimeBase master)
    {
    }

    public TimeBase getTimeBase()
    {
        return null;
    }

    /**
     * The stop time is ignored, so playback never halts by itself, unlike JMF.
     */
    public void setStopTime(Time stopTime)
    {
    }

    public Time getStopTime()
    {
        return RESET;
    }

    public Time getSyncTime()
    {
        return getMediaTime();
    }

    public Time mapToTimeBase(Time t)
    {
        return t;
    }

    public Time getStartLatency()
    {
        return LATENCY_UNKNOWN;
    }

    public Component getVisualComponent()
    {
        return null;
    }

    public Component getControlPanelComponent()
    {
        return null;
    }

    public GainControl getGainControl()
    {
        return null;
    }

    public void addController(Controller newController)
    {
    }

    public void removeController(Controller oldController)
    {
    }

    private class Part implements Control
    {
        public Component getControlComponent()
        {
            return null;
        }
    }

    private class PlayListChange extends Part implements PlayListChangeControl
    {
        public void selectPlayList(BDLocator locator) throws ClockStartedError
        {
            if (state == Started)
            {
                throw new ClockStartedError();
            }
            select(locator);
        }
    }

    private class Playback extends Part implements PlaybackControl
    {
        public void addPlaybackControlListener(PlaybackListener listener)
        {
            playbackListeners.addElement(listener);
        }

        /**
         * Goes to the mark (PSR5) and reports it reached.
         */
        public void skipToMark(int mark)
        {
            registers.setPSR(5, mark + 1);
            PlaybackMarkEvent event = new PlaybackMarkEvent(this, mark);
            Object[] list = playbackListeners.toArray();
            for (int i = 0; i < list.length; i++)
            {
                ((PlaybackListener) list[i]).markReached(event);
            }
        }
    }

    private class PrimaryAudio extends Part implements PrimaryAudioControl
    {
        public void selectStreamNumber(int num)
        {
            setPSR(1, 0xFF, num);
        }
    }

    private class SecondaryAudio extends Part implements SecondaryAudioControl
    {
        public void selectStreamNumber(int num)
        {
            setPSR(14, 0xFF, num);
        }
    }

    private class Subtitling extends Part implements SubtitlingControl
    {
        public void selectStreamNumber(int num)
        {
            setPSR(2, 0xFFF, num);
        }

        /**
         * Shows or hides the subtitles (PSR2 bit 31).
         * @return whether they were shown
         */
        public boolean setSubtitling(boolean on)
        {
            boolean wasOn = registers.getPSR(2) < 0;
            setPSR(2, 0x80000000, on ? -1 : 0);
            return wasOn;
        }
    }

    private class Angle extends Part implements AngleControl
    {
        public int getCurrentAngle()
        {
            return registers.getPSR(3);
        }

        public void selectAngle(int angle)
        {
            registers.setPSR(3, angle);
        }
    }

    private class PiP extends Part implements PiPControl
    {
        private boolean fullScreen;

        public void selectStreamNumber(int num)
        {
            setPSR(14, 0xFF00, num << 8);
        }

        public void setDisplay(boolean on)
        {
            setPSR(14, 0x80000000, on ? -1 : 0);
        }

        public void setFullScreen(boolean on)
        {
            fullScreen = on;
        }

        public boolean getFullScreen()
        {
            return fullScreen;
        }
    }

    private class Gain extends Part implements GainControl
    {
        private boolean mute;
        private float db;
        private float level = 1;

        public void setMute(boolean mute)
        {
            this.mute = mute;
        }

        public boolean getMute()
        {
            return mute;
        }

        public float setDB(float gain)
        {
            db = gain;
            return db;
        }

        public float getDB()
        {
            return db;
        }

        /**
         * In a JMF GainControl, level and dB follow each other; here each keeps only its own
         * value, and listeners get no GainChangeEvent.
         */
        public float setLevel(float level)
        {
            this.level = level;
            return level;
        }

        public float getLevel()
        {
            return level;
        }

        public void addGainChangeListener(GainChangeListener listener)
        {
        }

        public void removeGainChangeListener(GainChangeListener listener)
        {
        }
    }

    private class PrimaryGain extends Gain implements PrimaryGainControl
    {
    }

    private class SecondaryGain extends Gain implements SecondaryGainControl
    {
        /**
         * Muting the secondary audio also clears its presentation flag (PSR14 bit 30).
         */
        public void setMute(boolean mute)
        {
            super.setMute(mute);
            setPSR(14, 0x40000000, mute ? 0 : -1);
        }
    }

    private class VideoSize extends Part implements AWTVideoSizeControl
    {
        private AWTVideoSize size;

        public AWTVideoSize getSize()
        {
            return size;
        }

        public boolean setSize(AWTVideoSize size)
        {
            this.size = size;
            return true;
        }
    }
}
