package org.bluray.system;

/**
 * Stand-in for the Blu-ray player's registers (a device): the player status registers
 * (PSR), which the stand-in player writes, and the general purpose registers (GPR).
 */
public class RegisterAccess
{
    private static RegisterAccess instance = new RegisterAccess();

    private int[] psr = new int[128];
    private int[] gpr = new int[4096];

    public static RegisterAccess getInstance()
    {
        return instance;
    }

    public int getGPR(int num)
    {
        // A number outside the array throws ArrayIndexOutOfBoundsException here, where the
        // platform's class throws IllegalArgumentException.
        return gpr[num];
    }

    public int getPSR(int num)
    {
        return psr[num];
    }

    public void setGPR(int num, int value)
    {
        gpr[num] = value;
    }

    /**
     * The player's side: only the player writes its status registers.
     */
    public void setPSR(int num, int value)
    {
        psr[num] = value;
    }
}
