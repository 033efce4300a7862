package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

/**
 * Listener of the menu's inactivity, called by {@link MenuDirector} once its ticks are counted.
 */
public interface InactivityListener
{
  public void notifyInactivity(Show show);
}
