/*
 * Reacts to inactivity ticks from MenuDirector by reading the current playlist and GRIN segment
 * through MediaManagement and driving popups and the movie from them. Each call advances the
 * manager's second counter; with no playlist or scene it resets the ticks and stops. In the
 * chapter-jump menu it closes the popup after 12 counted seconds. In the timeline popup it
 * refreshes the timeline and closes the popup once the rate is within -10..10. In the playlist 3
 * movie it applies a pending track number on every eighth second and opens the timeline when the
 * rate is beyond ±10.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

/**
 * InactivityListener which notifies MediaManagement. 
 * 
 */
public class InactivityListener_CallBack implements InactivityListener{
    private MediaManagement manager;
    /**
     * Constructs listener
     * @param manager MediaManagement where to call method. should not be null 
     */
    public InactivityListener_CallBack(MediaManagement manager){
        if (manager ==null){
            throw new IllegalArgumentException("manager must not be null!");
        }
        this.manager = manager;
    }
    
    /**
     * Acts only on a positive pending number and clears it before jumping, so the next check does
     * not repeat the jump; marks are zero-based, so track 3 jumps to mark 2.
     */
    private void proceedTrackNumber() {
	int n = manager.getTrackNumber();
	if (n > 0) {
		manager.numSelectScenesScript(n);
		manager.clearTrackNumber();
		manager.jumpPlayMark(n-1);
	}
    }

    public void notifyInactivity(Show show){
      manager.incrementSecond();
      int playlistID= manager.getPlaylistID();
            String scenename = manager.getCurrentSegmentName();   
            // A negative playlist id or an empty segment name means there is nothing to act on.
            if(playlistID < 0 || scenename.length()==0)
            {
              manager.resetTicks();
              return;
            }
    
            manager.getCurrentChapter();

             // main menu, jump to chapter
             
             if (scenename.equals("S:PM_Jump_Chapter.show_menu.main")) {
               // menu no activity on 12 sec, close popup
               if ((manager.tickSeconds) >= 12) {
                 manager.resetTicks();

                 if (manager.scaleON) { // close and reset zoom

                   manager.scaleBack();
                 }
                manager.activateSegment("S:PM_Jump_Chapter.ClosePopup.animate");
               }
             }
             // Timeline popup
             if (scenename.equals("S:PM_Timeline.show_menu.main")) {
                esa_PM_Timeline();
             }
     

             // movie clip played, jump playnext scene
          if ( manager.tickSeconds % 8 == 0)    
             if (scenename.equals("S:Movie")) {
                if(playlistID==3)
                {
			proceedTrackNumber();
                }
              
             }
             if (scenename.equals("S:Movie")) {
                if(playlistID==3)
                {
                  esa_MV_Movie();
                }
              
             }             
    }
    


    private void esa_PM_Timeline() {
      manager.UDF_UpdateTimeLine();
      float rate = manager.getPlaybackRate();
      // close the popup once the rate is back within -10..10
       if (rate >=-10 && rate <= 10) {
          manager.Close_Popup();
       }

   }


    private void esa_MV_Movie() {
      float rate;
      rate = manager.getPlaybackRate();
             if (rate > 10|| rate<-10) {
                manager.UDF_UpdateTimeLine();
                manager.activateSegment("S:PM_Timeline.show_menu");
             }

   }


}
