package com.hdcookbook.grin.input;

/**
 * Stand-in for GRIN's visual remote control handler (a menu's buttons).
 */
public abstract class VisualRCHandler extends RCHandler
{
    public abstract int getState();

    public abstract String getStateName(int state);

    public abstract int lookupState(String name);

    public abstract void setState(int newState, boolean newActivated, boolean runCommands);
}
