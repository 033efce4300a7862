package com.hdcookbook.grin.io.binary;

import com.hdcookbook.grin.Show;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for GRIN's binary show reader. The scene is not part of the project:
 * it reads no scene, and the show keeps its blank placeholder segments.
 */
public class GrinBinaryReader
{
    public GrinBinaryReader(InputStream in)
    {
    }

    public void readShow(Show show) throws IOException
    {
    }
}
