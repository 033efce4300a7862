package org.bluray.net;

import org.davic.net.InvalidLocatorException;

/**
 * Stand-in for the Blu-ray platform's BDLocator: a bd:// locator of a title
 * ("bd://0002", hexadecimal), of a playlist and its mark ("bd://PLAYLIST:00003.MARK:00004")
 * or of a sound ("bd://SOUND:01"). Its parts are read from its text.
 */
public class BDLocator extends org.davic.net.Locator
{
    public static final int NOTLOCATED = -1;

    private int titleNumber = NOTLOCATED;
    private int playListId = NOTLOCATED;
    private int markId = NOTLOCATED;

    public BDLocator(String url) throws InvalidLocatorException
    {
        super(url);
        if (url == null || !url.startsWith("bd://"))
        {
            throw new InvalidLocatorException(url);
        }
        String[] parts = url.substring(5).split("\\.");
        try
        {
            for (int i = 0; i < parts.length; i++)
            {
                if (parts[i].startsWith("PLAYLIST:"))
                {
                    playListId = Integer.parseInt(parts[i].substring(9));
                }
                else if (parts[i].startsWith("MARK:"))
                {
                    markId = Integer.parseInt(parts[i].substring(5));
                }
                else if (parts[i].indexOf(':') < 0)
                {
                    titleNumber = Integer.parseInt(parts[i], 16);
                }
            }
        }
        catch (NumberFormatException ex)
        {
            throw new InvalidLocatorException(url);
        }
    }

    public BDLocator(String disc, int titleNum, int playList, int playItem, int mark,
            String[] componentTags) throws InvalidLocatorException
    {
        // componentTags is ignored, so unlike the platform's BDLocator, no component part enters
        // the text.
        this("bd://" + (disc == null ? "" : disc + ".")
                + (titleNum < 0 ? "" : Integer.toHexString(titleNum) + ".")
                + "PLAYLIST:" + digits(playList)
                + (playItem < 0 ? "" : ".ITEM:" + digits(playItem))
                + (mark < 0 ? "" : ".MARK:" + digits(mark)));
    }

    private static String digits(int number)
    {
        String text = "0000" + number;
        return text.substring(text.length() - 5);
    }

    public int getTitleNumber()
    {
        return titleNumber;
    }

    public int getPlayListId()
    {
        return playListId;
    }

    public int getMarkId()
    {
        return markId;
    }
}
