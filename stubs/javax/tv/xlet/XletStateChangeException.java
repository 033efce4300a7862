package javax.tv.xlet;

/**
 * Stand-in for the Blu-ray platform's XletStateChangeException: an Xlet could not change its state.
 */
public class XletStateChangeException extends Exception
{
}
