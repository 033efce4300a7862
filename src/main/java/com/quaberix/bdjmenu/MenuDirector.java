/*
 * GRIN director for the disc menu: it loads the show from the binary menu.grin asset, counts
 * inactivity ticks, and hands them to an InactivityListener once a threshold is reached. It
 * forwards segment, assembly and destroy notifications to an optional DirectorListener and
 * remembers the active segment. It also sets the default video device's stereoscopic mode and
 * resolution, and it reads the S3D preference and player status registers to report stereo
 * capability. The tick methods are synchronized, so counting and resetting from different threads
 * see one consistent count.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Director;
import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.io.binary.GrinBinaryReader;
import com.hdcookbook.grin.util.AssetFinder;
import com.hdcookbook.grin.util.Debug;

import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bluray.system.RegisterAccess;
import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

public class MenuDirector extends Director {

    private MenuXlet menuXlet;

    private boolean destroyed = false;

    private int ticks; 
  private InactivityListener inactivityListener;
    
    private DirectorListener directorListener;
  
    private S3DProperty requestedOutputMode = S3DProperty.TWOD_OUTPUT;

    /**
     * Number of ticks from which every further tick notifies the inactivity listener; it is 6
     * unless changed through setTicksNumber or directly.
     */
    public int ticksNumber = 6;

    private Show show;

    /**
     * Last segment seen by notifySegmentActivated and passed to the listener on destroy; it is
     * null until the first activation.
     */
    private Segment activeSegment;


    public MenuDirector(MenuXlet menuXlet) {
	super();
	this.menuXlet = menuXlet;
    }


    public void init() {
    }

    
    public Show createShow() {

	// Kept in the field so notifyDestroyed can hand the show to the DirectorListener.
	show = new Show(this);
	InputStream in;
	BufferedInputStream bin = null;
	try {
	    in = AssetFinder.getURL("menu.grin").openStream();
	    bin = new BufferedInputStream(in);
	    GrinBinaryReader gbr = new GrinBinaryReader(bin);
	    gbr.readShow(show);
	} catch (IOException ex) {
	    // A missing or unreadable menu is fatal, so the IOException is rethrown unchecked with its
	    // cause.
	    throw new RuntimeException("Cannot read the show menu.grin!", ex);
	} finally {
	    try {
		if (bin != null) bin.close();
	    } catch (IOException ex) {
	    }
	}

	return show;
    }

    public void destroy() {
	synchronized (this) {
	    this.destroyed = true;
	}
    }


    public MenuDiscNavigator getDiscNavigator() {

	return menuXlet.P;
    }

    public synchronized void setInactivityListener(InactivityListener value) {
	  this.inactivityListener = value;
    }

    public synchronized void setTicksNumber(int value){
        this.ticksNumber = value;
    }

    public synchronized void incrementTicks(){
	  ticks++;
    
	  Debug.println("Tick is incremented! " + ticks);
    
	  // The count is not reset here, so once it reaches ticksNumber every later tick notifies
	  // again until resetTicks runs; with ticksNumber 6, ticks 6, 7 and 8 each trigger. The
	  // listener receives the xlet's show, not the show field.
	  if (ticks >= ticksNumber) {
		Show s = menuXlet.show;
		Debug.println("Inactivity listener " + inactivityListener);
		inactivityListener.notifyInactivity(s);
	  }
    }

  /**
   * Resets the inactivity tick counter.
   */
  public synchronized void resetTicks(){
    ticks = 0;
    Debug.println("Ticks:" + ticks);

  }

	/**
	 * Sets the stereoscopic mode and pixel resolution of the default video device.
	 * @param s3dMode
	 * @param resolution
	 */
	public void setVideoDeviceOutputMode(S3DProperty s3dMode, Dimension resolution) {
	   	  if (s3dMode == null) {
	   		  throw new IllegalArgumentException("Stereoscopic mode is null!");
	   	  }
  	      if (resolution == null) {
	  	      throw new IllegalArgumentException("pixelResolution is null!");
	  	  }
  	  
		  HVideoDevice videoDevice = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
		  
		  // The device is reserved first because HAVi lets a video configuration be changed only
		  // by the holder of the reservation.
		  videoDevice.reserveDevice(new c(this));
		  
		  HVideoConfigTemplateS3D template = new HVideoConfigTemplateS3D();
		  // Both preferences are REQUIRED, so getBestConfiguration returns null unless a
		  // configuration matches both mode and resolution, and that case becomes an
		  // IllegalArgumentException.
		  template.setPreference(HVideoConfigTemplateS3D.S3D, s3dMode, HScreenConfigTemplate.REQUIRED);
		  
		  template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, resolution, HScreenConfigTemplate.REQUIRED);
		  
	      HVideoConfiguration bestConfig = videoDevice.getBestConfiguration(template);
	      if (bestConfig == null) {
	    	  throw new IllegalArgumentException("Cannot find requested video device configuration!");
	      }
	      
	      // Failures to apply the configuration are only printed and the method returns normally;
	      // the boolean result is only logged.
	      try {
			boolean result = videoDevice.setVideoConfiguration(bestConfig);
			      Debug.println("*** Result of Video Configuration setting:" + result);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (HPermissionDeniedException e) {
			e.printStackTrace();
		} catch (HConfigurationException e) {
			e.printStackTrace();
		}
	  }
	
	private Object getS3DPreferenceObject(){
		// Reads the preference from the device's current configuration template, so the checks
		// below report the active mode rather than the requested one.
		return HScreen.getDefaultHScreen().getDefaultHVideoDevice()
				.getCurrentConfiguration().getConfigTemplate()
				.getPreferenceObject(HVideoConfigTemplateS3D.S3D);		
	}
	
	public boolean isS3DPreferenceValueTWOD_OUTPUT(){
		return S3DProperty.TWOD_OUTPUT.equals(getS3DPreferenceObject());
	}
	
	public boolean isS3DPreferenceValueONE_PLANE(){
		return S3DProperty.ONE_PLANE.equals(getS3DPreferenceObject());
	}

	public boolean isS3DPreferenceValueTWO_PLANES(){
		return S3DProperty.TWO_PLANES.equals(getS3DPreferenceObject());
	}


	/**
	 * Returns result of getPSR(24) & 0x20). Indicates
	 * if the device is Stereoscopic BDJ capable device
	 * @return  true if getPSR(24) & 0x20 is done. See BDJ specification.
	 */
	public boolean isStereoBDJCapable(){
		boolean result=false;
		try{
			// Tests bit 0x20 of PSR 24, so a register value of 0x25 gives 0x20 == 32, which is
			// true; a register read that throws IllegalArgumentException yields false.
			result = (RegisterAccess.getInstance().getPSR(24) & 0x20) == 32;
		}catch (IllegalArgumentException iae){
		}
		return result;
	}
	
	/**
	 *   Returns result of getPSR(23) & 0x01). Indicates
	 *   if the device supports stereoscopic BD-J applications.  
	 * @return true if getPSR(23) & 0x01
	 */
	public boolean isSupportsStereo(){
		boolean result=false;
		try{
			// Tests the lowest bit of PSR 23, so any odd register value gives true; a failed
			// register read yields false.
			result = (RegisterAccess.getInstance().getPSR(23) & 0x01) == 1;
		}catch (IllegalArgumentException iae){
		}
		return result;
		
	}
  
	
	  /**
    * Returns S3DProperty currently requested as a result of setRequestedOutputVideoMode call. 
    */
	public S3DProperty getRequestedOutputVideoMode(){
		return requestedOutputMode;		
	}
	
	/**
    * Records a requested change in 3D display type for later verification. 
    * @see #getRequestedOutputVideoMode()
    */
	public void setRequestedOutputVideoMode(S3DProperty mode){
		// Only records the mode; the device itself is changed through setVideoDeviceOutputMode.
		this.requestedOutputMode =  mode;
	}
  
 
    /**
     * Installs <code>DirectorListener</code>.
     * @param l the listener, probably <code>MenuDirectorListener</code>
     */
    public void setDirectorListener(DirectorListener l)
    {
        directorListener = l;
    }
    @Override
    public void notifyDestroyed()
    {
        if (directorListener != null)
        {
            // The listener sees the show and the last active segment before the superclass handles
            // destruction.
            directorListener.notifyDestroyed(show, activeSegment);
        }
        super.notifyDestroyed();
    }
    @Override
    public void notifySegmentActivated(Segment newSeg, Segment oldSeg)
    {
        // Recorded before forwarding, so the listener and a later notifyDestroyed both see the new
        // segment.
        activeSegment = newSeg;
        if (directorListener != null)
        {
            directorListener.notifySegmentActivated(newSeg, oldSeg);
        }
        super.notifySegmentActivated(newSeg, oldSeg);
    }
    @Override
    public void notifyAssemblyPartSelected(Assembly assembly,
            Feature f, Feature oldFeature, boolean partInFront)
    {
        if (directorListener != null)
        {
            directorListener.notifyAssemblyPartSelected(assembly, f, oldFeature, partInFront);
        }
        super.notifyAssemblyPartSelected(assembly, f, oldFeature, partInFront);
    }
    

}
