/*
 * Drives the started menu with typed remote lines and checks the returned state line or fields of
 * the MediaManagement that the show's commands made. Each test first runs startUp. Time-based
 * rules are checked by counting lines: each "0" is one tick and each "1" flushes the queued media
 * callbacks. This lets popup timeouts, number-key entry and the tick counter be checked tick by
 * tick without real waiting. The last test restarts the Xlet on the same storage to see what was
 * saved.
 */
package com.quaberix.bdjmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The menus and popups, ticks and queued callbacks.
 */
public class MenusTest extends PlayerSession
{
    @Test
    public void chaptersMenuMovesTheSelectionThroughAWindowOfEight() throws Exception
    {
        startUp();
        // After "5" the state line must show the chapters menu's animate5 segment before its
        // window is checked.
        assertState("segment=S:MM_Chapters.animate5", type("5"));
        MediaManagement manager = manager();
        // These are the expected window starts after each command at the same index, checked in
        // order: 13, then 14 twice, then 4.
        int[] firstItems = { 13, 14, 14, 4 };
        String[] commands = { "68", "71", "12", "24" };
        for (int i = 0; i < commands.length; i++)
        {
            type(commands[i]);
            // The command is the assert message, so a failure names the step that moved the window
            // wrongly.
            assertEquals(commands[i], firstItems[i], manager.UDV_firstItem);
        }
        // After "223" the menu is back at animate1 and its window starts again at item 1.
        assertState("segment=S:MM_Chapters.animate1", type("223"));
        assertEquals(1, manager.UDV_firstItem);
    }

    @Test
    public void colourBarsEndReturnsToTheChaptersMenuOrToTheMovie() throws Exception
    {
        startUp();
        // This path leaves playlist 4 playing, and its end is then reached from the chapters menu.
        assertState("playlist=4", type("91,202"));
        type("end");
        // Four callback flushes are needed before the end of playlist 4 shows up as the chapters
        // menu.
        assertState("segment=S:MM_Chapters.show_menu.first_run", repeat("1", 4));
        // Coming back from playlist 4, the window starts at 20.
        assertEquals(20, manager().UDV_firstItem);

        // The same playlist is reached again, this time after a movie position of 300 s was set,
        // so its end goes back to the movie instead.
        assertState("playlist=4", type("8,201,1,S:Movie,time 300,191"));
        type("end");
        assertState("segment=S:MV_Movie.play_movie", repeat("1", 4));
        // The movie resumes at 299.0, one second before the 300 typed earlier.
        assertState("playlist=3 time=299.0", type("201"));
    }

    @Test
    public void popupOpensDuringTheMovieAndClosesOrResumes()
    {
        startUp();
        type("8,201,S:Movie,time 300");
        // "209" opens the popup during the movie and "100" closes it again.
        assertState("segment=S:PM_Popup.animate1", type("209"));
        assertState("segment=S:Movie", type("100"));
        type("220");
        // After "220" and "224" the movie is at 299.0, one second before the typed 300, and the
        // segment is back to S:Movie.
        assertState("playlist=3 time=299.0 segment=S:Movie", type("224"));
    }

    @Test
    public void popupChaptersOpenAtTheCurrentChapterAndJump() throws Exception
    {
        startUp();
        type("8,201,S:Movie,mark 6");
        // After mark 6 the popup's chapter window starts at 7, which matches chapter 7, since the
        // helpers test shows mark n starts chapter n+1.
        assertState("segment=S:PM_Chapters.animate1", type("225"));
        assertEquals(7, manager().UDV_firstItem);
        // "182" leaves the popup with the movie at chapter 11.
        assertState("playlist=3 chapter=11 segment=S:Movie", type("182"));
    }

    @Test
    public void numberKeysJumpToTheChapterAfterEightTicks()
    {
        startUp();
        type("8,201,S:Movie,210,211");
        // Seven ticks after the typed digits, the chapter is still 1.
        assertState("chapter=1 segment=S:Movie", repeat("0", 7));
        // On the eighth tick the jump happens: chapter 12, with the jump popup showing.
        assertState("chapter=12 segment=S:PM_Jump_Chapter.show_menu", type("0"));
        type("S:Movie,211,214");
        // A second entry jumps to chapter 25, again only once eight ticks have passed.
        assertState("chapter=25 segment=S:Movie", repeat("0", 8));
    }

