package com.hdcookbook.grin;

/**
 * Stand-in for GRIN's GrinXHelper: the base of a show's command extension class.
 */
public class GrinXHelper implements Node
{
    protected Show show;
    protected int commandNumber;

    public GrinXHelper(Show show)
    {
        this.show = show;
    }

    public void setCommandNumber(int commandNumber)
    {
        this.commandNumber = commandNumber;
    }

    public void execute(Show caller)
    {
    }
}
