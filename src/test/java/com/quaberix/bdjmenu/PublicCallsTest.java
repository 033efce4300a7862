/*
 * Calls the public methods of MediaManagement, MenuDirector and MenuDiscNavigator directly, on the
 * objects the started menu built. Results are checked against the state line, the registers, the
 * player's controls and the sound start counts. playMovie is the shared setup. Tests of
 * persistence restart the Xlet on the same temporary storage to prove what reached the disk. They
 * then point the storage root at a plain file to show that a helper's writeFile reports failure.
 */
package com.quaberix.bdjmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bdplayer.media.content.bd.Handler;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;

import javax.media.GainControl;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.bluray.system.RegisterAccess;
import org.blurayx.s3d.ui.S3DProperty;
import org.junit.Test;

/**
 * The public calls of MediaManagement, MenuDirector and MenuDiscNavigator,
 * on the objects that the started menu made.
 */
public class PublicCallsTest extends PlayerSession
{
    /**
     * Runs the start-up lines, then "8,201", which leaves playlist 3 playing.
     */
    private MediaManagement playMovie() throws Exception
    {
        startUp();
        type("8,201");
        return manager();
    }

    @Test
    public void bookmarksAreKeptPerPlaylistInAFile() throws Exception
    {
        MediaManagement manager = playMovie();
        type("time 300");
        // Three bookmarks for playlist 3: the current 300 s, then 100 s and 200 s.
        manager.addBookmark();
        manager.addBookmark(3, 100 * SECOND);
        manager.addBookmark(3, 200 * SECOND);
        assertEquals(3, manager.getBookmarksCount());
        manager.firstBookmark();
        // The first one is 00:01:40, that is 100 s, so bookmarks are ordered by time, not by when
        // they were added.
        assertEquals("00:01:40", manager.currentBookmarkText());
        manager.nextBookmark();
        manager.nextBookmark();
        manager.nextBookmark();
        // Three nextBookmark calls from the first stop at number 3, the last.
        assertEquals(3, manager.currentBookmarkNumber());
        assertTrue(manager.isLastBookmark());
        manager.prevBookmark();
        manager.deleteBookmark();
        // prevBookmark moves to 200 s and deleting it leaves 100 s and 300 s, so number 2 now
        // reads 00:05:00.
        assertEquals("00:05:00", manager.getBookmarkText(2));
        manager.setCurrentBookmark(1);
        manager.jumpBookmark();
        // Jumping to bookmark 1 seeks playlist 3 to 100 s.
        assertState("playlist=3 time=100.0", host.state());

        restart();
        startUp();
        manager = manager();
        assertEquals(2, manager.getBookmarksCount(3));
        Iterator times = manager.bookmarkIterator(3);
        assertEquals(new Long(100), times.next());
        // After the restart, the file gives back two bookmarks, whose iterator yields whole
        // seconds as Long values.
        assertEquals(new Long(300), times.next());
        manager.removeAllBookmarks(3);
        assertEquals(0, manager.getBookmarksCount(3));

        System.setProperty("dvb.persistent.root", storage.newFile("unwritable").getPath());
        // With the storage root on a plain file, writing the bookmark file fails.
        assertFalse(new BookMarkHelper("/BDS.properties.bmk.3").writeFile());
    }

    @Test
    public void trickPlayStepsThroughTheRateLadder() throws Exception
    {
        MediaManagement manager = playMovie();
        // Forward rates in order; the eighth call stays at 120, the top of the ladder.
        float[] forward = { 2, 5, 10, 20, 30, 60, 120, 120 };
        for (int i = 0; i < forward.length; i++)
        {
            manager.fastForward();
            assertEquals(forward[i], manager.getPlaybackRate(), 0);
        }
        assertTrue(manager.isFastForward());
        manager.rewind();
        // Rewinding from 120 steps the ladder down to 60.
        assertEquals(60, manager.getPlaybackRate(), 0);
        manager.playMovie();
        manager.rewind();
        manager.rewind();
        // From normal play, two rewinds go to -5.
        assertEquals(-5, manager.getPlaybackRate(), 0);
        assertTrue(manager.isRewind());
        manager.fastForward();
        manager.fastForward();
        // Two forward steps from -5 bring the movie back to normal play.
        assertTrue(manager.isPlaying());
        manager.playPause();
        assertTrue(manager.isPaused());
        manager.fastForward();
        // From pause, fastForward starts at rate 2.
        assertEquals(2, manager.getPlaybackRate(), 0);
        manager.pauseMovie();
        manager.playPause();
        // playPause after pauseMovie gives the played state.
        assertTrue(manager.isPlayed());
    }

