/*
 * Turns media events into MediaManagement calls, treating playlists 1 and 2 as looping menus and
 * all others as content. Every callback returns at once while the manager reports that the xlet is
 * being destroyed. Stored audio and subtitle choices are applied on prefetch and again when
 * content starts. When content ends, the current choices are saved back for playlists 3 and 4.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

/**
 * MediaListener which passes media events from MediaController class
 * to MediaManagement.
 * 
 * 
 */
public class MenuMediaListener implements MediaListener
{
    private MediaManagement manager;
    private Show show;
    
    /**
     * Creates MediaListener
     * @param show should not be null
     * @param manager MediaManagement where to write data to computations. Should not be null 
     */
    public MenuMediaListener(Show show, MediaManagement manager)
    {
        if (show == null)
        {
            throw new IllegalArgumentException("show must not be null!");
        }
        if (manager == null)
        {
            throw new IllegalArgumentException("manager must not be null!");
        }
        this.show = show;
        this.manager = manager;
    }

    public void onMediaPrefetched(int playlistID)
    {
    
        if (manager.isXletDestroying()) return;
        
        int audioStream = manager.getAudioID(playlistID);
        int subStream = manager.getSubNumber(playlistID);
        boolean subState = manager.getSubState(playlistID);

        manager.selectAudio(audioStream);
        manager.selectSubtitle(subStream, subState);

    }
    
    public void onMediaStart(int playlistID)
    {
        if (manager.isXletDestroying()) return;
        
        manager.getDuration();
        
            if (!(playlistID == 1 || playlistID == 2))
            {
                // The resume point is cleared before the comparison, so it is used at most once: a
                // resume stored for playlist 4 is dropped when playlist 3 starts.
                int resumePlayList = manager.getResumePlaylist();
                if (resumePlayList > -1)
                {
                    manager.setResumePlaylist(-1); //reset the resume point
                    if (resumePlayList == playlistID)
                    {
                        manager.resumeMedia();    
                    }
                }

                int audioStream = manager.getAudioID(playlistID);
                int subStream = manager.getSubNumber(playlistID);
                boolean subState = manager.getSubState(playlistID);

                manager.selectAudio(audioStream);
                manager.selectSubtitle(subStream, subState);

                manager.call_onMediaStart(playlistID);
            }
            else
            {
                manager.call_onMediaStartMenu(playlistID);
            }
    }
    
    public void onMediaEnd(int playlistID)
    {
        if (manager.isXletDestroying()) return;

        manager.setForceStartVideo();
        
        if (playlistID == 1)
        { // Main Menu
          // Menu playlists loop by restarting at play item 0 when they end.
          manager.startVideoAt(1,0);
        }
        else if (playlistID == 2)
        { // Sub Menu
          manager.startVideoAt(2,0);
        }
        else
        { 
          int audioStream = manager.getCurrentAudioID();
          int subStream = manager.getCurrentSubNumber();
          boolean subState = manager.getCurrentSubState();    
          // The current selection is stored for playlists 3 and 4 with autoplay false, so it is
          // only remembered for their next start; other ids store nothing but still reach
          // call_onMediaEnd.
          switch (playlistID)
          {
            case 3: manager.selectAudioSubtitleStream(3, audioStream, subStream, subState, false); break;
            case 4: manager.selectAudioSubtitleStream(4, audioStream, subStream, subState, false); break;
          }
          manager.call_onMediaEnd(playlistID);
        }
    }

    public void onMarkReached(int markID)
    {    
        if (manager.isXletDestroying()) return;
        
        // The playlist id comes from the manager, because the mark event carries only the mark id.
        int pID = manager.getPlaylistID();
        manager.call_onMarkReached(pID, markID);
    }
}
