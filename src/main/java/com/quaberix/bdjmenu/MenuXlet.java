package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * The menu's Xlet, which the Blu-ray player starts: it creates the disc navigator,
 * the director and the show, and starts the show at its first segment.
 */
public class MenuXlet implements Xlet
{
    /** The player's context of this Xlet. */
    public XletContext N;
    /** Movie player and sound clips of the menu. */
    public MenuDiscNavigator P;
    /** The menu's show. */
    public Show show;

    private MenuDirector director;

    public void initXlet(XletContext context)
    {
        N = context;
        P = new MenuDiscNavigator(this);
        P.init();
        director = new MenuDirector(this);
        director.init();
        show = director.createShow();
    }

    public void startXlet()
    {
        show.activateSegment(show.getSegment("S:Initialize"));
    }

    public void pauseXlet()
    {
    }

    /**
     * Destroys the show first, which saves the menu's state, then the director and the navigator.
     */
    public void destroyXlet(boolean unconditional)
    {
        show.destroy();
        director.destroy();
        P.destroy();
    }
}
