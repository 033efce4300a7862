package javax.tv.locator;

/**
 * Stand-in for the Blu-ray platform's Locator: the address of a piece of content.
 */
public interface Locator
{
    public String toExternalForm();
}
