package org.davic.resources;

/**
 * Stand-in for the Blu-ray platform's ResourceClient: the holder of a reserved resource.
 */
public interface ResourceClient
{
    public boolean requestRelease(ResourceProxy proxy, Object requestData);

    public void release(ResourceProxy proxy);

    public void notifyRelease(ResourceProxy proxy);
}
