/*
 * Callbacks that the menu director passes on when the show is destroyed, when a segment replaces
 * another, or when an assembly changes its selected part.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;

/**
 * Listener of the show events which {@link MenuDirector} receives.
 */
public interface DirectorListener
{
  public void notifyDestroyed(Show s, Segment activeSegment);
  public void notifySegmentActivated(Segment newSeg, Segment oldSeg);
  public void notifyAssemblyPartSelected(Assembly a, Feature f, Feature oldF, boolean partInFront);
}
