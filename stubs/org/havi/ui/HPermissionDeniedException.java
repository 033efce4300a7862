package org.havi.ui;

/**
 * Stand-in for the Blu-ray platform's HPermissionDeniedException: the device is not reserved.
 */
public class HPermissionDeniedException extends Exception
{
    public HPermissionDeniedException(String reason)
    {
        super(reason);
    }
}
