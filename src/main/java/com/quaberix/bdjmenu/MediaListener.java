/*
 * Callbacks for playlist prefetch, start, end and reached marks, keyed by playlist or mark id.
 */
package com.quaberix.bdjmenu;

/**
 * Listener of any media events.
 */
public interface MediaListener
{
  public void onMediaPrefetched(int playlistID);
  public void onMediaStart(int playlistID);
  public void onMediaEnd(int playlistID);
  public void onMarkReached(int markID);
}
