package bdplayer.media.protocol.bd;

import javax.media.Duration;
import javax.media.Time;

/**
 * Stand-in for the Blu-ray player's source of bd:// locators (a device). JMF's Manager
 * finds it by the protocol prefix list that the stand-in host sets, and then the
 * player for its content type, "bd".
 */
public class DataSource extends javax.media.protocol.DataSource
{
    public String getContentType()
    {
        return "bd";
    }

    public void connect()
    {
    }

    public void disconnect()
    {
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public Object getControl(String controlType)
    {
        return null;
    }

    public Object[] getControls()
    {
        return new Object[0];
    }

    public Time getDuration()
    {
        return Duration.DURATION_UNKNOWN;
    }
}