    @Test
    public void jumpsMoveByMarksAndByTime() throws Exception
    {
        MediaManagement manager = playMovie();
        assertTrue(manager.jumpTime(600));
        // The seek to 600 s leaves PSR 5 at chapter 1.
        assertState("playlist=3 chapter=1 time=600.0", host.state());
        manager.jumpNextMark();
        assertEquals(2, psr(5));
        manager.jumpPrevMark();
        assertEquals(1, psr(5));
        manager.jumpPrevMark();
        // A previous mark from chapter 1 stays at chapter 1.
        assertEquals(1, psr(5));
        manager.jumpNextMark(1);
        // With the argument 1, PSR 5 reads 1 afterwards.
        assertEquals(1, psr(5));
        manager.playVideoFrom(3, 50 * SECOND);
        // playVideoFrom seeks playlist 3 to 50 s.
        assertState("playlist=3 time=50.0", host.state());
    }

    @Test
    public void secondaryVideoAndAudio() throws Exception
    {
        MediaManagement manager = playMovie();
        assertTrue(manager.isPIPoff());
        assertTrue(manager.isPIPAudioOff());
        manager.setPIP(true);
        assertTrue(manager.isPIPon());
        // setPIP switches secondary video and secondary audio together.
        assertTrue(manager.isPIPAudioOn());
        manager.selectSecondaryVideo(3);
        manager.selectSecondaryAudio(2);
        assertEquals(3, manager.getSecondaryVideo());
        assertEquals(2, manager.getSecondaryAudio());
        assertEquals(0, manager.getSecondaryScale());
        manager.setPIPFullScreen(true);
        assertTrue(manager.isPIPFSon());
        manager.setPIPLevel(0.5f);
        manager.setPIPDB(-6);
        // The secondary gain is read from the navigator's player to check the level and dB that
        // were set.
        GainControl gain = (GainControl) xlet().P.r.getControl("org.bluray.media.SecondaryGainControl");
        assertEquals(0.5f, gain.getLevel(), 0);
        assertEquals(-6, gain.getDB(), 0);
        manager.setPIP(false);
        assertTrue(manager.isPIPoff());
        assertTrue(manager.isPIPAudioOff());
        assertTrue(gain.getMute());
        // Switching PIP off mutes the secondary gain but keeps stream 3 selected.
        assertEquals(3, manager.getSecondaryVideo());
    }

    @Test
    public void primaryGainAndAngles() throws Exception
    {
        startUp();
        MediaManagement manager = manager();
        manager.selectAngle(2);
        // Before any playlist plays, selecting an angle has no effect and 0 is read.
        assertEquals(0, manager.getCurrentAngle());
        type("8,201");
        manager.selectAngle(2);
        assertEquals(2, manager.getCurrentAngle());
        manager.setMute(true);
        manager.setLevel(0.25f);
        manager.setDB(3);
        // Mute, level and dB all reach the primary gain control.
        GainControl gain = (GainControl) xlet().P.r.getControl("org.bluray.media.PrimaryGainControl");
        assertTrue(gain.getMute());
        assertEquals(0.25f, gain.getLevel(), 0);
        assertEquals(3, gain.getDB(), 0);
    }

    @Test
    public void videoZoomsOnceAndScalesBackToItsSource() throws Exception
    {
        MediaManagement manager = playMovie();
        AWTVideoSizeControl video = (AWTVideoSizeControl) xlet().P.r.getControl("javax.tv.media.AWTVideoSizeControl");
        manager.scaleFullToHalf(100, 50);
        manager.scaleFullToQuarter(0, 0);
        AWTVideoSize size = video.getSize();
        // The second zoom is ignored: the source stays the 960x540 half area at 100,50, shown at
        // full 1920x1080.
        assertEquals(new Rectangle(100, 50, 960, 540), size.getSource());
        assertEquals(new Rectangle(0, 0, 1920, 1080), size.getDestination());
        manager.scaleBack();
        // scaleBack restores the full 1920x1080 source.
        assertEquals(new Rectangle(0, 0, 1920, 1080), video.getSize().getSource());
        manager.scaleUHDToQuarter(10, 20);
        // From a 3840x2160 source the quarter zoom is also 960x540, here at 10,20.
        assertEquals(new Rectangle(10, 20, 960, 540), video.getSize().getSource());
        manager.scaleBack();
        assertEquals(new Rectangle(0, 0, 3840, 2160), video.getSize().getSource());
        // scaleBack restores the 3840x2160 source and clears scaleON.
        assertFalse(manager.scaleON);
    }

