package org.havi.ui;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * Stand-in for the Blu-ray player's screen devices: a device that the application
 * reserves before it configures it.
 */
public class HScreenDevice implements ResourceProxy
{
    private ResourceClient client;

    public boolean reserveDevice(ResourceClient client)
    {
        this.client = client;
        return true;
    }

    public ResourceClient getClient()
    {
        return client;
    }
}
