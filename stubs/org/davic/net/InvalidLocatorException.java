package org.davic.net;

/**
 * Stand-in for the Blu-ray platform's InvalidLocatorException: a locator that does not parse.
 */
public class InvalidLocatorException extends Exception
{
    public InvalidLocatorException(String reason)
    {
        super(reason);
    }
}
