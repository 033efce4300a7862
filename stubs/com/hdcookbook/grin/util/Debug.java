package com.hdcookbook.grin.util;

/**
 * Stand-in for GRIN's Debug: prints to the error stream, apart from the player's output.
 */
public class Debug
{
    public static void println(Object message)
    {
        System.err.println(message);
    }

    public static void printStackTrace(Throwable t)
    {
        t.printStackTrace();
    }
}
