/*
 * Checks, by typed lines, the state line and the MediaManagement store, how the menu plays the
 * movie's playlist and keeps its audio and subtitle choices and resume point. It also covers how
 * marks, playlist ends and player events are handled. Two tests call the navigator directly: one
 * feeds it a restart event, the other selects subtitles.
 */
package com.quaberix.bdjmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.media.Controller;
import javax.media.RestartingEvent;
import javax.media.Time;

import org.junit.Test;

/**
 * Playing the movie, its streams, marks and ends.
 */
public class MovieTest extends PlayerSession
{
    @Test
    public void playTheMovieFromTheStart()
    {
        startUp();
        // After "8,201" playlist 3 is playing from chapter 1 at 0.0 s and rate 1, with audio 1 and
        // subtitles off.
        assertState("playlist=3 chapter=1 time=0.0 rate=1.0 audio=1 subtitles=off", type("8,201"));
    }

    @Test
    public void startOverResetsTheStreamsAndTheResumePoint() throws Exception
    {
        startUp();
        type("8,201,95,98,time 100,111");
        assertTrue(manager().canResume(3));
        // "4" goes back to the main menu, resets the streams to audio 1 with subtitles off, and
        // clears the resume point of playlist 3.
        assertState("audio=1 subtitles=off segment=S:MM_Main.show_menu.first_run", type("4"));
        assertFalse(manager().canResume(3));
    }

    @Test
    public void playFromAChapter() throws Exception
    {
        startUp();
        assertState("playlist=3 chapter=5", type("76,201"));
        // Starting from chapter 5 leaves 1 in GPR 10.
        assertEquals(1, manager().getGPR(10));
    }

    @Test
    public void audioStreamIsKeptForTheMovieAndAppliedAtOnceWhileItPlays()
    {
        startUp();
        type("95");
        // The audio choice is only kept here: PSR 1 still reads 0 until the movie starts with
        // audio 2.
        assertEquals(0, psr(1));
        assertState("playlist=3 audio=2", type("8,201"));
        // While the movie plays, "94" applies audio 1 at once.
        assertState("audio=1", type("94"));
        assertState("segment=S:MM_Audio_Options.animate1", type("6"));
    }

    @Test
    public void subtitlesAreKeptForTheMovieAndSwitchedWhileItPlays()
    {
        startUp();
        // The subtitle choice made before playing is applied when the movie starts.
        assertState("playlist=3 subtitle=1 subtitles=on", type("98,8,201"));
        assertState("subtitles=off", type("99"));
        assertState("segment=S:MM_Subtitles.animate1", type("7"));
    }

    @Test
    public void menuPlaylistsLoopAndTheMovieEndClearsItsResumePoint() throws Exception
    {
        startUp();
        // At the end of menu playlist 2, playback goes back to time 0.0.
        assertState("playlist=2 time=0.0", type("245,time 5,end"));
        type("8,201,S:Movie,time 100,mark 3");
        repeat("1", 6);
        assertTrue(manager().canResume(3));
        type("end");
        // The end of the movie returns to the main menu after three flushes and clears the resume
        // point.
        assertState("segment=S:MM_Main.show_menu.first_run", repeat("1", 3));
        assertFalse(manager().canResume(3));
    }

    @Test
    public void changingThePlaylistOrRestartingIsNotTheEndOfTheMovie() throws Exception
    {
        startUp();
        type("8,201,S:Movie,time 100,mark 3");
        repeat("1", 3);
        // A RestartingEvent is handed straight to controllerUpdate, which returns for it, so it
        // must not count as the end of the movie.
        xlet().P.controllerUpdate(new RestartingEvent(xlet().P.r, Controller.Started,
                Controller.Prefetched, Controller.Started, new Time(0)));
        type("244");
        // After "244" switches to playlist 1 and eight flushes, the movie segment stays and the
        // resume point of playlist 3 survives.
        assertState("playlist=1 segment=S:Movie", repeat("1", 8));
        assertTrue(manager().canResume(3));
    }

    @Test
    public void aReachedMarkSavesTheChapterAndTheStreams() throws Exception
    {
        startUp();
        type("8,201,time 100");
        xlet().P.selectSubtitles(true, 2);
        type("mark 9");
        repeat("1", 4);
        MediaManagement manager = manager();
        // Mark 9 saves chapter 10, the 100 s resume time in nanoseconds, and subtitle 2 switched
        // on, each under a key ending in the playlist id 3.
        assertEquals(10, manager.readDataInt("chapter_3"));
        assertEquals(100 * SECOND, manager.readDataLong("resume_3"));
        assertEquals(2, manager.readDataInt("subtitle_3"));
        assertTrue(manager.readDataBoolean("sub_on_3"));
    }
}
