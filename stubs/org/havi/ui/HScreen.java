package org.havi.ui;

/**
 * Stand-in for the Blu-ray player's screen (a device): one screen with one video device.
 */
public class HScreen
{
    private static HScreen defaultScreen = new HScreen();

    private HVideoDevice videoDevice = new HVideoDevice();

    public static HScreen getDefaultHScreen()
    {
        return defaultScreen;
    }

    public HVideoDevice getDefaultHVideoDevice()
    {
        return videoDevice;
    }
}
