package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.features.Fade;
import com.hdcookbook.grin.features.InterpolatedModel;
import com.hdcookbook.grin.features.Text;
import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;

import java.awt.AlphaComposite;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.media.Control;
import javax.media.Player;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.system.RegisterAccess;


/**
 * This container for media management functions.<br>
 * Media management functionality is based on
 * Java Blu-Ray (JavaTV) and GRIN library usage.<br>
 */
public class MediaManagement {
    private static final int GPR_SFX         = 4001;
    private static final int GPR_3D          = 4003;
    private static final int GPR_TOP_MENU    = 4005;
    private static final int GPR_STREAMS     = 1000; //reserved for 1000 playlists
    private static final int GPR_RESUME_UPPER= 2000; //reserved for 1000 playlists
    private static final int GPR_RESUME_LOWER= 3000; //reserved for 1000 playlists

    private static final int MAX_BDID        = 1000; //maximum 1000 playlists

    //maximum 8191 chapters (13bit in PSR)
    private static final int MAX_CHAPTERS    = 0x1FFF;
    //special absolute number for Audio streams (8bit should be used);
    private static final int MASK_AUDIO      = 0xFF;
    //special absolute number for Subtitle streams
    private static final int MASK_SUBTITLE   = 0xFF00;
    //number for Chapters (13bit)
    private static final int MASK_CHAPTER    = 0x1FFF0000;
    //subtitle state ON
    private static final int MASK_SUB_ON     = 0x40000000;

    //Some constants for timing analyze
    private static final long MASK_LOW       = 0xFFFFFFFFL;
    private static final long MASK_LONG      = 0x100000000L;


    //Use this values in our logic as marker function
    private static final int MARKER_TOP_MENU = 5;
    private static final int MARKER_ON       = 0;
    private static final int MARKER_OFF      = 5;
    private static final int MARKER_2D       = 2;
    private static final int MARKER_3D       = 3;
    private static final int MARKER_RESUME   =-1;

    private static final int IN_PREFETCH     = 10;

    private static final int RATE_PAUSE      =-1;
    private static final int RATE_PLAY       = 0;


    //variable names constants
    private static final String S_RESUME     = "resume_"; //"_[BDID]"
    private static final String S_AUDIO      = "audio_"; //"_[BDID]"
    private static final String S_SUBTITLE   = "subtitle_"; //"_[BDID]"
    private static final String S_SUB_ON     = "sub_on_"; //"_[BDID]"
    private static final String S_CHAPTER    = "chapter_"; //"_[BDID]"

    private static final String S_PLAYLIST   = "playlist";
    private static final String S_SEGMENT    = "segment";
    private static final String S_ASSEMBLY   = "assembly";
    private static final String S_FEATURE    = "feature";

    private static final String S_MODE3D     = "mode_3d";
    private static final String S_MODESFX    = "mode_sfx";

    private static final String S_HANDLERS   = "handlers";
    private static final String S_HANDLER    = "handler_"; //"[N]"
    private static final String S_HANDSTATE  = "handlerstate_"; //"[N]"



    private static final String BM_POSTFIX    = ".bmk."; //"BDS.properties.bmk.[BDID]"


    /** storage is not used. */
    public static final int SD_NOT_USED        = 0;
    /** storage is used on resume. */
    public static final int SD_ON_RESUME       = 1;
    /** storage is used on load. */
    public static final int SD_ON_LOAD         = 2;


    //CallBacks usage this as action "TYPE"
    public static final int CALL_START_MENU  = 1;
    public static final int CALL_START       = 2;
    public static final int CALL_END         = 3;
    public static final int CALL_MARK        = 4;



    /** main context Show from which methods calls. */
    private final Show show;

    /** Director instance. */
    private final MenuDirector director;

    /** DiscNavigator instance. */
    private final MenuDiscNavigator discNavigator;

    /** MediaListener instance. */
    private MediaListener mediaListener = null;

    /** RegisterAccess instance. */
    private final RegisterAccess registers = RegisterAccess.getInstance();

    /** Resource Properties Manager and Storage manager. */
    private final PropertyHelper propManager;
    /** StoredProperties. */
    private final Properties propHandlers = new Properties();

    /** Animators for Clipped items. */
	private final ArrayList clippingAnimators = new ArrayList();

    /** Actions queue for Media-based callbacks. */
    private final ArrayList callQueue = new ArrayList();

    /** All playlist subtitles (on/off) state. */
    private final boolean subtitlesOn[] = new boolean[MAX_BDID + 1];

    /** Angle Controller. */
    private AngleControl angleControl = null;
    /** PiP(PIG) Controller. */
    private PiPControl pipControl = null;
    /** Primary audio Controller. */
    private PrimaryGainControl primaryGainControl = null;
    /** Secondary audio Controller. */
    private SecondaryGainControl secondaryGainControl = null;


    /** ==== Xlet Killed flag ==== */
    private boolean isDead = false;

    /**
     * Used by scaleBack when no scale has been applied yet.
     */
    private int scaleSourceWidth = 1920;
    private int scaleSourceHeight = 1080;
    /** Current on screen scaling state. */
    public boolean scaleON = false;
       
    /** Last stored command marker. */
    public int iCmd = MARKER_RESUME;

    /** Are Menu called or not. */
    public boolean menuCalled = true;

    /** Show or not 3D even 3D discs. */
    public boolean useReal2D = false;

    /** Properties were read from storage. */
    public boolean propsReaded = false;
    /** Resume is possible (calculates on initialization). */
    public boolean resumeAvailable = false;

    /** GRIN-based ticks (if needed (menu)). */
    public int ticks = 0;
    /** GRIN-based ticks in seconds (if needed (2/3D menu)). */
    public int tickSeconds = 0;
    /** Last detected duration (nanoseconds). */
    public long duration = 1;

    /** Last detected playlist. */
    private int lastPlayList = MARKER_RESUME;
    /** Last detected chapter (as mark). */
    private int lastPlayMark = 0;
    /** Last detected media time. */
    private long lastMediaTime = 0;
    /** Last detected pop-up segment. */
    private String strLastSegment = "";
    /** Last detected menu assembly. */
    private String strLastAssembly = "";
    /** Last detected menu feature. */
    private String strLastFeature = "";

    /** Segment name to activate after starting. */
    private String startSegment;
    /** Playlist on which the start segment is activated. */
    private int startPlayList = MARKER_RESUME;
    /** Media time from which the start segment activation is counted. */
    private long startTime = MARKER_RESUME;
    /** Activate segment name after starting flag. */
    private boolean doStartSegment = false;

    /** Save to storage allow flag. */
    private boolean saveStateAllowed = false;

    /** Last stored button name (used for resume). */
    private String strAutoBtn = "";
    /** Segment name to activate after starting. */
    private String strIntroSegment = "";

    /** Convert number to valid track. */
    private String strTrackNumber = "";



    /** Last stored state (as SFX ON flag (default)). */
    private boolean isSFX_ON = true;

    // ==== Resume from LAST state ====
    /** Playlist ID of last resume. */
    private int resumePlayList = MARKER_RESUME;
    /** Media time in last resume. */
    private long resumeTime;

    // ==== Top Menu Pressed flag ====
    private boolean topMenuPressed = false;

    /** Current chapter mark to play (zero based). */
    private int startPlayMark = 0;



    /** Current 2D/3D mode. */
    private int mode2D3D = 0;

    /** Force full video start on next start request. */
    private boolean forceStartVideo = true;

    // === Storage path and debug utils ===
    private String propertyPath;
    private String debugSpace = "";
    public boolean suppressLog = false;

    public boolean firstMenuStart = true;

    /** total seek modes ammount. */
	private static final int MAX_RATE = 7;
	private final float[] rewindRates = new float[MAX_RATE + 1];


  
    public int UDV_cbarsFrom = 0;  
    
	  public int[]  UDV_selected = new int[20];
	  public int[]  UDV_normal   = new int[20];

	  public int UDV_windowLeft    = 295;

	  public int UDV_windowTop     = 470;

	  public int UDV_itemSize      = 40;
	  public int UDV_windowSize    = 8;
	  public int UDV_itemsCount    = 20;
	  public int UDV_firstItem     = 1;
	  
	  private static final boolean IS_SINGLE_PLAYLIST = false;   
		private static final boolean RESET_CLIP = true;
	  
	  private static final boolean SIGNED = true;
	  
		private static final String ORG_ID  = "7fff636d";
		private static final String APP_ID  = "5016";
		
	  /** storage usage mode. */
		public static final int USE_STORAGE        = 2;
	  
	  private static final float REWIND_STEP = 2.0f;
		private static final String STORAGE_NAME = "BDS.properties";
	  
		/**
		 * 1000 * 1000 * 1000 = 1,000,000,000 ns, which is one second. The product still fits in an
		 * int before it is widened to long.
		 */
		private static final long RESUME_DELAY = 1000 * 1000 * 1000;
	 

	/** binded to disc bookmarks properties helper */
	private final BookMarkHelper[] bookmarks = new BookMarkHelper[5];



/* UDF section */
 
  	public void  UDF_UpdateTimeLine()
    {
    long curPos = getMediaTime();
    // Maps the time onto a 961-pixel track that starts at x 515. Example: halfway through gives
    // 515 + 480.5, which is drawn at 995. duration must already hold the playlist length from
    // getDuration(); otherwise the line ends up far off the track.
    moveToX("F:PM_Timeline.vert_line",(int)((curPos / 1000000000.0) * 961.0 / (duration / 1000000000.0) + 515.0));
    setText("F:PM_Timeline.time",time2str(curPos));
	}
    
    
    public void UDF_SelectPrevItem(String scene,int newItem)
    {
		if(!UDF_ItemInWindow(newItem))
		    {
		    // Moving backwards puts newItem on the top row.
		    UDV_firstItem = newItem;
		    UDF_UpdateScenesList(scene);
		    }
		    
		    activateButtonEx("H:" + scene + ".Handler", "" + newItem, false);
    }

    public void UDF_SelectNextItem(String scene,int newItem)
    {
	    if(!UDF_ItemInWindow(newItem))
	    	{
	    	// Places newItem on the bottom row. Example: item 9 with 8 rows gives first item 2.
	    	// Item 3 gives -4, which wraps to 16, so the list shows 16..20 and then 1..3.
	    	UDV_firstItem = (newItem) - (UDV_windowSize) + 1;
	    	if(UDV_firstItem <= 0)
	    		{
	    		UDV_firstItem += UDV_itemsCount;
	    	    }
	    	    
	    	    UDF_UpdateScenesList(scene);
	    	}
	    	
	    	activateButtonEx("H:" + scene + ".Handler", "" + newItem, false);
    }

    public boolean UDF_ItemInWindow(int item)
    	{
    		// The window may wrap past the last item back to item 1. An item therefore also counts
    		// as inside when its index plus UDV_itemsCount falls in the window. Example: a window
    		// of 8 starting at item 17 covers 17..24, so item 2 (as 22) is inside.
    		int lastItem = UDV_firstItem + UDV_windowSize - 1;
		 
    		return(
    	   
    	    ((item                      >= UDV_firstItem) && (item                       <= lastItem)) || 
    	    ((item + UDV_itemsCount   >= UDV_firstItem) && (item + UDV_itemsCount    <= lastItem))
    	   
    	    );
    	}	
    	
	public void UDF_UpdateScenesList(String scene)
		{
		// newPos ends as the number of rows still free after items UDV_firstItem..UDV_itemsCount
		// are placed.
		int newPos = UDV_windowSize;
		    
		for(int i = UDV_firstItem; i <= UDV_itemsCount; i++)
			{
			if(i < UDV_firstItem + UDV_windowSize)
			    {
			    UDF_MoveItemInplace(scene,i,i - UDV_firstItem);
			    newPos--;
			    }
			else 
			    {
			    UDF_MoveItemOutside(scene,i);
			    }
			}
		    
		// Wrapped items 1, 2 and so on fill the free rows below the last placed item. Example with
		// first item 16 and 8 rows: items 16..20 take rows 0..4, newPos is 3 and newPos2 is 4.
		// Items 1..3 then take rows 5..7, and items 4..15 go off screen.
		int newPos2 = UDV_windowSize - newPos - 1;
		for(int i = 1; i < UDV_firstItem; i++)
			{
			if(i <= newPos)
			    {
			    UDF_MoveItemInplace(scene,i,newPos2 + i);
			    }
			else 
			    {
		    UDF_MoveItemOutside(scene,i);
	    	    }
	    	}
	}
	    
	public void UDF_MoveItemOutside(String scene, int item)
		{
		// 1920,1080 is the far corner of the 1920x1080 canvas, so unused items are kept off
		// screen.
		moveToXY("F:" + scene + "." + item + ".Normal", 1920,1080);
		    
		moveToXY("F:" + scene + "." + item + ".Selected", 1920,1080);
		}
	    
	public void UDF_MoveItemInplace(String scene,int item,int pos)
		{
		    // Items are one-based and the offset arrays are zero-based. UDV_itemsCount must not
		    // exceed the 20 entries of UDV_normal and UDV_selected.
		    moveToXY("F:" + scene + "." + item + ".Normal",UDV_windowLeft + UDV_normal[item - 1],UDV_windowTop + pos * UDV_itemSize);
		    moveToXY("F:" + scene + "." + item + ".Selected",UDV_windowLeft + UDV_selected[item - 1],UDV_windowTop + (pos) * UDV_itemSize);
		}
	    
	public void UDF_initArrays(String scene)
		{
		// Offsets are taken relative to the leftmost Normal or Selected item, so each item keeps
		// its indent while rows slide. Example: Normal at 300 and Selected at 290 give a minimum
		// of 290 and offsets of 10 and 0. This must run while items are at their authored
		// positions, before any are moved off screen.
		int min = 1920;
	    	for(int i = 0;i < UDV_itemsCount; i++)
	    		{
	    		min = StrictMath.min(getX("F:" + scene + "." + (i + 1) + ".Normal"),min);
	    		min = StrictMath.min(getX("F:" + scene + "." + (i + 1) + ".Selected"),min);
	    		}
	    	for(int i = 0;i < UDV_itemsCount; i++)
	    		{
	    		UDV_normal[i] = getX("F:" + scene + "." + (i + 1) + ".Normal") - min;
	    		UDV_selected[i] = getX("F:" + scene + "." + (i + 1) + ".Selected") - min;
	    		}
	}
    
	
    

    private boolean isMenu()
    	{
    	    // With IS_SINGLE_PLAYLIST false this always returns false, so the menu-mode branches
    	    // never run.
    	    return IS_SINGLE_PLAYLIST;
    	}
    	
    /**
     * Create new Media Management instance for Xlet use.
     * @param show current {@link Show} instance.
     * @param director current {@link MenuDirector} instance.
     * @param discNavigator current {@link MenuDiscNavigator} instance.
     * @param topMenu top menu press flag.
     */
    public MediaManagement(Show show, MenuDirector director, MenuDiscNavigator discNavigator, boolean topMenu) {
        super();
        // All three collaborators are required, and a null one fails construction at once.
        if (show==null) throw new IllegalArgumentException("show must not be null!");
        if (director==null) throw new IllegalArgumentException("director must not be null!");
        if (discNavigator==null) throw new IllegalArgumentException("discNavigator must not be null!");
        this.show = show;
        this.director = director;
        this.discNavigator = discNavigator;

        // Index 0 is normal speed, and indexes 1 to 7 are the seek speeds chosen by getRateIndex.
        // With REWIND_STEP 2 they are 2, 5, 10, 20, 30, 60 and 120. Entries must stay ascending
        // because getRateIndex scans from the top.
        rewindRates[0] = 1.0f;
		rewindRates[1] = REWIND_STEP;
		rewindRates[2] = REWIND_STEP*2.5f;
		rewindRates[3] = REWIND_STEP*5f;
		rewindRates[4] = REWIND_STEP*10f;
		rewindRates[5] = REWIND_STEP*15f;
		rewindRates[6] = REWIND_STEP*30f;
		rewindRates[7] = REWIND_STEP*60f;
		
		if (topMenu) initGetTopMenu();

		try {
		    // Example: with '/' as the separator this is "/7fff636d/5016/BDS.properties", relative
		    // to the persistent storage root that fileExists prepends.
		    propertyPath = File.separator + ORG_ID + File.separator + APP_ID + File.separator + STORAGE_NAME;
		} catch (Throwable thr) {
		    propertyPath = "\""+ORG_ID+"\""+APP_ID+"\""+STORAGE_NAME;
		}
		propManager = new PropertyHelper(propertyPath);
		if (loadStorage()) {
		    propsReaded = true;
		    // Resume is offered only when a playlist of 0 or more and a non-empty segment name
		    // were stored.
		    resumeAvailable = propManager.getDataInt(S_PLAYLIST, MARKER_RESUME)>MARKER_RESUME && propManager.getData(S_SEGMENT).length()>0;
		    if (!propsReaded) propManager.clear();
		}
        
        //loading bookmarks
        for (int i=0; i<bookmarks.length; i++) {
            // Bookmark files are named after the properties file, for example
            // "BDS.properties.bmk.3" for playlist 3. Only existing files are read here. A missing
            // one gets its helper on first use, through checkBookmarksExists.
            if (fileExists(propertyPath+BM_POSTFIX+i)) {
                bookmarks[i] = new BookMarkHelper(propertyPath+BM_POSTFIX+i);
                bookmarks[i].readFile();
            } else {
                bookmarks[i] = null;
            }
        }
    }

