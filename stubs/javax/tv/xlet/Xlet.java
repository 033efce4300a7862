package javax.tv.xlet;

/**
 * Stand-in for the Blu-ray platform's Xlet: the application that the player loads from the disc.
 */
public interface Xlet
{
    public void initXlet(XletContext context) throws XletStateChangeException;

    public void startXlet() throws XletStateChangeException;

    public void pauseXlet();

    public void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
