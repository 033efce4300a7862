package javax.tv.service.selection;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

/**
 * Stand-in for the Blu-ray platform's ServiceContext: presents a service, a title of the disc.
 */
public interface ServiceContext
{
    public void select(Locator[] components) throws InvalidLocatorException, SecurityException;
}