    @Test
    public void titleSelection() throws Exception
    {
        startUp();
        manager().selectTitle(10);
        // selectTitle(10) sets PSR 4 to 10.
        assertEquals(10, psr(4));
        manager().stopMovie();
        // stopMovie leaves the state line at title 2.
        assertState("title=2", host.state());
    }

    @Test
    public void registers() throws Exception
    {
        MediaManagement manager = playMovie();
        manager.setGPR(7, 42);
        manager.setGPR(4001, 5);
        assertEquals(42, manager.getGPR(7));
        manager.clearGPR();
        assertEquals(0, manager.getGPR(7));
        // clearGPR zeroes GPR 7 but keeps 5 in GPR 4001.
        assertEquals(5, manager.getGPR(4001));
        // PSR 6 reads 3, the id of the playing playlist.
        assertEquals(3, manager.getPSR(6));
        assertFalse(manager.isTopMenuPressed());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        manager.logPSR();
        // System.out is restored before the assert, so a failure prints normally.
        System.setOut(out);
        assertTrue(log.toString(), log.toString().indexOf("--- PSR [6] = 3") >= 0);
    }

    @Test
    public void soundEffectsPlayOnlyWhileSoundIsOn() throws Exception
    {
        startUp();
        MediaManagement manager = manager();
        MenuDiscNavigator navigator = xlet().P;
        navigator.makeSound("bd://SOUND:07");
        manager.playSFX("bd://SOUND:07");
        manager.playSFX("bd://SOUND:07");
        // After makeSound, each playSFX starts the clip, so there are 2 starts.
        assertEquals(2, Handler.getStartCount("bd://SOUND:07"));
        navigator.playSoundNoStop("bd://SOUND:07");
        // playSoundNoStop adds no start here.
        assertEquals(2, Handler.getStartCount("bd://SOUND:07"));
        manager.playSFX("bd://SOUND:08");
        // A clip that makeSound never loaded is not started.
        assertEquals(0, Handler.getStartCount("bd://SOUND:08"));
        try
        {
            navigator.makeSound(null);
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
        manager.setSoundState(false);
        manager.playSFX("bd://SOUND:07");
        assertEquals(2, Handler.getStartCount("bd://SOUND:07"));
        // With sound off, playSFX starts nothing and GPR 4001 reads 5.
        assertEquals(5, manager.getGPR(4001));
        restart();
        startUp();
        // The sound state survives the restart.
        assertTrue(manager().isSFXoff());
    }

    @Test
    public void stereoscopicOutputMode() throws Exception
    {
        startUp();
        MenuDirector director = (MenuDirector) xlet().show.getDirector();
        assertTrue(director.isS3DPreferenceValueTWOD_OUTPUT());
        director.setVideoDeviceOutputMode(S3DProperty.TWO_PLANES, new Dimension(1920, 1080));
        // TWO_PLANES at 1920x1080 is accepted and replaces TWOD_OUTPUT.
        assertTrue(director.isS3DPreferenceValueTWO_PLANES());
        assertFalse(director.isS3DPreferenceValueONE_PLANE());
        try
        {
            director.setVideoDeviceOutputMode(S3DProperty.ONE_PLANE, new Dimension(1280, 720));
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
        try
        {
            director.setVideoDeviceOutputMode(null, new Dimension(1920, 1080));
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
        // Neither rejected call (ONE_PLANE at 1280x720, or a null mode) changed the mode.
        assertTrue(director.isS3DPreferenceValueTWO_PLANES());
        director.setVideoDeviceOutputMode(S3DProperty.TWOD_OUTPUT, new Dimension(1920, 1080));
        assertTrue(director.isS3DPreferenceValueTWOD_OUTPUT());

        assertFalse(director.isStereoBDJCapable());
        assertFalse(director.isSupportsStereo());
        RegisterAccess.getInstance().setPSR(24, 0x20);
        RegisterAccess.getInstance().setPSR(23, 0x01);
        // Setting PSR 24 to 0x20 and PSR 23 to 0x01 makes both checks report true.
        assertTrue(director.isStereoBDJCapable());
        assertTrue(director.isSupportsStereo());
    }

    @Test
    public void storedDataSurvivesARestart() throws Exception
    {
        startUp();
        MediaManagement manager = manager();
        // Nothing is in storage until saveStorage runs.
        assertFalse(manager.hasDataInStorage());
        // "95" makes a stored audio choice for the movie, as the movie tests show with audio 2.
        type("95");
        manager.storeData("title", "menu");
        manager.storeData("count", 7);
        manager.storeData("big", 1L << 40);
        manager.storeData("ratio", 0.5f);
        manager.storeData("flag", true);
        manager.saveStorage();
        assertTrue(manager.hasDataInStorage());

        restart();
        startUp();
        manager = manager();
        assertEquals("menu", manager.readData("title"));
        assertEquals(7, manager.readDataInt("count"));
        assertEquals(1L << 40, manager.readDataLong("big"));
        assertEquals(0.5f, manager.readDataFloat("ratio"), 0);
        assertTrue(manager.readDataBoolean("flag"));
        assertEquals("none", manager.readData("missing", "none"));
        // "title" holds "menu", which is not a number, so the default 3 is returned.
        assertEquals(3, manager.readDataInt("title", 3));
        manager.storeData("count", 8);
        xlet().P.selectAudioStream(3, 1, false);
        assertTrue(manager.restoreDataFromStorage());
        // Restoring drops the unsaved 8 and reads back the saved 7.
        assertEquals(7, manager.readDataInt("count"));
        // It also reapplies the saved audio choice 2 over the 1 just selected for playlist 3.
        assertEquals(2, xlet().P.getAudioStreamId(3));

        System.setProperty("dvb.persistent.root", storage.newFile("unwritable").getPath());
        // With the storage root on a plain file, writing the property file fails.
        assertFalse(new PropertyHelper("/BDS.properties").writeFile());
    }

    @Test
    public void helpers() throws Exception
    {
        startUp();
        MediaManagement manager = manager();
        // 3723 s is 1 h 2 min 3 s.
        assertEquals("01:02:03", manager.time2str(3723 * SECOND));
        // 1.5 s shows as 2 seconds, and a negative time shows as zero.
        assertEquals("00:00:02", manager.time2str(1500000000L));
        assertEquals("00:00:00", manager.time2str(-5));
        assertEquals("007", manager.int2str(7, 3));
        // 10 in hex, padded to four digits.
        assertEquals("000a", manager.int2hex(10, 4));
        assertEquals(1, manager.getChapterNumberByTime(3, 0));
        // 367.9997 s on playlist 3 already falls in chapter 2.
        assertEquals(2, manager.getChapterNumberByTime(3, 367999700000L));
        // 8000 s gives 20, the last chapter of playlist 3.
        assertEquals(20, manager.getChapterNumberByTime(3, 8000 * SECOND));
        assertEquals(2, manager.getChapterNumberByTime(4, 19 * SECOND));
        // On playlist 1, 19 s is still chapter 1, while playlist 4 is in chapter 2 at that time.
        assertEquals(1, manager.getChapterNumberByTime(1, 19 * SECOND));
        for (int mark = 1; mark < 20; mark++)
        {
            // On playlist 3, the time of mark n maps back to chapter n+1 for every mark from 1 to
            // 19.
            assertEquals(mark + 1, manager.getChapterNumberByTime(3, manager.getChapterTimeByNumber(3, mark)));
        }
        assertEquals(2, manager.getChapterNumberByTime(4, manager.getChapterTimeByNumber(4, 1)));
        // Mark 20 of playlist 3 and mark 1 of playlist 2 both give 0.
        assertEquals(0, manager.getChapterTimeByNumber(3, 20));
        assertEquals(0, manager.getChapterTimeByNumber(2, 1));
    }
}
