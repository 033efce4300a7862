package com.quaberix.bdjmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

/**
 * The start, the state saved at exit, and resuming.
 */
public class StartTest extends PlayerSession
{
    @Test
    public void startUpShowsTheMainMenu()
    {
        assertState("segment=S:Initialize", host.state());
        assertState("playlist=0 segment=S:MM_Main.show_menu.first_run", startUp());
    }

    @Test
    public void topMenuShowsMainOrChaptersMenuByGPR10AndTheStoredChapter() throws Exception
    {
        startUp();
        // Each comma-separated item is a host input: a number runs that show command, "S:..."
        // activates a segment and "time S" seeks the playing playlist.
        type("78,201");
        int[] gpr10 = { 1, 5, 0 };
        String[] menus = { "S:MM_Chapters.show_menu.first_run", "S:MM_Chapters.show_menu.first_run",
            "S:MM_Main.show_menu.first_run" };
        int[] firstItems = { 7, 20, 7 };
        // The arrays are read by index: GPR10 = 5 expects the chapters menu, first item 20, and
        // GPR10 read back as 0, while 0 expects the main menu and first item 7.
        for (int i = 0; i < gpr10.length; i++)
        {
            restart();
            // Registers are written between restart and startUp so that the new start reads them.
            RegisterAccess.getInstance().setGPR(4005, 5);
            RegisterAccess.getInstance().setGPR(10, gpr10[i]);
            assertState("segment=" + menus[i], startUp());
            assertTrue(manager().isTopMenuPressed());
            assertEquals(firstItems[i], manager().UDV_firstItem);
            assertEquals(gpr10[i] == 5 ? 0 : gpr10[i], manager().getGPR(10));
        }
    }

    @Test
    public void exitSavesTheStateAndTheNextStartResumesOneSecondBefore() throws Exception
    {
        startUp();
        type("76,201,S:Movie,time 600");
        xlet().P.selectSubtitles(true, 2);
        restart();
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(new File(storage.getRoot(), "7fff636d/5016/BDS.properties"));
        saved.load(in);
        in.close();
        assertEquals("3", saved.getProperty("playlist"));
        assertEquals("5", saved.getProperty("chapter_3"));
        // The media time of 600 seconds is stored in nanoseconds: 600 × 10^9 = 600000000000.
        assertEquals("600000000000", saved.getProperty("resume_3"));
        assertEquals("S:Movie", saved.getProperty("segment"));
        assertEquals("2", saved.getProperty("subtitle_3"));
        assertEquals("true", saved.getProperty("sub_on_3"));

        assertState("segment=S:MM_Resume.show_menu.first_run", startUp());
        // Resuming plays from 599.0, one second before the stored 600.
        assertState("playlist=3 time=599.0 subtitle=2 subtitles=on", type("3,201"));
    }

    @Test
    public void resumeIsOfferedOnlyPastOneSecond() throws Exception
    {
        startUp();
        // A stored time of one second is not past one second, so the next start shows the main
        // menu.
        type("8,201,time 1");
        restart();
        assertState("segment=S:MM_Main.show_menu.first_run", startUp());
        assertFalse(manager().canResume(3));
    }

    @Test
    public void resumeDiscRestoresTheSegmentAndThePlaylistPosition() throws Exception
    {
        startUp();
        // With nothing saved yet, disc resume is neither offered nor done.
        assertFalse(manager().canDiscResume());
        assertFalse(manager().resumeDisc());
        type("8,201,S:Movie,time 600,209");
        restart();
        startUp();
        MediaManagement manager = manager();
        assertTrue(manager.canDiscResume());
        assertTrue(manager.resumeDisc());
        assertState("playlist=3 time=599.0 segment=S:PM_Popup.animate1", host.state());
    }
}
