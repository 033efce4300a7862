package javax.tv.service.selection;

import javax.tv.locator.Locator;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;

/**
 * Stand-in for the Blu-ray player's title selection (a device): selecting a title's
 * locator makes it the current title (PSR4).
 */
public class ServiceContextFactory
{
    private static ServiceContextFactory instance = new ServiceContextFactory();

    public static ServiceContextFactory getInstance()
    {
        return instance;
    }

    public ServiceContext getServiceContext(XletContext context)
            throws SecurityException, ServiceContextException
    {
        return new ServiceContext()
        {
            public void select(Locator[] components)
            {
                RegisterAccess.getInstance().setPSR(4, ((BDLocator) components[0]).getTitleNumber());
            }
        };
    }
}
