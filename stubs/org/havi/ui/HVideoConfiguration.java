package org.havi.ui;

/**
 * Stand-in for the Blu-ray player's video configurations: each is described by a template.
 */
public class HVideoConfiguration
{
    private HVideoConfigTemplate template;

    HVideoConfiguration(HVideoConfigTemplate template)
    {
        this.template = template;
    }

    public HVideoConfigTemplate getConfigTemplate()
    {
        return template;
    }
}
