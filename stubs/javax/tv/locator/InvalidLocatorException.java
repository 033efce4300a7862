package javax.tv.locator;

/**
 * Stand-in for the Blu-ray platform's InvalidLocatorException: a locator that can't be selected.
 */
public class InvalidLocatorException extends Exception
{
}