    /**
     * Set {@link MediaListener} to perform callbacks.
     * @param mediaListener instance for callbacks.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
    
    /**
     * Show log debug message.
     * @param line message to show.
     */
    public void showLog(String line) {
	if (suppressLog) return;
	// A "==>" line indents the following output by one space, and a "<==" line removes that space
	// before printing, so matching pairs line up.
	if (line.startsWith("<==") && debugSpace.length()>0) {
	    debugSpace = debugSpace.substring(0,debugSpace.length()-1);
	}
	System.out.println(debugSpace + line + "   ... " + Thread.currentThread().getName());
	if (line.startsWith("==>")) debugSpace += " ";
    }
    

    /**
     * Show exception stack trace.
     * @param thr exception to show.
     */
    public void showException(Throwable thr) {
	thr.printStackTrace();
    }
    
    /**
     * Set Kill state to this Xlet.
     */
    public void setXletDead() {
	isDead = true;
    }
    
    /**
     * Check if Xlet is being destroyed.
     * @return true, if killed.
     */
    public boolean isXletDestroying() {
	// Once a destroyed state is seen, it is kept and the navigator is not asked again. A failing
	// query counts as not destroying.
	if (isDead) return true;
	boolean res = false;
	try {
	    res = discNavigator.isXletDestroying();
	} catch (Throwable thr) {
	}
	if (res) isDead = true;
	return res;
    }


    /**
     * Get current player controls and stores their instances.
     */
    private void getPlayerControls() {
	try {
	    Player player = discNavigator.r;
	    // With no player, the controls stay null and the next ...Assigned() check retries.
	    if (player == null) return;
	    Control[] controls = player.getControls();
	    for (int i=0; i<controls.length; i++) {
		Control control = controls[i];
		if (control instanceof AngleControl) {
		    angleControl = (AngleControl)control;
		} else if (control instanceof PiPControl) {
		    pipControl = (PiPControl)control;
		} else if (control instanceof SecondaryGainControl) {
		    secondaryGainControl = (SecondaryGainControl)control;
		} else if (control instanceof PrimaryGainControl) {
		    primaryGainControl = (PrimaryGainControl)control;
		}
	    }
	} catch (Throwable thr) {
	}
    }
    
    /**
     * Check Angle Controller instance.
     * @return true if assigned.
     */
    private boolean angleControlAssigned() {
	// Controls are looked up lazily and retried on every call until they are found.
	if (angleControl==null) getPlayerControls();
	return angleControl!=null;
    }
    
    /**
     * Check PiP Controller instance.
     * @return true if assigned.
     */
    private boolean pipControlAssigned() {
    if (pipControl==null) getPlayerControls();
	return pipControl!=null;
    }
    
    /**
     * Check Primary audio Controller instance.
     * @return true if assigned.
     */
    private boolean primaryGainControlAssigned() {
	if (primaryGainControl==null) getPlayerControls();
	return primaryGainControl!=null;
    }
    
    /**
     * Check Secondary audio Controller instance.
     * @return true if assigned.
     */
    private boolean secondaryGainControlAssigned() {
	if (secondaryGainControl==null) getPlayerControls();
	return secondaryGainControl!=null;
    }
    
    
    /**
     * Update last play marker from the stored chapter of Play List.
     * @param _lastPlayList current PlayList ID number.
     */
    private void updateLastPlayMark(int _lastPlayList) {
	// Stored chapters are one-based and lastPlayMark is zero-based. A stored 0 or a missing
	// chapter also gives 0.
	lastPlayMark = getChapter(_lastPlayList,true) - 1;
	if (lastPlayMark < 0) lastPlayMark = 0;
    }

    
    /**
     * Set last detected pop-up segment.
     * @param _lastSegment name of last segment to save.
     */
    public void setLastSegment(String _lastSegment) {
	strLastSegment = _lastSegment;
    }

    
    /**
     * Set last detected menu assembly.
     * @param  _lastAssembly name of last assembly to save.
     */
    public void setLastAssembly(String _lastAssembly) {
	strLastAssembly = _lastAssembly;
    }

    /**
     * Set last detected menu feature.
     * @param _lastFeature name of last detected feature.
     */
    public void setLastFeature(String _lastFeature) {
	strLastFeature = _lastFeature;
    }

    /**
     * Save current media time.<br>
     * <b>Warning:</b> detection of time possible only in movie mode!
     */
    public void setLastMediaTime() {
	if (isMenu()) return;
       	try {
    	    lastMediaTime = discNavigator.getMediaTime();
    	} catch (Throwable thr) {
    	}
    }
    
    
    /**
     * Save current audio stream ID for Play List ID.
     * @param playListId Playlist ID which audio should assigned.
     * @param audioId current audio number.
     */
    public void saveAudio(int playListId, int audioId) {
	// Ids above 1000 share slot 1000, which is the last index of subtitlesOn.
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	if (audioId < 0 || audioId > MASK_AUDIO) audioId = 1; //main audio should have "1" ID
	storeData(S_AUDIO + playListId, audioId);
    }