    @Test
    public void jumpChapterPopupClosesAfterTwelveTicksOrByCommand()
    {
        startUp();
        type("8,201,S:PM_Jump_Chapter.show_menu.main,200");
        // Eleven ticks after the popup's main segment is entered, it is still showing.
        assertState("segment=S:PM_Jump_Chapter.show_menu.main", repeat("0", 11));
        // The twelfth tick starts its closing animation.
        assertState("segment=S:PM_Jump_Chapter.ClosePopup.animate", type("0"));
        type("S:PM_Jump_Chapter.show_menu.main");
        // "207" closes it at once, without waiting for ticks.
        assertState("segment=S:PM_Jump_Chapter.ClosePopup.animate", type("207"));
    }

    @Test
    public void trickPlayBeyondTenShowsTheTimelineUntilTheRateIsBack()
    {
        startUp();
        // Rate 10 plus a tick keeps S:Movie, so the timeline needs a rate beyond 10.
        assertState("segment=S:Movie", type("8,201,S:Movie,rate 10,0"));
        // Rate -20 opens it, so the size of the rate counts, not its sign.
        assertState("segment=S:PM_Timeline.show_menu", type("rate -20,0"));
        // While the rate stays at -20, a tick does not close the timeline.
        assertState("segment=S:PM_Timeline.show_menu.main", type("S:PM_Timeline.show_menu.main,0"));
        // Back at rate 1, the next tick returns to S:Movie.
        assertState("segment=S:Movie", type("rate 1,0"));
    }

    @Test
    public void backToTheMenuShowsMainOrChaptersMenuAtTheCurrentChapter() throws Exception
    {
        startUp();
        // From the movie, "111" opens the chapters menu with its window starting at 7.
        assertState("segment=S:MM_Chapters.show_menu.first_run", type("78,201,S:Movie,111"));
        assertEquals(7, manager().UDV_firstItem);
        // After "254" the same movie goes back to the main menu instead.
        assertState("segment=S:MM_Main.show_menu.first_run", type("8,201,S:Movie,254"));
        // from the colour bars: the list ends at its last item, as the selected button
        assertState("segment=S:MM_Chapters.show_menu.first_run", type("91,202,111"));
        // The colour bars path ends the window at 20.
        assertEquals(20, manager().UDV_firstItem);
    }

    @Test
    public void startSegmentRunsOnceTheMenuPlaylistAdvances()
    {
        startUp();
        // At media time 1 the main menu is still showing after the callbacks are flushed.
        assertState("segment=S:MM_Main.show_menu.first_run", type("245,1,time 1,1"));
        // At time 2 the start segment runner is active.
        assertState("segment=S:_StartSegmentRunner_", type("time 2,1"));
        // "249" then moves on to the main menu's animate1.
        assertState("segment=S:MM_Main.animate1", type("249"));
    }

    @Test
    public void ticksCountSecondsUntilReset() throws Exception
    {
        startUp();
        type("8,201,S:Movie");
        MediaManagement manager = manager();
        // Each of these commands must reset the tick counter.
        String[] resets = { "200", "240", "242" };
        for (int i = 0; i < resets.length; i++)
        {
            repeat("0", 3);
            // Three ticks give 3, so each tick counts one second.
            assertEquals(3, manager.tickSeconds);
            type(resets[i]);
            assertEquals(0, manager.tickSeconds);
        }
    }

    @Test
    public void theMenuStateIsSavedOnlyOnceSavingIsAllowed() throws Exception
    {
        startUp();
        type("245");
        restart();
        startUp();
        // After "245" alone, nothing was saved across the restart.
        assertFalse(manager().canDiscResume());
        type("245,227");
        restart();
        startUp();
        // With "227" added, the saved state is there after the restart.
        assertTrue(manager().canDiscResume());
    }
}
