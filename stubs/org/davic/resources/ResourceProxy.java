package org.davic.resources;

/**
 * Stand-in for the Blu-ray platform's ResourceProxy: a resource that can be reserved.
 */
public interface ResourceProxy
{
    public ResourceClient getClient();
}