    /**
     * Save current subtitles stream ID for Play List ID.
     * @param playListId Playlist ID which subtitles should assigned.
     * @param subID current subtitle number.
     * @param subState last detected subtitle state.
     */
    public void saveSubtitle(int playListId, int subID, boolean subState) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	if (subID < 0 || subID > MASK_AUDIO) subID = 0; //no sub has "0" ID
	storeData(S_SUBTITLE + playListId, subID);
	// Stored as "true" or "false"; restoreAudioSubtitle compares against String.valueOf(false).
	storeData(S_SUB_ON + playListId, String.valueOf(subState));
    }

    /**
     * Save current audio stream ID and subtitles stream ID with state for Play List ID.
     * @param playListId Playlist ID which audio should assigned.
     * @param audioId current audio number.
     * @param subID current subtitle number.
     * @param subState last detected subtitle state.
     */
    public void saveAudioSubtitle(int playListId, int audioId, int subID, boolean subState) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	if (audioId < 0 || audioId > MASK_AUDIO) audioId = 1; //main audio should have "1" ID
	if (subID < 0 || subID > MASK_AUDIO) subID = 0; //no sub has "0" ID
	storeData(S_AUDIO + playListId, audioId);
	storeData(S_SUBTITLE + playListId, subID);
	storeData(S_SUB_ON + playListId, String.valueOf(subState));
    }
  
    /**
     * Save current chapter for Play List ID.
     * @param playListId Playlist ID which chapter should assigned.
     * @param mark current chapter number.
     */
    public void saveChapter(int playListId, int mark) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	storeData(S_CHAPTER + playListId, mark);
    }
    
    /**
     * Save current chapter time for Play List ID.
     * @param playListId Playlist ID which time should assigned.
     * @param mediaTime current media time.
     */
    public void saveResumeTime(int playListId, long mediaTime) {
	storeData(S_RESUME + playListId, mediaTime);
    }
    
    /**
     * Save last detected chapter for Playlist ID and Current movie time.
     */
    public void saveMediaState() {
	saveMediaState(-1,-1,-1,true,false);
    }
    
    
    /**
     * Save last detected chapter for Playlist ID and Current movie time.
     * @param force use PSR for state detect.
     */
    public void saveMediaState(boolean force) {
	saveMediaState(-1,-1,-1,true,force);
    }
    
    public void saveMediaState(int _lastPlayList, int _lastPlayMark, long _lastTime, boolean useStreams) {
	saveMediaState(_lastPlayList, _lastPlayMark, _lastTime, useStreams, false);
    }
    
    /**
     * Save last detected/assigned chapter for Playlist ID and current/assigned movie time.
     * @param _lastPlayList appropriate playlist id or "-1" (for current/last assigned).
     * @param _lastPlayMark last detected non-zero based mark or "-1" (for current).
     * @param _lastTime last detected/assigned time is nanoseconds or "-1" (for current).
     * @param useStreams also save audio and subtitle streams.
     * @param force use PSR for state detect.
     */
    public void saveMediaState(int _lastPlayList, int _lastPlayMark, long _lastTime, boolean useStreams, boolean force) {
	if (isMenu()) return;

	if (_lastPlayList<0) {
	    if (force) {
		// In forced mode, register 6 is taken as the playlist id. Values outside 0..1000 become 0.
		lastPlayList = getPSR(6);
	    } else {
		lastPlayList = discNavigator.getPlaylistId();
	    }
	    if (lastPlayList < 0 || lastPlayList > MAX_BDID) lastPlayList = 0;
	} else {
	    lastPlayList = _lastPlayList;
	}
	storeData(S_PLAYLIST, lastPlayList);
	if (_lastPlayMark<0) {
	    if (force) {
	        _lastPlayMark = getPSR(5);
	        // A PSR 5 value outside 1..8191 falls back to the last known zero-based mark,
	        // converted to one-based.
	        if (_lastPlayMark<1 || _lastPlayMark>MAX_CHAPTERS) _lastPlayMark = lastPlayMark+1;
	    } else {
	        _lastPlayMark = discNavigatorGetChapterNumber();
	    }
	    if (_lastPlayMark < 0 || _lastPlayMark > MAX_CHAPTERS) _lastPlayMark = 0;
	}

    	saveChapter(lastPlayList,_lastPlayMark);

	if (_lastTime<0) {
	    // In forced mode, lastMediaTime keeps its last recorded value. setLastMediaTime() or a
	    // start method must have set it for the saved resume time to be current.
	    if (!force) {
	        lastMediaTime = discNavigator.getMediaTime();
	    }
	    if (lastMediaTime < 0) lastMediaTime = 0l;
	} else {
	    lastMediaTime = _lastTime;
	}
	
	saveResumeTime(lastPlayList, lastMediaTime);
	
        if (useStreams) {
    	    if (force) {
    	        //PSR2 holds subtitle number in low 12 bits and its state in the top bit
    	        _lastPlayMark = getPSR(2);
                // Register 1 is saved as the audio number. saveAudioSubtitle turns values outside
                // 0..255 into 1.
                saveAudioSubtitle(lastPlayList, getPSR(1), _lastPlayMark & 0xFFF, (_lastPlayMark & 0x80000000) != 0);
    	    } else {
                saveAudioSubtitle(lastPlayList, getCurrentAudioID(), getCurrentSubNumber(), getCurrentSubState());
    	    }
        }
    }
    
    /**
     * Save current stopped chapter for last played list.<br>
     * <b>Warning:</b> detection of time possible only in movie mode!
     */
    public void saveCurrentResumeTime() {
	saveMediaState();
    }
    
    
    /**
     * Select global first played stream audio ID.
     * @param audioId Audio ID to play.
     */
    public void selectAudio(int audioId) {
	if (audioId < 0 || audioId > MASK_AUDIO) audioId = 1;
    	try {
	    discNavigator.selectAudio(audioId);
    	} catch (Throwable thr) {
    	}
    }
    
    /**
     * Select global first played stream subtitle ID.
     * With state "ON" if Id non-zero and "OFF" if ID is zero.
     * @param subID Subtitle ID to play.
     */
    public void selectSubtitle(int subID) {
	if (subID < 0 || subID > MASK_AUDIO) subID = 0;
	
	if (subID>0) {
	    selectSubtitle(subID, true);
	} else {
	    selectSubtitleState(false);
	}
    }
    
    /**
     * Select global first played stream subtitle ID with state.
     *
     * @param subID subtitle ID to play
     * @param subState subtitle state
     */
    public void selectSubtitle(int subID, boolean subState) {
	//VIDEO_ES_SUB_ID 1-255
	if ( subID < 1 || subID > MASK_AUDIO ) subID = 1;
	try {
	    discNavigator.selectSubtitles(subState,subID);
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Select global first played stream subtitle state without changing of stream ID.
     * @param subState subtitle state
     */
    public void selectSubtitleState(boolean subState)
	{
		try
		    {
		    discNavigator.setSubtitling(subState);
		}
		catch(Throwable thr)
		    {
		}
    }
    
    
    /**
     * Select audio stream ID.
     * @param playListId Playlist ID which audio should assigned.
     * @param audioId Audio Stream ID to play.
     * @param useStreams useStreams state (<b>true</b> if need for Playlist ID).
     */
    public void selectAudioStream(int playListId, int audioId, boolean useStreams) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	if (audioId < 0 || audioId > MASK_AUDIO) audioId = 1;
	
    	try {
    	    discNavigator.selectAudioStream(playListId, audioId, useStreams);
    	} catch (Throwable thr) {
    	}
    	
        saveAudio(playListId, audioId);
    }
    

    /**
     * Select subtitle stream ID with state.<br>
     * Usage: {@link #selectSubtitleStream(int, int, boolean, boolean)} with state <b>subID &gt; 0</b>.
     * @param playListId Playlist ID which subtitles should assigned.
     * @param subID subtitle stream ID
     * @param useStreams useStreams state
     */
    public void selectSubtitleStream(int playListId, int subID, boolean useStreams) {
	selectSubtitleStream(playListId, subID, (subID > 0), useStreams);
    }

    
    /**
     * Select subtitle stream ID with state.
     * @param playListId Playlist ID which subtitles should assigned.
     * @param subID subtitle stream ID
     * @param subState subtitle state
     * @param useStreams useStreams state (<b>true</b> if need for Playlist ID)
     */
    public void selectSubtitleStream(int playListId, int subID, boolean subState, boolean useStreams) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	if (subID < 0 || subID > MASK_AUDIO) subID = 0;
	// Stream 0 means no subtitles, so the state is forced off and no stream is selected.
	if (subID==0) subState = false;
	try {
	    // The stream is first selected with state false. Subtitles are switched on only when
	    // useStreams is set.
	    if (subID != 0) discNavigator.selectSubtitleStream(playListId, subID,false);
	    subtitlesOn[playListId] = subState;
	    
	    if (useStreams) {
	        if (subID==0) {
	            discNavigator.setSubtitling(false);
	        } else {
		    discNavigator.selectSubtitles(subState, subID);
	        }
	    }
    	} catch (Throwable thr) {
    	}
    	
        saveSubtitle(playListId, subID, subState);
    }
    
    /**
     * Select audio stream ID and subtitle stream ID with state.<br>
     * Usage: {@link #selectAudioSubtitleStream(int, int, int, boolean, boolean)} with state <b>subID &gt; 0</b>.
     * @param playListId Playlist ID which states should assigned.
     * @param audioId Audio Stream ID to play.
     * @param subID subtitle stream ID
     * @param useStreams useStreams state
     */
        public void selectAudioSubtitleStream(int playListId, int audioId, int subID, boolean useStreams) {
	selectAudioSubtitleStream(playListId, audioId, subID, (subID > 0), useStreams);
    }
    
    
    /**
     * Select audio stream ID and subtitle stream ID with state.
     * @param playListId Playlist ID which states should assigned.
     * @param audioId Audio Stream ID to play.
     * @param subID subtitle stream ID
     * @param subState subtitle state
     * @param useStreams useStreams state (<b>true</b> if need for Playlist ID)
     */
    
    public void selectAudioSubtitleStream(int playListId, int audioId, int subID, boolean subState, boolean useStreams)
	{
	if (playListId > MAX_BDID) playListId = MAX_BDID;
    // Out-of-range audio becomes 0 here, whereas selectAudioStream and saveAudio use 1.
    if (audioId < 0 || audioId > MASK_AUDIO) audioId = 0;

    if (subID < 0 || subID > MASK_AUDIO) subID = 0;
    if (subID==0) subState = false;
	try
	    {
	    discNavigator.selectAudioStream(playListId, audioId, useStreams);
	    if (subID!=0) discNavigator.selectSubtitleStream(playListId, subID, false);
	    subtitlesOn[playListId] = subState;
	    
	    if (useStreams)
	        {
	        if (subID==0)
	        	{
	            discNavigator.setSubtitling(false);
	        }
	        else
	            {
						discNavigator.selectSubtitles(subState,subID);
	        }
	    }
    }
    catch(Throwable thr)
    	{
    }
    
    saveAudioSubtitle(playListId,audioId,subID,subState);
}
  

    /**
     * Set Mute with real state for Primary audio.
     * @param _isMute set if mute enable.
     */
    public void setMute(boolean _isMute)
    {
	if (!primaryGainControlAssigned()) return;
	try {
		primaryGainControl.setMute(_isMute);
	} catch (Throwable thr) {
	}
    }

    
    /**
     * Set Level for Primary audio.
     * @param _level Level to set.
     */
    public void setLevel(float _level) {
	if (!primaryGainControlAssigned()) return;
	try {
		primaryGainControl.setLevel(_level);
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Set gain for Primary audio in dB.
     * @param _gain gain in dB.
     */
    public void setDB(float _gain) {
	if (!primaryGainControlAssigned()) return;
	try {
	  	primaryGainControl.setDB(_gain);
	} catch (Throwable thr) {
	}
    }
      

    /**
     * Restore video streams (useStreams) settings by saved data.
     * @param playListId Playlust ID to play.
     */
    public void restoreAudioSubtitle(int playListId) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	int audioId = readDataInt(S_AUDIO + playListId);
	int subID = readDataInt(S_SUBTITLE + playListId);
	boolean subState;
	// A missing sub_on key reads as "", which is not "false". Subtitles therefore count as on
	// unless the stored subtitle number is 0.
	subState = !(readData(S_SUB_ON + playListId).equals(String.valueOf(false)));
	if (subID==0) subState = false;
	try {
	    discNavigator.selectAudioStream(playListId,audioId,false);
	    if (subID != 0) discNavigator.selectSubtitleStream(playListId,subID,false);
	    subtitlesOn[playListId] = subState;
	} catch (Throwable thr) {
	}
    }
    

    /**
     * Start video with specified PlayList and chapter.
     * If startPlayList is the same playlist, only a mark jump is tried first.
     * 
     * @param playListId Playlust ID to play.
     * @param chapter chapter to play in Playlist ID (zero based).
     * @param startPlayList playlist for which a mark jump is tried.
     */
    public void startVideoAt(int playListId, int chapter, int startPlayList) {
	// A mark jump is tried only for a positive id equal to the target playlist. If the jump fails,
	// a full start follows.
	if (startPlayList>0 && startPlayList==playListId) {
	    if (!jumpPlayMark(chapter)) startVideoAt(playListId,chapter);
	} else {
	    startVideoAt(playListId,chapter);
	}
    }


    /**
     * Start video with specified PlayList and start chapter (mark).
     * 
     * @param playListId Playlust ID to play.
     * @param chapter chapter to play in Playlist ID (zero based).
     */
    public void startVideoAt(int playListId, int chapter) {
	// Cleared before the attempt, so even after a failed start the next startVideo may jump within
	// the playlist.
	forceStartVideo = false;
	try {
	    discNavigator.startVideoAt(playListId, chapter);
	    lastPlayList = playListId;
	    lastPlayMark = chapter;
	} catch (Throwable thr) {
	    
	}
    }
    
    
    /**
     * Start video with specified PlayList and chapter.
     * If the PlayList is already playing, only jumps to the chapter.
     * 
     * @param playListId Playlust ID to play.
     * @param chapter chapter to play in Playlist ID (zero based).
     */
    public void startVideo(int playListId, int chapter) {
	int curPL = getPlaylistID();
	//playlists 1 and 2 are kept as current unless requested directly
	if (playListId==1 || playListId==2 || (curPL!=1 && curPL!=2)) curPL = playListId;
	// A chapter jump is used only when no full start is forced, the requested playlist is already
	// current and curPL is not 0. Example: asking for playlist 0 while playlist 0 is playing
	// always restarts, because curPL is then 0.
	if (!forceStartVideo && curPL!=0 && playListId==getPlaylistID()) {
	    //just jump in the current PlayList
	    try {
		discNavigator.gotoPlaylistMarkInCurrentPlaylist(chapter);
	        lastPlayMark = chapter;
	    } catch (Throwable thr) {
	    
	    }
	} else {
	    //need to change PlayList
	    forceStartVideo = false;
	    try {
		discNavigator.startVideoAt(playListId, chapter);
	        lastPlayList = playListId;
	        lastPlayMark = chapter;
	    } catch (Throwable thr) {
	    
	    }
	}
    }

    
    /**
     * Jumping to the chapter (mark) in the current Playlist.
     * 
     * @param mark Chapter mark to jump.
     * @return true if jumped.
     */
    public boolean jumpPlayMark(int mark) {
	boolean res = false;
	try {
	    discNavigator.gotoPlaylistMarkInCurrentPlaylist(mark);
	    lastPlayMark = mark;
	    res = true;
	} catch (Throwable thr) {
	    
	}
	return res;
    }

    /**
     * Set Start chapter (mark) paramenter value.
     * @param _mark Chapter number to play.
     */
    public void setStartPlayMark(int _mark) {
	startPlayMark = _mark;
    }
    
    /**
     * Set start chapter (mark) paramenter for resume.
     */
    public void setStartPlayMarkResume() {
	startPlayMark = MARKER_RESUME;
    }
    
    /**
     * Jumping to the next chapter (mark).
     */
    public void jumpNextMark() {
    try {
		  int mark = discNavigatorGetChapterNumber();
		  if (mark < 0) mark = 0;
        // Chapter numbers are one-based and marks are zero-based, so the current chapter number is
        // the index of the next mark. Example: in chapter 3, mark 3 is chapter 4.
        discNavigator.gotoPlaylistMarkInCurrentPlaylist(mark);
	lastPlayMark = mark;
    } catch (Throwable thr) {
    
    }
    }

    /**
     * Jumping to the next chapter (mark) if current is less than limit.
     * @param limit last available chapter (non-zero based).
     */
    public void jumpNextMark(int limit) {
    try {
		  int mark = discNavigatorGetChapterNumber();
		  // Example: with a limit of 10, chapter 10 stays put and chapter 9 jumps to chapter 10.
		  if (mark < limit)  {
	        discNavigator.gotoPlaylistMarkInCurrentPlaylist(mark);
    	lastPlayMark = mark;
		  }
    } catch (Throwable thr) {
    
    }
    }
    
    
    /**
     * Jumping to the previous chapter (mark) if current is greater than limit.
     * First mark has "1" number that is why need sub 2 to get zero based previous mark.
     * @param limit first available chapter (non-zero based).
     */
    public void jumpPrevMark(int limit) {
	// Limits below 1 are raised to 1, so mark - 2 is never below 0.
	if (limit<1) limit = 1;
		
	try {
	  	int mark = discNavigatorGetChapterNumber() ;
	  	// Example: with a limit of 1, chapter 3 jumps to mark 1, which is chapter 2, while chapter
	  	// 1 stays put.
	  	if (mark >  limit) {
	        discNavigator.gotoPlaylistMarkInCurrentPlaylist(mark-2);
    	lastPlayMark = mark-2;
		  }
	} catch (Throwable thr) {
    
	}
    }
    
    /**
     * Jumping to the previous chapter (mark) if not first.
     * First mark has "1" number that is why need sub 2 to get zero based previous mark.
     */
    public void jumpPrevMark() {
	jumpPrevMark(1);
    }

    /**
     * Jumping to the play marker in specified Playlist ID.
     * @param playListId Playlust ID to play.
     */
    public void playVideoAt(int playListId) {
	// startPlayMark is used once and then reset to 0. A value of -1 (MARKER_RESUME) selects the
	// stored resume point.
	int playMark = startPlayMark;
	//reset marker only in special way
	startPlayMark = 0;
	if (playMark==MARKER_RESUME) {
	    resumeVideoAt(playListId);
	} else {
	    startVideoAt(playListId, playMark);
	}
    }

    /**
     * Smart method of video starting at marker for Playlist ID.
     * @param playListId Playlust ID to play.
     */
    public void playVideo(int playListId) {
	int playMark = startPlayMark;
	//reset marker only in special way
	startPlayMark = 0;
	if (playMark==MARKER_RESUME) {
	    resumeVideoAt(playListId);
	} else {
	    startVideo(playListId, playMark);
	}
    }
    
    /**
     * Smart method of video starting at marker for Playlist ID and time.
     * @param playListId Playlust ID to play.
     * @param timeStamp timeout from start in nanoseconds.
     */
    public void playVideoFrom(int playListId, long timeStamp) {
	int curPL = getPlaylistID();
	if (!forceStartVideo && curPL!=0 && playListId==getPlaylistID()) {
	    //just jump in the current PlayList
	    try {
        discNavigator.gotoMediaTimeInCurrentPlaylist(timeStamp);
    	lastPlayMark = getChapterNumberByTime(playListId,timeStamp) - 1;
    	lastMediaTime = timeStamp;
	    } catch (Throwable thr) {
	    }
	} else {
	    //need to change PlayList
	    forceStartVideo = false;
	    try {
		discNavigator.startVideoAt(playListId, 0 ,timeStamp);
    	lastPlayMark = getChapterNumberByTime(playListId,timeStamp) - 1;
    	lastMediaTime = timeStamp;
	        lastPlayList = playListId;
    	// In this branch, the stored chapter for the playlist replaces the mark derived from the
    	// time.
    	updateLastPlayMark(playListId);
	    } catch (Throwable thr) {
	    }
	    
	}
    }

    /**
     * Force jump to the time (in seconds).
     * @param timeInSeconds time to jump (positive).
     * @return true if jumped successfully.
     */
    public boolean jumpTime(int timeInSeconds) {
	boolean res = true;
	// Multiplying by a long literal keeps the result in 64 bits. Example: 3600 s gives
	// 3,600,000,000,000 ns, which is past the int range.
	long timeStamp = timeInSeconds * 1000000000l;
	try {
	    int playListId = discNavigator.getPlaylistId();
	    // Always restarts the current playlist at the given time, even when it is already playing.
	    discNavigator.startVideoAt(playListId, 0 ,timeStamp);
    	lastPlayMark = getChapterNumberByTime(playListId,timeStamp) - 1;
    	lastMediaTime = timeStamp;
    	updateLastPlayMark(playListId);
	} catch (Throwable thr) {
		res = false;
	}
	return res;
    }
    
    /**
     * Set true to force flag of full video start.
     */
    public void setForceStartVideo() {
	forceStartVideo = true;
    }
    
    
    /**
     * Force jump to the resume time for Playlist ID.<br>
     * <b>Warning:</b> this method always restarts the Playlist.
     * 
     * @param playListId Playlist ID which resume should done.
     * @return true if jumped successfully.
     */
    public boolean resumeVideoAt(int playListId) {
	boolean res = true;
	// resumeTime keeps this value for a later resumeMedia().
	resumeTime = getResumeTimeReg(playListId);
	
	forceStartVideo = false;
	try {
	    discNavigator.startVideoAt(playListId, 0 ,resumeTime);
    	lastPlayMark = getChapterNumberByTime(playListId,resumeTime) - 1;
    	lastMediaTime = resumeTime;
	    lastPlayList = playListId;
    	updateLastPlayMark(playListId);
	} catch (Throwable thr) {
		res = false;
	}
	return res;
    }
    
    
    /**
     * Get resume time for Playlist ID.<br>
     * 
     * @param playListId Playlist ID which resume should done.
     * @return resume time.
     */
    public long getResumeTimeReg(int playListId) {
	// Stored resume times are moved back by RESUME_DELAY, one second. Example: 90,500,000,000 ns
	// resumes at 89,500,000,000. A stored value of one second or less, or a missing key, yields 0.
	long timeReady = readDataLong(S_RESUME + playListId);
	long timeStamp;
	if (timeReady>RESUME_DELAY) {
	    timeStamp = timeReady - RESUME_DELAY;
	} else {
	    timeStamp = 0;
	}
	return timeStamp;
    }
    
    
    /**
     * reset resume time for Playlist ID.
     * 
     * @param playListId Playlist ID which resume should reset.
     */
    public void resetResumeTime(int playListId){
	saveResumeTime(playListId, 0);
	saveChapter(playListId, 0);
    }
    
    /**
     * Jump to the resume time in the current Playlist.
     */
    public void resumeMedia() {
	// A resumeTime of 0, meaning none was stored, skips the jump.
	if (resumeTime>0) {
    	    try {
        	discNavigator.gotoMediaTimeInCurrentPlaylist(resumeTime);
    	    	lastPlayMark = getChapterNumberByTime(getPlaylistID(),resumeTime) - 1;
    		lastMediaTime = resumeTime;
    	    } catch (Throwable thr) {
    	    
    	    }
	}
    }
    
    /**
     * Returns Playlist number for continue play.
     * 
     * @return Resume Playlist ID.
     */
    public int getResumePlaylist() {
	return resumePlayList;
    }

    /**
     * Sets the Playlist ID for resume and reads its resume time.<br>
     * 
     * @param _resumePlayList Playlist ID which resume should done.
     */
    public void setResumePlaylist(int _resumePlayList) {
	resumePlayList = _resumePlayList;
	// Only non-negative ids read a resume time; -1 leaves resumeTime as it was.
	if (resumePlayList>MARKER_RESUME) {
	    resumeTime = getResumeTimeReg(_resumePlayList);
	}
    }
    
    /**
     * Is "Resume" available for Playlist ID.<br>
     * 
     * @param playListId Playlist ID which resume should check.
     * @return true if resume time is set.
     */
    public boolean canResume(int playListId) {
	// True only when the stored time is over one second, because getResumeTimeReg returns 0
	// otherwise.
	return getResumeTimeReg(playListId)>0;
    }
    
    /**
     * Return Current seek rate.
     * @return played rate.
     */
    public float getPlaybackRate() {
	float rate = 1f;
	try {
	    rate = discNavigator.getPlaybackRate();
	} catch (Throwable thr) {
	}
	return rate;
    }
    
    /**
     * Set current seek rate in synchronized mode.
     * @param _rate seek rate to apply.
     * @return current playing seek rate.
     */
    public float setPlaybackRate(float _rate) {
	float rate = 1f;
	//sync!!!
	synchronized (discNavigator) {
	try {
	    rate = discNavigator.setPlaybackRate(_rate);
	} catch (Throwable thr) {
	}
	}
	return rate;
    }
    
    /**
     * Set rate to zero.
     */
    public void pauseMovie() {
	setPlaybackRate(0f);
    }
    
    /**
     * Set rate to one.
     */
    public void playMovie() {
	setPlaybackRate(1f);
    }
    
    /**
     * Set play/pause and vice versa.
     */
    public void playPause() {
	// Only exactly 1.0 counts as playing, so fast forward, rewind and pause all switch to 1x.
	if (getPlaybackRate() == 1f) {
	    pauseMovie();
	} else {
	    playMovie();
	}
    }
    
    
    /**
     * Convert realRate to index of seek parameter.
     * @param _rate seek rate to apply.
     * @return index of seek.
     */
    private int getRateIndex(float _rate) {
	// Rates are compared in hundredths, so small float errors do not change the index. Worked
	// results: 5.0 gives index 2, 1.5 gives 1, 1.0 gives 0 and 0.0 gives -1. -2.0 gives 1, because
	// only the magnitude is used.
	int rateIndex = 0;
	float absRate = StrictMath.abs(_rate);
	for (int i = MAX_RATE;i>0;i--) {
		// Scans from the fastest entry down, so the result is the largest index whose rate does
		// not exceed the magnitude.
		if (StrictMath.round(absRate*100) >= StrictMath.round(rewindRates[i]*100)) {
			return i;
		}
	}
	if (StrictMath.round(absRate*100)> 100 ) rateIndex = 1;
	if (StrictMath.round(absRate*100)< 5) rateIndex = -1;
	return rateIndex;
    }
    
    /**
     * Set current seek rate as higher.
     */
    public void fastForward() {
	try {
	    float playRate = discNavigator.getPlaybackRate();
	    int rateIndex = getRateIndex(playRate);

	    // Normal play, pause and any speed below 2x restart fast forward at rewindRates[1], which
	    // is 2x.
	    if (rateIndex<=0) {
		setPlaybackRate( rewindRates[1]);
		return;
	    }
		
	    // Forward speeds step up, while a running rewind steps down toward normal play. Example:
	    // -5x (index 2) becomes -2x, and -2x (index 1) becomes index 0, which is applied as +1x.
	    if (playRate>0) {
		rateIndex ++;
	    }else{
		rateIndex --;
	    }

	    if (rateIndex < 0) rateIndex = 0;
	    // Example: at 120x the index would become 8 and is held at 7, so 120x stays.
	    if (rateIndex > MAX_RATE) rateIndex = MAX_RATE;

	    // Index 0 is always applied as positive 1x, so leaving rewind ends in normal play and
	    // never in -1x.
	    if (!(playRate>0) && rateIndex != 0) {
		setPlaybackRate(-rewindRates[rateIndex]);
	    }else{
		setPlaybackRate( rewindRates[rateIndex]);
	    }
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Set current seek rate as lower.
     */
    public void rewind() {
	try {
	    float playRate = discNavigator.getPlaybackRate();
	    int rateIndex = getRateIndex(playRate);

	    // From normal play, pause or any speed under 2x, rewind starts at -2x.
	    if (rateIndex<=0) {
		setPlaybackRate(-rewindRates[1]);
		return;
	    }
	    
	    // This mirrors fastForward: forward speeds step down toward 1x, and rewinds step to faster
	    // negative rates. Example: 2x becomes index 0, applied as +1x, and -60x becomes -120x.
	    if (playRate>0) {
		rateIndex --;
	    }else{
		rateIndex ++;
	    }

	    if (rateIndex < 0) rateIndex = 0;
	    if (rateIndex > MAX_RATE) rateIndex = MAX_RATE;
	
	    if (!(playRate>0) && rateIndex != 0) {
		setPlaybackRate(-rewindRates[rateIndex]);
	    }else{
		setPlaybackRate( rewindRates[rateIndex]);
	    }
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Check if current rate is grater than one ("play").
     * @return true if "fast forward" state.
     */
    public boolean isFastForward() {
	// Small margins keep float noise around 1x and 0 out of these tests.
	return getPlaybackRate()>1.001;
    }
    
    
    /**
     * Check if current rate is less than zero.
     * @return true if "rewind" state.
     */
    public boolean isRewind() {
	return getPlaybackRate()<-0.001;
    }

    
    /**
     * Check if current rate is zero ("pause").
     * @return true if "pause" state.
     */
    public boolean isPaused() {
	// Rounded to hundredths, so magnitudes below 0.005 count as paused.
	return StrictMath.round(getPlaybackRate()*100)==0;
    }


    /**
     * Check if current rate is one ("play").
     * @return true if "play" state.
     */
    public boolean isPlaying() {
	return StrictMath.round(getPlaybackRate()*100)==100;
    }


    /**
     * Check if current rate is one ("play").
     * @return true if "play" state.
     */
    public boolean isPlayed() {
	return isPlaying();
    }

    
    /**
     * Detect if Disc supports Resume.
     * 
     * @return true if can be resumed.
     */
    public boolean canDiscResume() {
	return resumeAvailable;
    }


    /**
     * Resume all saved parameters of previous interruption.
     * @return true if resumed successfully.
     */
    public boolean resumeDisc() {
	// Order matters here. SFX and stream settings are restored before playback starts, and
	// handlers are restored before the assembly's current feature is set. The saved segment is
	// activated only after the playlist has restarted.
	if (!propsReaded) loadDataFromStorage();
	if (!propsReaded) return false;
	int playListId;
	initSFX();
	restoreStreams();
	playListId = propManager.getDataInt(S_PLAYLIST, MARKER_RESUME);
	strLastSegment = readData(S_SEGMENT);
	strLastAssembly = readData(S_ASSEMBLY);
	strLastFeature = readData(S_FEATURE);

	// With no stored playlist or segment there is nothing to resume, so this fails before the show
	// or the player is touched.
	if (playListId<0 || strLastSegment.length()==0) return false;

	try {
	    // The stored segment name must still exist in the show; otherwise resume is abandoned.
	    if (show.getSegment(strLastSegment)==null) return false;
	} catch (Throwable thr) {
	    return false;
	}

	int count = readDataInt(S_HANDLERS);
	
	String key, state;
	for (int i=0; i<count; i++) {
	    key = readData(S_HANDLER+i);
	    state = readData(S_HANDSTATE+i);
	    if (key.length()>0 && state.length()>0) {
		activateButton(key,state);
	    }
	}

	try {
	    if (strLastAssembly.length()>0  && strLastFeature.length()>0) {
		Assembly assembly = (Assembly)show.getFeature(strLastAssembly);
		if (assembly!=null) {
    		    Feature feature = show.getFeature(strLastFeature);
		    if (feature!=null) {
			assembly.setCurrentFeature(feature);
		    }
		}
	    }
	} catch (Throwable thr) {
	    return false;
	}
	
	// Saving menu state is enabled before playback restarts, so a later saveStorage records the
	// resumed menu.
	allowSaveState(true);

	if (!resumeVideoAt(playListId)) return false;
	
	return activateSegment(strLastSegment);
    }
    
    
    /**
     * Read data from properties map as String.
     * @param key property name for reading.
     * @return property value or empty string.
     */
    public String readData(String key) {
	try {
	    return propManager.getData(key);
	} catch (Throwable thr) {
	    return "";
	}
    }

    /**
     * Read data from properties map as integer.
     * @param key property name for reading.
     * @return property value or zero.
     */
    public int readDataInt(String key) {
	try {
	    return propManager.getDataInt(key, 0);
	} catch (Throwable thr) {
	    return 0;
	}
    }
    
    /**
     * Read data from properties map as long.
     * @param key property name for reading.
     * @return property value or zero.
     */
    public long readDataLong(String key) {
	try {
	    return propManager.getDataLong(key, 0l);
	} catch (Throwable thr) {
	    return 0l;
	}
    }
    
    /**
     * Read data from properties map as float.
     * @param key property name for reading.
     * @return property value or zero.
     */
    public float readDataFloat(String key) {
	try {
	    return propManager.getDataFloat(key, 0f);
	} catch (Throwable thr) {
	    return 0f;
	}
    }
    
    
    /**
     * Read data from properties map as boolean.
     * @param key property name for reading.
     * @return property value or false.
     */
    public boolean readDataBoolean(String key) {
	try {
	    return propManager.getDataBoolean(key, false);
	} catch (Throwable thr) {
	    return false;
	}
    }
    
    
    
    /**
     * Read data from properties map as String.
     * @param key property name for reading.
     * @param dValue default value.
     * @return property value or default value.
     */
    public String readData(String key, String dValue) {
	try {
	    String value = propManager.getData(key);
	    // An empty stored value is treated as absent and yields the default.
	    if (value.length()!=0) {
		return value;
	    } else {
		return dValue;
	    }
	} catch (Throwable thr) {
	    return dValue;
	}
    }

    /**
     * Read data from properties map as integer.
     * @param key property name for reading.
     * @param dValue default value.
     * @return property value or default value.
     */
    public int readDataInt(String key, int dValue) {
	try {
	    return propManager.getDataInt(key, dValue);
	} catch (Throwable thr) {
	    return dValue;
	}
    }
    

    /**
     * Read data from properties map as long.
     * @param key property name for reading.
     * @param dValue default value.
     * @return property value or default value.
     */
    public long readDataLong(String key, long dValue) {
	try {
	    return propManager.getDataLong(key, dValue);
	} catch (Throwable thr) {
	    return dValue;
	}
    }
    
    
    /**
     * Read data from properties map as float.
     * @param key property name for reading.
     * @param dValue default value.
     * @return property value or default value.
     */
    public float readDataFloat(String key, float dValue) {
	try {
	    return propManager.getDataFloat(key, dValue);
	} catch (Throwable thr) {
	    return dValue;
	}
    }
    

    /**
     * Read data from properties map as boolean.
     * @param key property name for reading.
     * @param dValue default value.
     * @return property value or default value.
     */
    public boolean readDataBoolean(String key, boolean dValue) {
	try {
	    return propManager.getDataBoolean(key, dValue);
	} catch (Throwable thr) {
	    return dValue;
	}
    }
    
    
    
    /**
     * Store (put) key/value pair into properties map.
     * @param key property name.
     * @param value property value as String.
     */
    public void storeData(String key, String value) {
	try {
	    propManager.setData(key, value);
	} catch (Throwable thr) {
	}
    }

    /**
     * Store (put) key/value pair into properties map.
     * @param key property name.
     * @param value property value as integer.
     */
    public void storeData(String key, int value) {
	try {
	    propManager.setData(key, value);
	} catch (Throwable thr) {
	}
    }

    /**
     * Store (put) key/value pair into properties map.
     * @param key property name.
     * @param value property value as long.
     */
    public void storeData(String key, long value) {
	try {
	    propManager.setData(key, value);
	} catch (Throwable thr) {
	}
    }

    /**
     * Store (put) key/value pair into properties map.
     * @param key property name.
     * @param value property value as float.
     */
    public void storeData(String key, float value) {
	try {
	    propManager.setData(key, value);
	} catch (Throwable thr) {
	}
    }

    /**
     * Store (put) key/value pair into properties map.
     * @param key property name.
     * @param value property value as boolean.
     */
    public void storeData(String key, boolean value) {
	try {
	    propManager.setData(key, value);
	} catch (Throwable thr) {
	}
    }



    /**
     * Store current RC Handler state from RC Segment instance for resume.
     * @param segment RC Handler state from RC Segment instance to save.
     */
    public void storeRCHandlers(Segment segment) {
	try {
	    RCHandler[] handlers = segment.getRCHandlers();
	    propHandlers.clear();
	    // realIdx counts only stored handlers, so saved keys stay contiguous from 0 even when
	    // handlers are skipped. saveStorage and resumeDisc rely on that.
	    int realIdx = 0;
	    for (int i=0; i<handlers.length; i++) {
		if (handlers[i] instanceof VisualRCHandler) {
		    VisualRCHandler rcHandler = (VisualRCHandler)handlers[i];
		    int state = rcHandler.getState();
		    // Handlers with no state, no name or no state name are skipped.
		    if (state<0) continue;
		    String key = rcHandler.getName();
		    if (key==null) continue;
		    String value = rcHandler.getStateName(state);
		    if (value==null) continue;
		    propHandlers.setProperty(S_HANDLER+realIdx, key);
		    propHandlers.setProperty(S_HANDSTATE+realIdx, value);
		    realIdx++;
		}
	    }
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Set flag allowing the menu state to be saved.
     * @param allow resume may be allowed (using set as "true").
     */
    public void allowSaveState(boolean allow) {
	saveStateAllowed = allow;
    }
    
    /**
     * Save ALL data to persistant storage.
     */
    public void saveStorage() {
	try {
    	// Forced mode reads the playlist and chapter from registers and keeps the last recorded
    	// media time instead of querying the navigator.
    	saveMediaState(true);
    	} catch (Throwable thr) {
    	}
	// Without permission, only the media state written above is persisted. The segment, assembly,
	// feature and handler keys keep whatever values the map already holds.
	if (!saveStateAllowed) {
	    try {
	       propManager.writeFile();
	    } catch (Throwable thr) {
	    }
	    return;
	}
	storeData(S_SEGMENT, strLastSegment);
	storeData(S_ASSEMBLY, strLastAssembly);
	storeData(S_FEATURE, strLastFeature);
	// Each handler took two properties, a name and a state, so half the map size is the handler
	// count.
	int count = propHandlers.size() / 2;
	storeData(S_HANDLERS, count);
	String value;
	for (int i=0; i<count; i++) {
	    value = propHandlers.getProperty(S_HANDLER+i);
	    storeData(S_HANDLER+i, value);

	    value = propHandlers.getProperty(S_HANDSTATE+i);
	    storeData(S_HANDSTATE+i, value);
	}
	
		try {
			propManager.writeFile();
		} catch (Throwable th) {
		}
	
    }
    
    
    /**
     * Load data from storage.
     * @return true if works successfully.
     */
    private boolean loadStorage() {
	boolean res = false;
	try {
	    res = propManager.readFile();
	} catch (Throwable thr) {
	}
	return res;
    }

    /**
     * Load data from storage.
     * @return true if works successfully.
     */
    public boolean loadDataFromStorage() {
	propsReaded = loadStorage();
	return propsReaded;
    }
    
    
    
    /**
     * Load data from storage and restore media streams.
     * @return true if works successfully.
     */
    public boolean restoreDataFromStorage() {
	propsReaded = loadStorage();
	if(propsReaded)
		{
		restoreStreams();
		}
	return propsReaded;
    }
    
    
    
    /**
     * Check if data stored on storage.
     * @return true if file exists.
     */
    public boolean hasDataInStorage() {
	return fileExists(propertyPath);
    }
    
    /**
     * Check if file exists in persistent storage.
     * @param tmpPath path to target file.
     * @return true if it exists.
     */
    public boolean fileExists(String tmpPath) {
	boolean result = false;
	try {
	    // Paths are relative to the dvb.persistent.root system property.
	    result = (new File(System.getProperty("dvb.persistent.root") + tmpPath)).exists();
	} catch (Throwable thr) {
	}
	return result;
    }
    
    
    /**
     * Create bookmarks helper if not created yet.
     * @param playListId Playlist ID for which bookmarks are requested.
     */
    private void checkBookmarksExists(int playListId) {
    // Only playlist ids 0 to 4 fit the bookmarks array. Any other id throws here, and every public
    // bookmark method catches this and returns its default value (0, -1, true or empty).
    if (bookmarks[playListId]==null) {
        bookmarks[playListId] = new BookMarkHelper(propertyPath+BM_POSTFIX+playListId);
    }
    }
    
    /**
     * Create bookmarks helper for current Playlist ID if not created yet.
     */
    private void checkBookmarksExists() {
	try {
	checkBookmarksExists(getPlaylistID());
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Get current bookmark number for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return current bookmark number (non-zero based).
     */
    public int currentBookmarkNumber(int playListId) {
        int result = 0;
        try {
            checkBookmarksExists(playListId);
            // Yields 0 when there is no current bookmark (index -1) or when anything fails.
            result = bookmarks[playListId].currentIdx()+1;
        } catch (Throwable thr) {
        }
        return result;
    }
    
    /**
     * Get current bookmark number for current Playlist ID.
     * @return current bookmark number (non-zero based).
     */
    public int currentBookmarkNumber() {
        return currentBookmarkNumber(getPlaylistID());
    }

    /**
     * Set current bookmark using number for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @param bmkIndex bookmark non-zero based number to set as current.
     * @return new bookmark number (non-zero).
     */
    public int setCurrentBookmark(int playListId, int bmkIndex) {
        // Callers use one-based numbers and the helper uses zero-based indexes. Example: 3 becomes
        // index 2, and 0 or below becomes index 0.
        --bmkIndex;
        if (bmkIndex<0) bmkIndex = 0;
        try {
            checkBookmarksExists(playListId);
            bmkIndex = bookmarks[playListId].setCurrentIdx(bmkIndex);
        } catch (Throwable thr) {
        }
        // Returns the helper's accepted index plus one, or the clamped request if the helper could
        // not be used.
        return bmkIndex+1;
    }

    /**
     * Set current bookmark using number for current Playlist ID.
     * @param bmkIndex bookmark non-zero based number to set as current.
     * @return new bookmark number (non-zero).
     */
    public int setCurrentBookmark(int bmkIndex) {
        return setCurrentBookmark(getPlaylistID(),bmkIndex);
    }
    
    /**
     * Check if first bookmark is set as current bookmark
     * for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return true if first bookmark is set as current bookmark
     * or no bookmarks.
     */
    public boolean isFirstBookmark(int playListId) {
        boolean result = true;
        try {
            checkBookmarksExists(playListId);
            result = bookmarks[playListId].currentIdx()<=0;
        } catch (Throwable thr) {
        }
        return result;
    }
    
    /**
     * Check if first bookmark is set as current bookmark
     * for current Playlist ID.
     * @return true if first bookmark is set as current bookmark
     * or no bookmarks.
     */
    public boolean isFirstBookmark() {    
        return isFirstBookmark(getPlaylistID());
    }

    /**
     * Check if last bookmark is set as current bookmark
     * for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return true if last bookmark is set as current bookmark
     * or no bookmarks.
     */
    public boolean isLastBookmark(int playListId) {
        boolean result = true;
        try {
            checkBookmarksExists(playListId);
            int idx = bookmarks[playListId].currentIdx();
            // No current bookmark (index -1) also counts as last, as does the final entry.
            result = idx<0;
            result = result || idx==(bookmarks[playListId].count()-1);
            
        } catch (Throwable thr) {
        }
        return result;
    }

    /**
     * Check if last bookmark is set as current bookmark
     * for current Playlist ID.
     * @return true of last bookmark is set as current bookmark
     * or no bookmarks.
     */
    public boolean isLastBookmark() {
        return isLastBookmark(getPlaylistID());
    }

    /**
     * Get current bookmark time for Playlist ID.
     * May return "-1" as not set bookmark.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return current bookmarked time (nanoseconds).
     */
    public long currentBookmarkTime(int playListId) {
        long result = -1L;
        try {
            checkBookmarksExists(playListId);
            result = bookmarks[playListId].currentTime();
        } catch (Throwable thr) {
        }
        return result;
    }
    

    /**
     * Get current bookmark time for current Playlist ID.
     * May return "-1" as not set bookmark.
     * @return current bookmarked time (nanoseconds).
     */
    public long currentBookmarkTime() {
        return currentBookmarkTime(getPlaylistID());
    }
    
    /**
     * Get current bookmark time text for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return string representation of current bookmarked time or empty (if nothing).
     */
    public String currentBookmarkText(int playListId) {
        String result = "";
        try {
            checkBookmarksExists(playListId);
            result = time2str(bookmarks[playListId].currentTime());
        } catch (Throwable thr) {
        }
        return result;
    }

    /**
     * Get current bookmark time text for current Playlist ID.
     * @return string representation of current bookmarked time or empty (if nothing).
     */
    public String currentBookmarkText() {
        return currentBookmarkText(getPlaylistID());
    }

    /**
     * Select next bookmark (if any) of Playlist ID.
     * @param playListId Playlist ID which must be processed.
     */
    public void nextBookmark(int playListId) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].nextCurrent();
        } catch (Throwable thr) {
        }
    }

    /**
     * Select next bookmark (if any) of current Playlist ID.
     */
    public void nextBookmark() {
        nextBookmark(getPlaylistID());
    }

    /**
     * Select previous bookmark (if any) of Playlist ID.
     * @param playListId Playlist ID which must be processed.
     */
    public void prevBookmark(int playListId) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].prevCurrent();
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Select previous bookmark (if any) of current Playlist ID.
     */
    public void prevBookmark() {
        prevBookmark(getPlaylistID());
    }
    
    /**
     * Select first bookmark (if any) of Playlist ID.
     * @param playListId Playlist ID which must be processed.
     */
    public void firstBookmark(int playListId) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].firstCurrent();
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Select first bookmark (if any) of current Playlist ID.
     */
    public void firstBookmark() {
        firstBookmark(getPlaylistID());
    }
    

    /**
     * Select last bookmark (if any) of Playlist ID.
     * @param playListId Playlist ID which must be processed.
     */
    public void lastBookmark(int playListId) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].lastCurrent();
        } catch (Throwable thr) {
        }
    }

    /**
     * Select last bookmark (if any) of current Playlist ID.
     */
    public void lastBookmark() {
        lastBookmark(getPlaylistID());
    }

    
    /**
     * Get bookmarked time for Playlist ID and bookmark number.
     * May return "-1" as not set bookmark.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @param bmkNumber bookmark non-zero-based number.
     * @return current bookmarked time (nanoseconds).
     */
    public long getBookmarkTime(int playListId, int bmkNumber) {
        long result = -1L;
        try {
            checkBookmarksExists(playListId);
            result = bookmarks[playListId].getTime(bmkNumber-1);
        } catch (Throwable thr) {
        }
        return result;
    }
    

    /**
     * Get bookmarked time for supplied bookmark number.
     * May return "-1" as not set bookmark.
     * @param bmkIndex bookmark non-zero-based number.
     * @return current bookmarked time (nanoseconds).
     */
    public long getBookmarkTime(int bmkIndex) {
        return getBookmarkTime(getPlaylistID(),bmkIndex);
    }
    
    /**
     * Get bookmarked time text for Playlist ID and bookmark number.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @param bmkNumber bookmark non-zero-based number.
     * @return string representation of current bookmarked time or empty (if nothing).
     */
    public String getBookmarkText(int playListId, int bmkNumber) {
        String result = "";
        try {
            checkBookmarksExists(playListId);
            result = time2str(bookmarks[playListId].getTime(bmkNumber-1));
        } catch (Throwable thr) {
        }
        return result;
    }

    /**
     * Get bookmark time text for supplied bookmark number.
     * @param bmkIndex bookmark non-zero-based number.
     * @return string representation of current bookmarked time or empty (if nothing).
     */
    public String getBookmarkText(int bmkIndex) {
        return getBookmarkText(getPlaylistID(),bmkIndex);
    }
   
    
    /**
     * Get bookmarks count for Playlist ID.
     * @param playListId Playlist ID for which bookmarks are requested.
     * @return bookmarks present.
     */
    public int getBookmarksCount(int playListId) {
        int result = 0;
        try {
            checkBookmarksExists(playListId);
            result = bookmarks[playListId].count();
        } catch (Throwable thr) {
        }
        return result;
    }
    
    /**
     * Get bookmarks count for current Playlist ID.
     * @return bookmarks present.
     */
    public int getBookmarksCount() {
        return getBookmarksCount(getPlaylistID());
    }

    
    /**
     * Add/set bookmark for Playlist ID.
     * @param playListId Playlist ID to which bookmark should be set.
     * @param timeLabel time-label for bookmark.
     */
    public void addBookmark(int playListId, long timeLabel) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].add(timeLabel);
        	bookmarks[playListId].writeFile();
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Add/set bookmark for current Playlist ID
     * and supplied time.
     * @param timeLabel time-label to set.
     */
    public void addBookmark(long timeLabel) {
        addBookmark(getPlaylistID(),timeLabel);
    }

    /**
     * Add/set bookmark for current Playlist ID
     * using current time.
     */
    public void addBookmark() {
        try {
            addBookmark(getPlaylistID(),getMediaTime());
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Delete bookmark with specified time.
     * @param playListId Playlist ID from which bookmark time should be deleted.
     * @param timeLabel time-label to delete.
     */
    public void deleteBookmark(int playListId, long timeLabel) {
        try {
            checkBookmarksExists(playListId);
            bookmarks[playListId].delete(timeLabel);
        	bookmarks[playListId].writeFile();
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Delete current bookmark.
     * @param playListId Playlist ID from which bookmark should be deleted.
     */
    public void deleteBookmark(int playListId) {
        try {
            // When there is no current bookmark, the time is -1, and that value is passed on as
            // the label to delete.
            deleteBookmark(playListId,currentBookmarkTime(playListId));
        } catch (Throwable thr) {
        }
    }
    

    /**
     * Delete current bookmark for current Playlist ID.
     */
    public void deleteBookmark() {
        try {
            deleteBookmark(getPlaylistID());
        } catch (Throwable thr) {
        }
    }
    
    
    /**
     * Delete all bookmarks for Playlist ID.
     * @param playListId Playlist ID from which bookmarks should be deleted.
     */
    public void removeAllBookmarks(int playListId) {
        try {
            // No helper is created here, so this does nothing for a playlist without a loaded or
            // created bookmark helper.
            bookmarks[playListId].removeAll();
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Delete all bookmarks for current Playlist ID.
     */
    public void removeAllBookmarks() {
        removeAllBookmarks(getPlaylistID());
    }
    
    
    /**
     * Jump to the current bookmark time (if any) of Playlist ID.
     * @param playListId Playlist ID which must be processed.
     */
    public void jumpBookmark(int playListId) {
        try {
            long time = currentBookmarkTime(playListId);
            // A time of -1 means there is no current bookmark, so nothing is played.
            if (time>-1) {
                playVideoFrom(playListId,time);
            }
        } catch (Throwable thr) {
        }
    }
    
    /**
     * Jump to the current bookmark time (if any) of current Playlist ID.
     */
    public void jumpBookmark() {
        jumpBookmark(getPlaylistID());
    }
    

    /**
     * Get Iterator for bookmarks of Playlist ID.
     * Time labels in nanoseconds.
     * @param playListId Playlist ID which must be processed.
     * @return Iterator if bookmarks presents.
     */
    public Iterator bookmarkIterator(int playListId) {
    Iterator iter = null;
        try {
            checkBookmarksExists(playListId);
            iter = bookmarks[playListId].iterator();
        } catch (Throwable thr) {
        }
        return iter;
    }
    
    
    /**
     * Set Genereral Purpose Register (GPR) value.
     * @param regNumber register number.
     * @param regValue register value in INTEGER format.
     */
    public void setGPR(int regNumber, int regValue) {
        try {
            registers.setGPR(regNumber,regValue);
        } catch (Throwable thr) {
        }
    }

    
    /**
     * Get Genereral Purpose Register (GPR) value.
     * @param regNumber register number.
     * @return register value in INTEGER format.
     */
    public int getGPR(int regNumber) {
        try {
            // A failure returns 0, which looks the same as a register holding 0.
            return registers.getGPR(regNumber);
        } catch (Throwable thr) {
        }
        return 0;
    }
    
    
    /**
     * Clear General Purpose Registers from 1 up to {@link #GPR_SFX} (exclusive).
     */
    public void clearGPR() {
        try {
             // Clears registers 1 to 4000, leaving register 0 and the SFX, 3D and top-menu
             // registers from 4001 on untouched.
             for (int i=1; i<GPR_SFX; i++) {
                 registers.setGPR(i,0);
             }
        } catch (Throwable thr) {
        }
    }
    
    
    /**
     * Get Player Status Register (PSR) value.
     * @param regNumber register number.
     * @return register value in INTEGER format.
     */
    public int getPSR(int regNumber) {
        try {
            return registers.getPSR(regNumber);
        } catch (Throwable thr) {
        }
        return 0;
    }
    
    
    /**
     * Get log of PSR.
     */
    public void logPSR() {
	showLog("==> logPSR");
 	    try {
		// Covers registers 1 to 31. An invalid register is logged and the loop continues, while a
		// missing class ends the dump.
		for (int i=1; i<32; i++) try {
		    showLog("--- PSR [" + i + "] = " + registers.getPSR(i));
		} catch (IllegalArgumentException e1) {
		    showLog("--- PSR [" + i + "] = " + e1);
		}		
	    } catch (NoClassDefFoundError e3) {
		showLog("EXCEPTION: logPSR: " + e3);
		showException(e3);
	    }
	showLog("<== logPSR done");
    }
    
    
    /**
     * Get <b>true</b> if {@link #initGetTopMenu()} detected pressed top menu.
     * @return <b>true</b> if flag is set.
     */
    public boolean isTopMenuPressed() {
	return topMenuPressed;
    }

    
    /**
     * Stores <b>true</b> if {@link #GPR_TOP_MENU} holds the top menu marker.
     */
    public void initGetTopMenu() {
	topMenuPressed = (getGPR(GPR_TOP_MENU) == MARKER_TOP_MENU);
    }


    /**
     * Play sound source.
     * @param _name name fo sound source.
     */
    public void playSFX(String _name) {
	if (!isSFX_ON) return;
	try {
	    discNavigator.playSound(_name);
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Set Sound state.
     * @param _isSFX_ON set if SFX is enable.
     */
    public void setSoundState(boolean _isSFX_ON) {
	isSFX_ON = _isSFX_ON;
	if (isSFX_ON) {
	    // 0 means on and 5 means off, both in GPR 4001 and in the stored mode_sfx key.
	    setGPR(GPR_SFX,MARKER_ON);
	    storeData(S_MODESFX, MARKER_ON);
	} else {
	    setGPR(GPR_SFX,MARKER_OFF);
	    storeData(S_MODESFX, MARKER_OFF);
	}
    }


    /**
     * Set Sound state from storage.
     * If not stored, the current state is kept.
     */
    public void initSFX() {
	int state = propManager.getDataInt(S_MODESFX,-1);
	// A missing or negative stored value keeps the current flag. Any stored value other than 5
	// means on.
	if (state>=0) {
	    isSFX_ON = (state != MARKER_OFF);
	}
    }

    
    /**
     * Is set SFX mode TRUE.
     * @return true if SFX is enable.
     */
    public boolean isSFXon() {
	return isSFX_ON;
    }

    
    /**
     * Is set SFX mode FALSE.
     * @return true if SFX is disabled.
     */
    public boolean isSFXoff() {
	return !isSFX_ON;
    }


    /**
     * Return Current Playlist ID.
     * @return Current Playlist ID or "-1" if not started or wrong number.
     */
    public int getPlaylistID() {
	int id = -1;
	try {
	    id = discNavigator.getPlaylistId();
	} catch (Throwable thr) {
	}
	// Ids over 1000 are reported as -1, the same as a failed read.
	if (id > MAX_BDID) id = -1;
	return id;
    }
    
    
    /**
     * Return Current Playlist ID (with speed check).
     * @return Current Playlist ID or "-1" if not started or wrong number.
     */
    public int getPlaylistIDSafe() {
	int id = -1;
	try {
		// The playlist id is read only when the rate is above -1000; otherwise -1 is returned.
		if ( discNavigator.getPlaybackRate() > -1000f ){
			id = discNavigator.getPlaylistId();
		}
	} catch (Throwable thr) {
	}
	if (id > MAX_BDID) id = -1;
	return id;
    }
    
    
    /**
     * Return Current media time.
     * @return Current media time in nanoseconds.
     */
    public long getMediaTime() {
	long time = 0;
	try {
	    time = discNavigator.getMediaTime();
	} catch (Throwable thr) {
	}
	// Failures and negative times both read as 0.
	return (time<0) ? 0 : time;
    }
    
    
    /**
     * Return Current media time in seconds.
     * @return Current media time in seconds.
     */
    public long getMediaTimeInSeconds() {
	// Integer division truncates, so 59.9 s gives 59, while time2str would show 00:01:00.
	return getMediaTime() / 1000000000l;
    }
    

    /**
     * Method updates and returns duration of current Playlist ID.
     * @return current Playlist ID duration in nanoseconds (at least 1).
     */
    public long getDuration() {
	// Falls back to one second if the navigator fails. The value is never below 1 ns, so callers
	// may divide by it.
	duration = 1000000000l;
	try {
	    duration = discNavigator.getDuration().getNanoseconds();
	} catch (Throwable thr) {
	}
	if (duration<1) duration = 1;
	return duration;
    }
    
    
    /**
     * Method updates and returns duration of current Playlist ID.
     * @return current Playlist ID duration in seconds.
     */
    public long getDurationInSeconds() {
	return getDuration() / 1000000000l;
    }
    

    /**
     * Detect is ID equal to current playlist ID,
     * @param playListId Playlust ID to detect.
     * @return true if current ID is Playlust ID.
     */
    public boolean isPlaylist(int playListId) {
	return (playListId == getPlaylistID());
    }

    
    /**
     * Detect current global Audio stream ID for any playlist.
     * @param playListId Playlust ID to detect.
     * @return Audio stream ID for videoID or 1 if not detected or not supported.
     */
    public int getAudioID(int playListId) {
	return getAudioID(playListId,false);
    }
    
    /**
     * Detect current global Audio stream ID for any playlist
     * and if set, store it as current.
     * @param playListId Playlust ID to detect.
     * @param storeState if set, store current as Stream ID of this playlist.
     * @return Audio stream ID for videoID or 1 if not detected or not supported.
     */
	public int getAudioID(int playListId, boolean storeState)
	{
    int audioID = 1;

	try
		{
	    audioID = discNavigator.getAudioStreamId(playListId);
	    if (storeState)
	        {
	        if (playListId == getPlaylistID())
	            {
	            int curAudioID = getCurrentAudioID();
	            
	            // The live audio from the PSR replaces the stored one only when it is a stream
	            // number above 0.
	            if ((curAudioID != audioID) && (curAudioID>0))
	        	{
	                audioID = curAudioID;
	                selectAudioStream(playListId,audioID,false);
	            }
	            
	        }
	    }
	}
	catch(Throwable thr)
		{
	}
	
	if ((audioID < 0) || (audioID > MASK_AUDIO))
	    {
		audioID = 1;
	}
	
	return(audioID);
}


    /**
     * Detect current global Audio stream ID.
     * @return Audio stream ID or 1 if not detected or not supported.
     */
    public int getCurrentAudioID() {
	int audioID = 1;
	try {
	    audioID = discNavigator.getCurrentAudioStreamIdFromPSR();
	} catch (Throwable thr) {
	}
	if (audioID < 0 || audioID > MASK_AUDIO) audioID = 1;
		return(audioID);
    }

    /**
     * Detect current global Subtitle stream ID for any playlist.
     * @param playListId Playlust ID to detect.
     * @return Subtitle stream ID for playList or 0 if not detected or not supported.
     */
    public int getSubID(int playListId) {
	return getSubID(playListId,false);
    }

    /**
     * Detect current global Subtitle stream ID for any playlist.
     * @param playListId Playlust ID to detect.
     * @param store if set, store current as Stream ID of this playlist.
     * @return Subtitle stream ID for playList or 0 if not detected or not supported.
     */
    public int getSubID(int playListId, boolean store) {
	int subID = 0;
	// A playlist whose stored state is off reports 0 even if a stream number is stored.
	if (getSubState(playListId, store)) {
	    subID = getSubNumber(playListId,store);
	}
	return subID;
    }

    
    /**
     * Detect Subtitle stream ID which stored for playlist
     * (not current only).
     * @param playListId Playlust ID to detect.
     * @return Subtitle stream ID for playList or 0 if not detected or not supported.
     */
    public int getSubNumber(int playListId) {
	return getSubNumber(playListId,false);
    }
    
    /**
     * Detect Subtitle stream ID which stored for playlist
     * (not current only).
     * @param playListId Playlust ID to detect.
     * @param store if set, store current as Stream ID of this playlist.
     * @return Subtitle stream ID for playList or 0 if not detected or not supported.
     */
    public int getSubNumber(int playListId, boolean store) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	int subNumber = 0;
	try {
	    subNumber = discNavigator.getSubtitleStreamId(playListId);
	    if (store) {
	        if (playListId == getPlaylistID()) {
	            int curSubID = getCurrentSubNumber();
	            // The live subtitle number replaces the stored one, even when it is 0. It is
	            // reselected and saved with the live state.
	            if (curSubID != subNumber) {
	                subNumber = curSubID;
	                selectSubtitleStream(playListId, subNumber, getCurrentSubState(), false);
	            }
	        }
	    }
	} catch (Throwable thr) {
	}
	if (subNumber < 0 || subNumber > MASK_AUDIO) subNumber = 0;
	return subNumber;
    }

    
    /**
     * Detect Subtitle stream state which stored for playlist
     * (not current only).
     * @param playListId Playlist ID to detect.
     * @return Subtitle stream state for Playlist ID. 
     */
    public boolean getSubState(int playListId) {
	return getSubState(playListId,false);
    }
    
    /**
     * Detect Subtitle stream state which stored for playlist
     * (not current only).
     * @param playListId Playlist ID to detect.
     * @param store if set, store current state for Playlist ID.
     * @return Subtitle stream state for Playlist ID. 
     */
    public boolean getSubState(int playListId, boolean store) {
	if (playListId > MAX_BDID) playListId = MAX_BDID;
	// The cached state is refreshed from the player only for the current playlist.
	if (store && (playListId == getPlaylistID())) {
	    subtitlesOn[playListId] = getCurrentSubState();
	}
	return subtitlesOn[playListId];
    }
    
    
    
    /**
     * Detect current global Subtitle stream ID.
     * @return Subtitle stream ID or 0 if off, not detected or not supported.
     */
    public int getCurrentSubID() {
    int subID = 0;
        if (getCurrentSubState()) subID = getCurrentSubNumber();
	return subID;
    }

    
    /**
     * Detect current global Subtitle stream number.
     * @return Subtitle stream number or 0.
     */
    public int getCurrentSubNumber() {
    int subID = 0;
    try
        {
        subID = discNavigator.getCurrentSubtitleStreamIdFromPSR();
	if ((subID < 0) || (subID > MASK_AUDIO))
	    {
	    subID = 0;
	}
    } catch (Throwable thr) {
    
    }
    return(subID);
}


    /**
     * Detect current global Subtitle stream state.
     * @return Subtitle stream state for current Playlist ID.
     */
public boolean getCurrentSubState()
{
    boolean subState = false;
    
    try
	{
		subState = discNavigator.isSubtitlesOnFromPSR();
    } catch (Throwable thr) {
    
    }

    return(subState);
}
    
    /**
     * Detect Chapter number for playlist if it is current.
     * @param playListId Playlist ID to detect.
     * @return Chapter number, "-2" if not current or "-3" on error.
     */
    public int getChapterCurPL(int playListId) {
	int mark;

     	try {
	    if (discNavigator.getPlaylistId()==playListId) {
	        if (isMenu()) {
	            mark = getChapter(playListId,true);
	        } else {
	            mark = discNavigatorGetChapterNumber();
	        }
	    } else {
		mark = -2;
	    }
	} catch (Throwable thr) {
	    mark = -3;
	}
	
	return mark;
    }

    /**
     * Detect Chapter number which stored for playlist
     * (it may be not current).
     * @param playListId Playlist ID to detect.
     * @param dontUseState if set, always read the stored chapter.
     * @return Chapter number.
     */
    public int getChapter(int playListId, boolean dontUseState) {
	int chapterID = 0;

     	try {
	    int pl = discNavigator.getPlaylistId();
	    if (!dontUseState && pl==playListId) {
	        chapterID = discNavigatorGetChapterNumber();
	    }
	    // Live chapter numbers above 9999 are replaced by the stored value. With dontUseState, or
	    // for another playlist, the stored chapter is always read.
	    if (chapterID > 9999 || dontUseState || pl != playListId) {
	        chapterID = readDataInt(S_CHAPTER + playListId);
	    }
	} catch (Throwable thr) {
	}
	
	// Chapters outside 0..8191 become 0.
	if (chapterID<0 || chapterID>MAX_CHAPTERS) chapterID = 0;
	return chapterID;
    }
    
    
    /**
     * Detect Chapter number which stored for playlist
     * (it may be not current).
     * @param playListId Playlist ID to detect.
     * @return Chapter number.
     */
    public int getChapter(int playListId) {
	return getChapter(playListId,false);
    }

    /**
     * Returns explicitly current chapter number.
     * @return Chapter number.
     */
    public int getCurrentChapter() {
	int chapterID = 0;
     	if (isMenu()) return getChapter(getPlaylistID(),true);
     	try {
	    chapterID = discNavigatorGetChapterNumber();
	} catch (Throwable thr) {
	}
	if (chapterID<0 || chapterID>MAX_CHAPTERS) chapterID = 0;
	return chapterID;
    }

    
    /**
     * Select the BD Title.
     * @param bdTitle BD Title to select.
     */
    public void selectTitle(int bdTitle) {
	try {
	    String sTitle = int2hex(bdTitle, 4);
	    discNavigator.selectTitle("bd://" + sTitle);
	} catch (Throwable thr) {
	}
    }
    
    
    
    /**
     * Video size calculation.
     * @param outX x coordinate for size output.
     * @param outY y coordinate for size output.
     * @param outWidth width for size output.
     * @param outHeight height for size output.
     * @param inX x coordinate for zooming.
     * @param inY y coordinate for zooming.
     * @param inWidth width for zooming.
     * @param inHeight height for zooming.
     */
    private void setVideoSize(int outX, int outY, int outWidth, int outHeight, int inX, int inY, int inWidth, int inHeight) {
	try {
        Rectangle sDest = new Rectangle(outX, outY, outWidth, outHeight);
        Rectangle sZoom = new Rectangle(inX, inY, inWidth, inHeight);
        discNavigator.setVideoSize(sDest, sZoom);
	} catch (Throwable thr) {
	}
    }
    
    
    
    /**
     * Video zoom for Current scale state.
     * @param outX x coordinate for size output.
     * @param outY y coordinate for size output.
     * @param outWidth width for size output.
     * @param outHeight height for size output.
     * @param inX x coordinate for zooming.
     * @param inY y coordinate for zooming.
     * @param inWidth width for zooming.
     * @param inHeight height for zooming.
     */
    public void scaleVideoSize(int outX, int outY, int outWidth, int outHeight, int inX, int inY, int inWidth, int inHeight) {
	// The output size is remembered only on the first scale, so scaleBack returns to it after
	// repeated scaling.
	if (!scaleON) {
	    scaleSourceWidth = outWidth;
	    scaleSourceHeight = outHeight;
	}
        scaleON = true;
	setVideoSize(outX, outY, outWidth, outHeight, inX, inY, inWidth, inHeight);
    }

    
    
    /**
    * Video zoom back to source size.
    */
   public void scaleBack() {
        scaleON = false;
	setVideoSize(0,0,scaleSourceWidth,scaleSourceHeight,0,0,scaleSourceWidth,scaleSourceHeight);
   }


   /**
    * Video zoom from FULL to half size.
    * @param posX x coordinate for zooming.
    * @param posY y coordinate for zooming.
    */
   public void scaleFullToHalf(int posX, int posY) {
	if (scaleON) return;
	// Example: posX 100 and posY 50 pass a 960x540 input region at 100,50 with a 1920x1080 output.
	scaleVideoSize(0,0,1920,1080,posX,posY,1920/2,1080/2);
   }


   /**
    * Video zoom from FULL to quarter size.
    * @param posX x coordinate for zooming.
    * @param posY y coordinate for zooming.
    */
   public void scaleFullToQuarter(int posX, int posY) {
	if (scaleON) return;
	scaleVideoSize(0,0,1920,1080,posX,posY,1920/4,1080/4);
   }


   /**
    * Video zoom from UHD to half size.
    * @param posX x coordinate for zooming.
    * @param posY y coordinate for zooming.
    */
   public void scaleUHDToHalf(int posX, int posY) {
	if (scaleON) return;
	// Output is 3840x2160 with a 1920x1080 input region at posX,posY.
	scaleVideoSize(0,0,3840,2160,posX,posY,1920,1080);
   }


   /**
    * Video zoom from UHD to quarter size.
    * @param posX x coordinate for zooming.
    * @param posY y coordinate for zooming.
    */
   public void scaleUHDToQuarter(int posX, int posY) {
	if (scaleON) return;
	scaleVideoSize(0,0,3840,2160,posX,posY,960,540);
   }


    /**
     * Turn On/Off PiP.
     * @param pipOn show or hide secondary video context.
     */
    public void setPIP(boolean pipOn) {
	try {
		discNavigator.showSecondaryVideo(pipOn);
	} catch (Throwable thr) {
	}

	// Secondary audio is muted whenever PiP is hidden and unmuted when it is shown.
	setPIPMute(!pipOn);
    }
    
    /**
     * Turn On/Off PiP Full Screen.
     * @param fullScreen set all screen or not.
     */
    public void setPIPFullScreen(boolean fullScreen) {
	try {
	    discNavigator.enableFullScreenForSecondaryVideo(fullScreen);
	} catch (Throwable thr) {
	}
    }
    
	/**
	 * Set Mute with real state for Secondary audio.
	 * @param _isMute set if mute enable.
	 */
	public void setPIPMute( boolean _isMute )
	{
		if(!secondaryGainControlAssigned())
		{
			return;
		}
	
	    try
		{
	    secondaryGainControl.setMute(_isMute);
	}
	catch(Throwable thr)
	{
	}
}

	/**
	 * Set Level for Secondary audio.
	 * @param _level Level to set.
	 */
	public void setPIPLevel(float _level)
	{
	if (!secondaryGainControlAssigned()) return;
	try
	    {
	    secondaryGainControl.setLevel(_level);
	}
	catch (Throwable thr)
	    {
	}
}
    

	/**
	 * Set gain for Secondary audio in dB.
	 * @param _gain gain in dB.
	 */
	public void setPIPDB( float _gain )
	{
		if(!secondaryGainControlAssigned())
		{
			return;
		}
	
	    try
		{
	    secondaryGainControl.setDB( _gain );
	}
	catch(Throwable thr)
	{
	}
    }


    /**
     * Select secondary video stream.
     * @param streamID stream video ID.
     */
    public void selectSecondaryVideo(int streamID) {
	try {
	    discNavigator.selectSecondaryVideoStream(streamID);
	} catch (Throwable thr) {
	}
    }


    /**
     * Select secondary audio stream.
     * @param streamID stream audio ID.
     */
    public void selectSecondaryAudio(int streamID) {
	try {
	    discNavigator.selectSecondaryAudioStream(streamID);
	} catch (Throwable thr) {
	}
    }
    

    /**
     * Detect secondary audio stream.
     * @return secondary audio stream ID.
     */
    public int getSecondaryAudio() {
	// Low 8 bits of register 14.
	return getPSR(14) & 0xFF;
    }

    
    /**
     * Detect secondary video stream.
     * @return secondary video stream ID.
     */
    public int getSecondaryVideo() {
    int result = getPSR(14);
	// The unsigned shift keeps bit 31 from spreading into the result, so bits 8..15 are returned.
	result >>>= 8;
	return result & 0xFF;
    }
    

    /**
     * Detect secondary scale factor.
     * @return secondary scale factor ID.
     */
    public int getSecondaryScale() {
	int result = getPSR(14);
	// Bits 24..27 of register 14.
	result >>>= 24;
	return result & 0xF;
    }
    
    /**
     * Check if secondary audio is on.
     * @return true if secondary audio flag is set.
     */
	public boolean isPIPAudioOn()
	{
		int result = getPSR(14);

	// Bit 30 of register 14.
	result >>>= 30;

    return((result & 0x1) != 0);
}

	/**
	 * Check if secondary audio is off.
	 * @return true if secondary audio flag is not set.
	 */
	public boolean isPIPAudioOff()
	{
		int result = getPSR(14);

	result >>>= 30;

    return((result & 0x1) == 0);
}
    
    /**
     * Check if secondary video stream is playing.
     * @return true if secondary is playing.
     */
    public boolean isPIPon() {
	int result = getPSR(14);
	// Bit 31 of register 14; the unsigned shift leaves only that bit.
	result >>>= 31;
	return (result & 0x1) != 0;
    }


    /**
     * Check if secondary video stream is not playing.
     * @return true if secondary is not playing.
     */
    public boolean isPIPoff() {
	int result = getPSR(14);
	result >>>= 31;
	return (result & 0x1) == 0;
    }
    
    
    /**
     * Check if secondary video stream Full Screen.
     * @return true if secondary has full screen.
     */
    public boolean isPIPFSon() {
	// Both isPIPFSon and isPIPFSoff return false when no PiP control is found.
	if (!pipControlAssigned()) return false;
	return pipControl.getFullScreen();
    }


    /**
     * Check if secondary video stream has NO Full Screen.
     * @return true if secondary not available in Full Screen.
     */
    public boolean isPIPFSoff() {
	if (!pipControlAssigned()) return false;
	return !pipControl.getFullScreen();
    }
    
    
    /**
     * Set current angle.
     * @param angle number to set.
     */
    public void selectAngle(int angle) {
	if (!angleControlAssigned()) return;
	try {
	    angleControl.selectAngle(angle);
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Return current angle.
     * @return angle number or "0".
     */
    public int getCurrentAngle() {
	if (!angleControlAssigned()) return 0;
	try {
	    return angleControl.getCurrentAngle();
	} catch (Throwable thr) {
	}
	return 0;
    }



    /**
     * Resets timer-like ticks for this Xlet.
    */
    public void resetTicks() {
	try {
	    tickSeconds = 0;
	    director.resetTicks();
	} catch (Throwable th) {
	}
    }


    /**
     * Increments timer-like ticks for this Xlet.
    */
    public void incrementTicks() {
	try {
	    director.incrementTicks();
	} catch (Throwable th) {
	}
    }

    /**
     * Increments timer-like seconds for this Xlet.
    */
    public void incrementSecond() {
	tickSeconds++;
    }



    /**
     * Always provide absolute value.
     * @param a float value.
     * @return absolute value as float.
     */
    public float abs(float a) {
	return StrictMath.abs(a);
    }
    

    /**
     * Always provide absolute value.
     * @param a double value.
     * @return absolute value as double.
     */
    public double abs(double a) {
	return StrictMath.abs(a);
    }
    

    /**
     * Always provide absolute value.
     * @param a integer value.
     * @return absolute value as integer.
     */
    public int abs(int a)  {
	return StrictMath.abs(a);
    }
    

    /**
     * Always provide absolute value.
     * @param a long value.
     * @return absolute value as long.
     */
    public long abs(long a)  {
	return StrictMath.abs(a);
    }
    

    /**
     * Round to nearest int value.
     * @param a float value.
     * @return rounded value.
     */
    public int round(float a) {
	return StrictMath.round(a);
    }
    

    /**
     * Round to nearest long value.
     * @param a double value.
     * @return rounded value.
     */
    public long round(double a) {
	return StrictMath.round(a);
    }
    

    /**
     * Get Random value from 0 to upper value.
     * @param a upper value.
     * @return random value.
     */
    public int random(int a) {
	// The result is 0..a inclusive, and the two ends are half as likely because of rounding.
	return StrictMath.round((float)(StrictMath.random()*a));
    }
    
    
    /**
     * Convert nanoseconds value to HH:MM:SS text.
     * @param nanos nanoseconds to convert.
     * @return nanoseconds value as text.
     */
    public String time2str(long nanos) {
	if (nanos<0) nanos = 0;
	// Rounds to the nearest second, and hours are not capped. Example: 3,725.6 s gives "01:02:06",
	// and negative input gives "00:00:00".
	long curPos = round(nanos / 1000000000d); //in seconds
	String s = "";
	long h = curPos / 3600;
	curPos -= h * 3600;
	long m = curPos / 60;
	curPos -= m * 60;
        if (h < 10) s += "0";
	s += h + ":";
	if (m < 10) s += "0";
	s += m + ":";
	if (curPos < 10) s += "0";
	s += curPos;
	return s;
    }
    
    
    /**
     * Convert integer value to zero-filled text.
     * @param val integer value to convert.
     * @param count length of output converted string.
     * @return integer value as text.
     */
    public String int2str(int val, int count) {
	String s = "" + val;
	while (s.length()<count) {
	    s = "0" + s;
	}
	return s;
    }
    
    
    /**
     * Convert integer value to zero-filled hex
     * representation.
     * @param val integer value to convert.
     * @param digits length of output converted string.
     * @return integer value as hex String.
     */
    public String int2hex(int val, int digits) {
        String s = Integer.toHexString(val);
        while (s.length()<digits) {
            s = "0" + s;
        }
		return s;
    }
    

    /**
     * Move buttons by X and Y.
     * @param strButton UI Button name.
     * @param dX shift by X in pixels.
     * @param dY shift by Y in pixels.
     */
    public void moveXY(String strButton, int dX, int dY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    if (model!=null) {
    		// Fields 0 and 1 of the ".trm" model are x and y. A zero delta leaves the field
    		// untouched.
    		if (dX!=0) model.setField(0,model.getField(0) + dX);
    		if (dY!=0) model.setField(1,model.getField(1) + dY);
    	    }
    	} catch (Throwable thr) {
    	}
    }
    
    /**
     * Move buttons by X.
     * @param strButton UI Button name.
     * @param dX shift by X in pixels.
     */
    public void moveX(String strButton, int dX) {
	moveXY(strButton, dX, 0);
    }
    
    /**
     * Move buttons by Y.
     * @param strButton UI Button name.
     * @param dY shift by Y in pixels.
     */
    public void moveY(String strButton, int dY) {
	moveXY(strButton, 0, dY);
    }
    


    /**
     * Move buttons to X and Y.
     * @param strButton UI Button name.
     * @param posX target position by X in pixels.
     * @param posY target position by Y in pixels.
     */
    public void moveToXY(String strButton, int posX, int posY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    Feature base = show.getFeature(strButton + ".base");
    	    if (model!=null) {
    		if (base!=null) {
    	    	    int bX = base.getX();
    	    	    int bY = base.getY();
    	    	    // The model stores an offset from the base feature. Base coordinates at or
    	    	    // beyond plus or minus 2,000,000,000 are not subtracted. Example: a base at
    	    	    // 100 and a target of 400 store 300.
    	    	    if (bX>-2000000000 && bX<2000000000) posX -= bX;
    	    	    if (bY>-2000000000 && bY<2000000000) posY -= bY;
    		}
    		model.setField(0,posX);
    		model.setField(1,posY);
    	    }
    	} catch (Throwable thr) {
    	}
    }
    
    /**
     * Move buttons to X.
     * @param strButton UI Button name.
     * @param posX target position by X in pixels.
     */
    public void moveToX(String strButton, int posX) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    Feature base = show.getFeature(strButton + ".base");
    	    if (model!=null) {
    		if (base!=null) {
    	    	    int bX = base.getX();
    	    	    if (bX>-2000000000 && bX<2000000000) posX -= bX;
    		}
    		model.setField(0,posX);
    	    }
    	} catch (Throwable thr) {
    	}
    }
    
    /**
     * Move buttons to Y.
     * @param strButton UI Button name.
     * @param posY target position by Y in pixels.
     */
    public void moveToY(String strButton, int posY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    Feature base = show.getFeature(strButton + ".base");
    	    if (model!=null) {
    		if (base!=null) {
    	    	    int bY = base.getY();
    	    	    if (bY>-2000000000 && bY<2000000000) posY -= bY;
    		}
    		model.setField(1,posY);
    	    }
    	} catch (Throwable thr) {
    	}
    }
    

    /**
     * Get current X button position.
     *  
     * @param strButton UI Button name.
     * @return X button coordinate.
     */
    public int getX(String strButton) {
	int res = 0;
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    if (model!=null) {
    		res = model.getField(0);
    		Feature base = show.getFeature(strButton + ".base");
    		if (base!=null) {
    	    	    int bX = base.getX();
    	    	    // Adds the base back, so getX returns the absolute value that moveToXY set.
    	    	    if (bX>-2000000000 && bX<2000000000) res += bX;
    		}

    	    }
    	} catch (Throwable thr) {
    	}
	return res;
    }
    
    /**
     * Get current Y button position.
     *  
     * @param strButton UI Button name.
     * @return Y button coordinate.
     */
    public int getY(String strButton) {
	int res = 0;
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".trm");
    	    if (model!=null) {
    		res = model.getField(1);
    		Feature base = show.getFeature(strButton + ".base");
    		if (base!=null) {
    	    	    int bY = base.getY();
    	    	    if (bY>-2000000000 && bY<2000000000) res += bY;
    		}

    	    }
    	} catch (Throwable thr) {
    	}
	return res;
    }
    
    
    
    /**
     * Change scale X and Y of button.
     *  
     * @param strButton UI Button name.
     * @param dX change scale X by.
     * @param dY change scale Y by.
     */
    public void scaleXY(String strButton, int dX, int dY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".scm");
    	    if (model!=null) {
        	    // Fields 2 and 3 of the ".scm" model hold the x and y scale.
        	    if (dX!=0) model.setField(2,model.getField(2) + dX);
        	    if (dY!=0) model.setField(3,model.getField(3) + dY);
    	    }
        } catch (Throwable thr) {
    	}
    }
    
    
    /**
     * Change scale X of button.
     *  
     * @param strButton UI Button name.
     * @param dX change scale X by.
     */
    public void scaleX(String strButton, int dX) {
	scaleXY(strButton,dX,0);
    }
    
    /**
     * Change scale Y of button.
     *  
     * @param strButton UI Button name.
     * @param dY change scale Y by.
     */
    public void scaleY(String strButton, int dY) {
	scaleXY(strButton,0,dY);
    }
    

    /**
     * Set absolute scale X and Y of button.
     *  
     * @param strButton UI Button name.
     * @param absX set for scale X to.
     * @param absY set for scale Y to.
     */
    public void scaleToXY(String strButton, int absX, int absY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".scm");
    	    if (model!=null) {
    		model.setField(2,absX);
    		model.setField(3,absY);
    	    }
        } catch (Throwable thr) {
    	}
    }
    
    
    /**
     * Set absolute scale X of button.
     *  
     * @param strButton UI Button name.
     * @param absX set for scale X to.
     */
    public void scaleToX(String strButton, int absX) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".scm");
    	    if (model!=null) {
    		model.setField(2,absX);
    	    }
        } catch (Throwable thr) {
    	}
    }
    
    /**
     * Set absolute scale Y of button.
     *  
     * @param strButton UI Button name.
     * @param absY set for scale Y to.
     */
    public void scaleToY(String strButton, int absY) {
    	try {
    	    InterpolatedModel model = (InterpolatedModel)show.getFeature(strButton + ".scm");
    	    if (model!=null) {
    		model.setField(3,absY);
    	    }
        } catch (Throwable thr) {
    	}
    }
    

    /**
     * Provide new clipping at XYWH.
     *  
     * @param strClippedObj Clipped UI Button name.
     * @param newX Clipped X by in pixels.
     * @param newY Clipped Y by in pixels.
     * @param newW Clipped Width by in pixels.
     * @param newH Clipped Height by in pixels.
     */
    public void setClipping(String strClippedObj, int newX, int newY, int newW, int newH) {
    	try {
    	    Clipped clipped = (Clipped)show.getFeature(strClippedObj);
    	    if (clipped!=null) {
    		clipped.changeClipRegion(new Rectangle(newX,newY,newW,newH));
    	    }

    	} catch (Throwable thr) {
    	}
    }

    
    /**
     * Provide new clipping from the left up coordinate.
     *  
     * @param strClippedObj Clipped UI Button name.
     * @param _left Clipped X by in pixels.
     * @param _top Clipped Y by in pixels.
     * @param _right Clipped right border by X in pixels.
     * @param _bottom Clipped bottom border by Y in pixels.
     */
    public void setClippingRect(String strClippedObj, int _left, int _top, int _right, int _bottom) {
    	try {
    	    Clipped clipped = (Clipped)show.getFeature(strClippedObj);
    	    if (clipped!=null) {
    		// Right and bottom are inclusive, so left 10 and right 19 give a width of 10.
    		clipped.changeClipRegion(new Rectangle(_left,_top,_right - _left + 1,_bottom - _top + 1));
    	    }

    	} catch (Throwable thr) {
    	}
    }

    
    /**
     * Set new alpha for Fade item.
     *  
     * @param strFade Fade UI Button name.
     * @param newAlpha New Alpha (0..255).
     */
    public void setAlpha(String strFade, double newAlpha) {
    	try {
    	    Fade fade = (Fade)show.getFeature(strFade + ".over");
    	    if (fade!=null) {
    		// Alpha 0..255 maps to 0..1, so 128 becomes about 0.502. Values outside that range
    		// make AlphaComposite.getInstance throw; the exception is caught and the fade is left
    		// unchanged.
    		fade.setAlpha(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(newAlpha / 255d)));
    	    }
    	} catch (Throwable thr) {
    	}
    }
    

    /**
     * Set new text for Text item.
     *  
     * @param strTextField Text button name from UI.
     * @param newText Text to set.
     */
    public void setText(String strTextField, String newText) {
	setText(strTextField,newText,0);
    }
    
    
    /**
     * Set new text for Text item (processed multiline).
     *  
     * @param strTextField Text button name from UI.
     * @param newText Text to set.
     * @param line Line number to set (zero-based).
     */
    public void setText(String strTextField, String newText, int line) {
    	try {
    	    Text textContainer = null;
    	    //check processed multiline soft feature
    	    try {
    		// The lookup tries "<name>.base", then "<name>.unclipped", then the bare name. A
    		// failed lookup or a non-Text feature falls through to the next attempt.
    		textContainer = (Text)show.getFeature(strTextField + ".base");
    	    } catch (Throwable thr1) {
    	    }
    	    //check styles
    	    if (textContainer==null) {
    		try {
    		    textContainer = (Text)show.getFeature(strTextField + ".unclipped");
    		} catch (Throwable thr1) {
    		}
    	    }
    	    //check simpliest
    	    if (textContainer==null) {
    		try {
    		    textContainer = (Text)show.getFeature(strTextField);
    		} catch (Throwable thr1) {
    		}
    	    }
    	    if (textContainer!=null) {
    		String[] stringArr = textContainer.getText();
    		// A line index past the end of the text array throws and leaves the text unchanged.
    		stringArr[line] = newText;
    		textContainer.setText(stringArr);
    	    }
    	} catch (Throwable thr) {
    	}
    }
    
    
    /**
     * Detect and activate segment by name.
     *  
     * @param strSegment Segment name to activate.
     * @return <b>true</b> if activated successfully.
     */
    public boolean activateSegment(String strSegment) {
	boolean result = false;
	try {
	    Segment seg = show.getSegment(strSegment);
	    if (seg!=null) {
		show.activateSegment(seg);
		menuCalled = true;
		result = true;
	    }
	} catch (Throwable thr) {
	}
	try {
	    // Clip animators are cleared after every activation attempt, successful or not.
	    if (clippingAnimators.size()>0) {
		clearClippingAnimation();
	    }
	} catch (Throwable thr) {
	}
	return result;
    }
    

    /**
     * Detect and activate RCHandler and state.
     *  
     * @param strHandler RC Handler name to activate.
     * @param strButton State of RC Handler to activate.
     */
    public void activateButton(String strHandler, String strButton) {
	activateButtonEx(strHandler,strButton,false);
    }
    
    /**
     * Detect and activate RCHandler and state.
     *  
     * @param strHandler RC Handler name to activate.
     * @param strButton State of RC Handler to activate.
     * @param menu Treat this button as activated in menu.
     */
    public void activateButtonEx(String strHandler, String strButton, boolean menu) {
    	try {
	    VisualRCHandler rcHandler = (VisualRCHandler)show.getRCHandler(strHandler);
	    // menu=true marks the menu as called even when the handler is missing.
	    if (menu) menuCalled = true;
    	    if (rcHandler!=null) {
    		int state = rcHandler.lookupState(strButton);
    		if (state>-1) {
		    	rcHandler.setState(state, menu, menu);
    		}
    	    }
    	} catch (Throwable thr) {
    	}
    }
    

    /**
     * Returns SAVED current Segment name.
     * 
     * @return current POP-UP Segment name.
     */
    public String getCurrentSegmentNameSafe() {
    	String name = strLastSegment;
    	if (name==null) name = "";
	return name;
    }

    
    
    /**
     * Returns current Segment name.
     * 
     * @return current menu Segment name or empty string.
     */
    public String getCurrentSegmentName() {
	String name = "";
    	try {
	    Segment seg = show.getCurrentSegment();
	    if (seg!=null) {
	        name = seg.getName(); 
	    }
    	} catch (Throwable thr) {
    	}
	return name;
    }
    
    
    
    /**
     * Simple check is <b>any</b> vision of menu is on screen.
     * @return <b>true</b> if current Segment is not the movie segment.
     */
    public boolean IsMenuOnScreen() {
	boolean result = true;
    	try {
    	    // Also true when no segment is current, since "" differs from "S:Movie".
    	    result = !getCurrentSegmentName().equals("S:Movie");
    	} catch (Throwable thr) {
    	}
	return result;
    }

    /**
     * Update stored menu segment information.
     * @param startSegment initial menu segment to activate after playback start 
     */
    public void setStartSegment(String startSegment)
	{
	this.startSegment = startSegment;
	doStartSegment = true;
	}

    /**
     * Update stored menu segment information.
     * @param startSegment initial menu segment to activate after playback start 
     * @param playList target playlist ID
     */
    public void setStartSegment(String startSegment, int playList) {
	this.startSegment = startSegment;
	startPlayList = playList;
	startTime = MARKER_RESUME;
	doStartSegment = true;
    }

    
    /**
     * Return previously setted menu segment information.
     * @return startSegment initial menu segment to activate after playback start 
     */
    public String getStartSegment() {
	return startSegment;
    }
    
    /**
     * Activate stored menu segment information.
     */
    public void activateStartSegment() {
	// Pending state is reset before activating, so proceedActionQueue stops firing even if the
	// activation fails.
	doStartSegment = false;
	startTime = MARKER_RESUME;
	startPlayList = MARKER_RESUME;
	menuCalled = activateSegment(startSegment);
    }
    
    /**
     * Detect our needness activate stored menu segment information.
     * @return <b>true</b> if startSegment needs to be activated
     */
    public boolean needStartSegment() {
	return doStartSegment;
    }

    /**
     * Cancel our needness activate stored menu segment information.
     */
    public void clearStartSegment() {
	doStartSegment = false;
    }


    /**
     * Update stored intro segment information.
     * @param startSegment intro segment to activate
     */
    public void setIntroSegment(String startSegment) {
	strIntroSegment = startSegment;
    }

    
    /**
     * Return previously setted intro segment information.
     * @return intro segment to activate
     */
    public String getIntroSegment() {
	return strIntroSegment;
    }
    
    /**
     * Activate stored intro segment.
     */
    public void activateIntroSegment() {
	menuCalled = activateSegment(strIntroSegment);
	// Cleared only on success, so needIntroSegment stays true and the activation can be retried.
	if (menuCalled) clearIntroSegment();
    }
    
    /**
     * Detect our needness activate stored intro segment.
     * @return <b>true</b> if intro segment needs to be activated
     */
    public boolean needIntroSegment() {
	return strIntroSegment.length()!=0;
    }

    /**
     * Cancel our needness activate stored intro segment.
     */
    public void clearIntroSegment() {
	strIntroSegment = "";
    }


    /**
     * Check if assembly Item is selected.
     * @param assemblyName Name of activated Assembly.
     * @param btnName Name of Item to check.
     * @return <b>true</b> if target item is selected.
     */
    public boolean isButtonSelected(String assemblyName, String btnName) {
	try {
	    Assembly asm = (Assembly)show.getFeature(assemblyName);
	    if (asm==null) return false;
	    Feature part = asm.getCurrentPart();
	    if (part==null) return false;
	    return part.getName().equals(btnName);
	} catch (Throwable thr) {
	    return false;
	}
    }
					   
    /**
     * Detect our needness activate AutoButton for resume.
     * @return <b>true</b> if auto button is set
     */
    public boolean needAutoButton() {
	return strAutoBtn.length()!=0;
    }

    /**
     * Return AutoButton name.
     * @param clear <b>true</b> removes btn-name after return
     * @return btn-name
     */
    public String getAutoButton(boolean clear) {
	String res = strAutoBtn;
	if (clear) strAutoBtn = "";
	return res;
    }
    

    /**
     * Update stored menu autoButton information.
     * @param btnName target btn name to activate 
     */
    public void setAutoButton(String btnName) {
	strAutoBtn = btnName;
    }

    /**
     * Cancel our needness activate stored menu autoButton information.
     */
    public void clearAutoButton() {
	strAutoBtn = "";
    }

    /**
     * Forced display sync of the show.
     */
    public void syncDisplay() {
	try {
	    show.syncDisplay();
	} catch (Throwable thr) {
	}
    }


    /**
     * Add digit to track number.
     * @param _nmr String representation of 1-9 or 0
     */
    public void addTrackNumber(String _nmr) {
	strTrackNumber += _nmr;
    }


    /**
     * Clear track number for some use.
     */
    public void clearTrackNumber() {
	strTrackNumber =  "";
    }


    /**
     * Get track number from supplied by keypad digits.
     * @return integer track number.
     */
    public int getTrackNumber() {
	if (strTrackNumber.length()==0) return 0;
	int res = 0;
	try {
	    // Digits such as "007" give 7. Non-numeric input, or input beyond the int range, gives 0.
	    res = new Integer(strTrackNumber).intValue();
	} catch (Throwable thr) {
	}
	return res;
    }


    /**
     * Hide menu by go to movie segment.
     */
    public void hideMenu() {
	activateSegment("S:Movie");
    }


    /**
     * Animate clipped items.
     */
    public void animateClipping() {
	try {
	    // One failing animator stops the rest of the pass, because the try wraps the whole loop.
	    for (int i=0; i<clippingAnimators.size(); i++) {
		((ClipAnimator)clippingAnimators.get(i)).nextFrame();
	    }
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Finalize all clip animations.
     */
    public void finalizeClippingAnimation() {
	try {
	    for (int i=clippingAnimators.size()-1; i>=0; i--) {
		((ClipAnimator)clippingAnimators.get(i)).finalizeAnimator();
	    }
	} catch (Throwable thr) {
	}
    }
    
    
    /**
     * Remove all clip animations.
     */
    public void clearClippingAnimation() {
	try {
	    // Walking backwards keeps the remaining indexes valid while items are removed.
	    for (int i=clippingAnimators.size()-1; i>=0; i--) {
		((ClipAnimator)clippingAnimators.get(i)).clearAnimator();
		clippingAnimators.remove(i);
	    }
	} catch (Throwable thr) {
	}
    }


    /**
     * Add animation item.
     * @param animator instance of animator to work with supplied.
     * @param strItem name of animated item.
     */
    private void addAnimatorItem(ClipAnimator animator, String strItem) {
	try {
	    Feature feature = show.getFeature(strItem);
	    // Features that are missing or not Clipped are ignored.
	    if (feature instanceof Clipped) {
		animator.addItem((Clipped)feature);
	    }
	} catch (Throwable thr) {
	}
    }



    /**
     * Add new action queue item for Media-based callbacks.
     * @param playListId Playlist ID which started.
     */
    public synchronized void call_onMediaStartMenu(int playListId) {
	callQueue.add(new QueueItem(CALL_START_MENU,playListId));
    }


    /**
     * Add new action queue item for Media-based callbacks.
     * @param playListId Playlist ID which started.
     */
    public synchronized void call_onMediaStart(int playListId) {
	callQueue.add(new QueueItem(CALL_START,playListId));
    }


    /**
     * Add new action queue item for Media-based callbacks.
     * @param playListId Playlist ID which ended.
     */
    public synchronized void call_onMediaEnd(int playListId) {
	callQueue.add(new QueueItem(CALL_END,playListId));
    }


    /**
     * Add new action queue item for Media-based callbacks.
     * @param playListId Playlist ID in which the mark was reached.
     * @param mark reached mark.
     */
    public synchronized void call_onMarkReached(int playListId, int mark) {
	callQueue.add(new QueueItem(CALL_MARK,playListId,mark));
    }

    /**
     * Get queue item.
     * @return queue item for execute at next step.
     */
    private synchronized QueueItem getItemFromQueue() {
	// Items are removed from the head, so callbacks run first-in first-out. The lock is shared
	// with the call_ methods that add items from other threads.
	if (callQueue.size()==0) return null;
	return (QueueItem)callQueue.remove(0);
    }


    /**
     * Activates the pending start segment once media time advances,
     * then executes the next queued media callback.
     */
    public void proceedActionQueue() {
	// The queued callback is removed before the start-segment check. At most one callback runs per
	// call, in the order the callbacks were queued.
	QueueItem queueItem = getItemFromQueue();

	if (needStartSegment()) {
		if (getPlaylistID() == startPlayList) {
		    long mediaTime = getMediaTime();
		    // A startTime of -1 means no sample has been taken yet. The first call with a positive
		    // media time on startPlayList records that time, and a later call with a larger time
		    // activates the runner segment. If the time goes backwards, the sample is taken again,
		    // so activation waits until playback advances once more.
		    if (startTime<0 || mediaTime<startTime) {
				if (mediaTime>0) startTime = mediaTime;
		    } else {
				// This repeats on every call while needStartSegment() stays true.
				// activateStartSegment() or clearStartSegment() ends it.
				if (mediaTime>startTime) activateSegment("S:_StartSegmentRunner_");
		    }
		}
	}

	    
	if (queueItem==null) return;
	switch (queueItem.type) {
		case CALL_START_MENU:
		    execute_onMediaStartMenu(queueItem.playlistId);
		    break;
		case CALL_START:
		    execute_onMediaStart(queueItem.playlistId);
		    break;
		case CALL_END:
		    execute_onMediaEnd(queueItem.playlistId);
		    break;
		case CALL_MARK:
		    execute_onMarkReached(queueItem.playlistId,queueItem.mark);
		    break;
	}
    }


    /**
     * Called on play menu started.
     * @param playListId current playList ID.
     */
    private void execute_onMediaStartMenu(int playListId) {
    	// Records the new playlist with the live chapter and time, without the audio and subtitle
    	// streams.
    	saveMediaState(playListId,-1,-1,false);
    }


    /**
     * Called on movie started.
     * @param playListId current playList ID.
     */
    private void execute_onMediaStart(int playListId) {
	execute_onMediaStartMenu(playListId);
	getAudioID(playListId);
	getSubNumber(playListId);
	getSubState(playListId);
    }


    /**
     * Called on movie ended.
     * @param playListId ended playList ID.
     */
    private void execute_onMediaEnd(int playListId) {
	getCurrentAudioID();
	getCurrentSubNumber();
	getCurrentSubState();
	getCurrentChapter();

	switch (playListId) {
		case 3:
		{
		    // At the end of playlist 3, its resume point and chapter are cleared, so canResume(3)
		    // becomes false before the main menu appears.
		    resetResumeTime(3);
		    activateButtonEx("H:MM_Main.Handler", "movie", false);
		    if (scaleON) scaleBack();
		    setStartSegment("S:MM_Main.animate1", 2);
		    activateSegment("S:MM_Main.show_menu.first_run");
		    break;
		}
		case 4:
		{
		    resetResumeTime(4);
		    boolean showChapters = true;
		    //when UDV_cbarsFrom is set, resume the movie instead of showing the chapters menu
		    if (showChapters && UDV_cbarsFrom == 1) {
			showChapters = false;
			setGPR(10, 0);
			UDV_cbarsFrom = 0;
			allowSaveState(true);
			setStartPlayMarkResume();
			activateSegment("S:MV_Movie.play_movie");
		    }
		    if (showChapters) {
			// When GPR 10 holds 5, the list opens with the last item on top. Otherwise the stored
			// chapter of playlist 3 becomes the first row, limited to 1..UDV_itemsCount. Example:
			// a stored chapter of 0 starts the rows at 1.
			if (getGPR(10) == 5) {
			    UDV_firstItem = UDV_itemsCount;
			} else {
			    UDV_firstItem = getChapter(3);
			    if (UDV_firstItem < 1) UDV_firstItem = 1;
			    if (UDV_firstItem > UDV_itemsCount) UDV_firstItem = UDV_itemsCount;
			}
			UDF_UpdateScenesList("MM_Chapters");
			activateButtonEx("H:MM_Chapters.Handler", "20", false);
			if (scaleON) scaleBack();
			setStartSegment("S:MM_Chapters.show_menu", 2);
			activateSegment("S:MM_Chapters.show_menu.first_run");
		    }
		    break;
		}
		default:
		    break;
	}
    }


    public int GetChapterNumberByTime( int playListId, long curTimeNano)
	{
	return(getChapterNumberByTime(playListId, curTimeNano));
	}
 	
 	public void stopMovie()
 	{
	selectTitle(2);
	}

    public void numSelectScenesScript(int btn)
    {
    	if(btn <= UDV_itemsCount)
    		{
    		// Every other item is parked at x 2000, beyond the 1920-pixel width. A btn above
    		// UDV_itemsCount changes nothing.
    		for(int ii = 1; ii <= UDV_itemsCount; ii++)
    			{
    			if(ii != btn)
    				{
    				moveToX("F:PM_Jump_Chapter."+ii,2000);
    				}
    		}
    	  	moveToX("F:PM_Jump_Chapter." + btn,1117);
    	  	activateSegment("S:PM_Jump_Chapter.show_menu");
    	}
    }


    /**
     * Called when a playlist mark is reached.
     * @param playListId current playList ID.
     * @param mark current mark (zero based) reached.
     */
    private void execute_onMarkReached(int playListId, int mark) {
		lastPlayMark = mark;
		try {
		    // mark is zero-based and the saved chapter is one-based, hence mark + 1.
		    saveMediaState(playListId,mark+1,-1,true);
		} catch (Throwable thr) {
		}
	getCurrentAudioID();
	getCurrentSubNumber();
	getCurrentSubState();
    }

	/**
	 * Maps a media time in nanoseconds to a one-based chapter by testing ascending upper bounds,
	 * and the first bound the time is below wins. Times at or past the last bound give 20 for
	 * playlist 3 and 2 for playlist 4. Any other playlist always gives 1. Callers subtract 1 to
	 * get the zero-based lastPlayMark.
	 */
	public int getChapterNumberByTime(int playListId, long curTimeNano)
	{
		switch(playListId)
			{
			case 3:

					// The bounds must stay strictly ascending, because the first matching test
					// returns.
					if(curTimeNano < 367999700000L)
				{
					return(1);
				}
				if(curTimeNano < 686276000000L)
				{
					return(2);
				}
				if(curTimeNano < 1122336622222L)
				{
					return(3);
				}
				if(curTimeNano < 1471477077778L)
				{
					return(4);
				}
				if(curTimeNano < 1992872955556L)
				{
					return(5);
				}
				if(curTimeNano < 2201414622222L)
				{
					return(6);
				}
				if(curTimeNano < 2531536077778L)
				{
					return(7);
				}
				if(curTimeNano < 2941403866667L)
				{
					return(8);
				}
				if(curTimeNano < 3278115244444L)
				{
					return(9);
				}
				if(curTimeNano < 3698743788889L)
				{
					return(10);
				}
				if(curTimeNano < 3921007500000L)
				{
					return(11);
				}
				if(curTimeNano < 4365159533333L)
				{
					return(12);
				}
				if(curTimeNano < 4598184000000L)
				{
					return(13);
				}
				if(curTimeNano < 4876753955556L)
				{
					return(14);
				}
				if(curTimeNano < 5401027700000L)
				{
					return(15);
				}
				if(curTimeNano < 5923382866667L)
				{
					return(16);
				}
				if(curTimeNano < 6433100411111L)
				{
					return(17);
				}
				if(curTimeNano < 6556014866667L)
				{
					return(18);
				}
				if(curTimeNano < 7064606288889L)
				{
					return(19);
				}
				return(20);

			case 4:
				if(curTimeNano < 18692411111L)
				{
					return(1);
				}	
				return(2);
			default:
				return(1);
				}
	}

	/**
	 * Each returned time is the matching bound in getChapterNumberByTime plus 0.4 s, so the two
	 * tables must change together. Example: chapter 1 of playlist 3 returns 368,399,700,000 ns,
	 * and getChapterNumberByTime maps that to 2. For n from 1 to 19, getChapterNumberByTime(3,
	 * getChapterTimeByNumber(3, n)) returns n + 1. Chapter numbers with no entry, including 0 and
	 * 20, return 0.
	 */
	public long getChapterTimeByNumber(int playListId, int chapter)
	{
		switch(playListId)
			{
			case 3:

					if(chapter == 1)
					{
						return(368399700000L);
					}
					if(chapter == 2)
					{
						return(686676000000L);
					}
					if(chapter == 3)
					{
						return(1122736622222L);
					}
					if(chapter == 4)
					{
						return(1471877077778L);
					}
					if(chapter == 5)
					{
						return(1993272955556L);
					}
					if(chapter == 6)
					{
						return(2201814622222L);
					}
					if(chapter == 7)
					{
						return(2531936077778L);
					}
					if(chapter == 8)
					{
						return(2941803866667L);
					}
					if(chapter == 9)
					{
						return(3278515244444L);
					}
					if(chapter == 10)
					{
						return(3699143788889L);
					}
					if(chapter == 11)
					{
						return(3921407500000L);
					}
					if(chapter == 12)
					{
						return(4365559533333L);
					}
					if(chapter == 13)
					{
						return(4598584000000L);
					}
					if(chapter == 14)
					{
						return(4877153955556L);
					}
					if(chapter == 15)
					{
						return(5401427700000L);
					}
					if(chapter == 16)
					{
						return(5923782866667L);
					}
					if(chapter == 17)
					{
						return(6433500411111L);
					}
					if(chapter == 18)
					{
						return(6556414866667L);
					}
					if(chapter == 19)
					{
						return(7065006288889L);
					}
				return(0);

			case 4:
					if(chapter == 1)
					{
						return(19092411111L);
					}
				return(0);

			default:
				return(0);
			}
	}




    /**
	 * Gets current chapter.
	 * @return current Chapter number.
     */
	private int discNavigatorGetChapterNumber()
	{
	// Exceptions from the navigator are not caught here, so each caller must handle them. Callers
	// treat the number as one-based.
	return discNavigator.getChapterNumber();
}


	/**
	 * Get data for init Timeline Features.
	 */
	public void UpdateCurrent_PM_Timeline()
	{
		getPlaylistID();
		getCurrentAudioID();
		getCurrentSubID();

		try
		{
			setText("F:PM_Timeline.time", time2str(getMediaTime()));

		}
		catch(Throwable thr)
		{

		}
	}

	public void Store_Streams()
	{
		// Streams are not recorded while a full start is pending, and only playlists 3 and 4 are
		// tracked.
		if(forceStartVideo == true)
		{
			return;
		}

		int playListId = getPlaylistID();

		int streamID = getCurrentAudioID();
		int num = getCurrentSubNumber();
		boolean state = getCurrentSubState();

		switch(playListId)
		{
			case 3:
				selectAudioSubtitleStream(3,streamID,num,state,false);
				break;
			case 4:
				selectAudioSubtitleStream(4,streamID,num,state,false);
				break;
		}
	}

	public int getGroupID(int playListId)
	{
		int ret = -1;
		switch( playListId )
		{
			case 3:
					ret = 3;
				break;
			case 4:
					ret = 4;
				break;
			default:
				break;
		}
		return ret;
	}

	public void Close_Popup(){
		if(scaleON == true)
		    scaleBack();
		activateSegment("S:Movie");
	}
	
	public void restoreStreams()
	{
			// Stored streams are restored only for playlists 3 and 4.
			restoreAudioSubtitle(3);
			restoreAudioSubtitle(4);
	}
}
