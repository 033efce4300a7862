package javax.tv.xlet;

/**
 * Stand-in for the Blu-ray platform's XletContext: the player's handle of a running Xlet.
 * The menu only hands it on, to select titles.
 */
public interface XletContext
{
}
