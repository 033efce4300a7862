package javax.tv.media;

import java.awt.Rectangle;

/**
 * Stand-in for the Blu-ray platform's AWTVideoSize: the part of the video that is shown,
 * and where on the screen.
 */
public class AWTVideoSize
{
    private Rectangle source;
    private Rectangle destination;

    public AWTVideoSize(Rectangle source, Rectangle destination)
    {
        this.source = source;
        this.destination = destination;
    }

    public Rectangle getSource()
    {
        return source;
    }

    public Rectangle getDestination()
    {
        return destination;
    }
}
