package javax.tv.media;

import javax.media.Control;

/**
 * Stand-in for the Blu-ray platform's AWTVideoSizeControl: scales and places the video.
 */
public interface AWTVideoSizeControl extends Control
{
    public AWTVideoSize getSize();

    public boolean setSize(AWTVideoSize size);
}
