package com.hdcookbook.grin;

/**
 * Stand-in for GRIN's Node: a part of a show that the binary reader makes.
 */
public interface Node
{
}
