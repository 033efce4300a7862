package javax.tv.service.selection;

/**
 * Stand-in for the Blu-ray platform's ServiceContextException: no service context for the caller.
 */
public class ServiceContextException extends Exception
{
}
