package org.davic.net;

/**
 * Stand-in for the Blu-ray platform's DAVIC Locator: a locator kept as its text.
 */
public class Locator implements javax.tv.locator.Locator
{
    private String url;

    public Locator(String url)
    {
        this.url = url;
    }

    public String toExternalForm()
    {
        return url;
    }

    public String toString()
    {
        return url;
    }
}
