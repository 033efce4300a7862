package org.havi.ui;

import java.awt.Dimension;

import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;

/**
 * Stand-in for the Blu-ray player's video device: full HD video in 2D or in one of the
 * stereoscopic modes. Its current configuration starts in 2D.
 */
public class HVideoDevice extends HScreenDevice
{
    private HVideoConfiguration[] configurations = {
        configuration(S3DProperty.TWOD_OUTPUT),
        configuration(S3DProperty.ONE_PLANE),
        configuration(S3DProperty.TWO_PLANES) };

    private HVideoConfiguration currentConfiguration = configurations[0];

    private HVideoConfiguration configuration(S3DProperty mode)
    {
        HVideoConfigTemplate template = new HVideoConfigTemplate();
        template.setPreference(HVideoConfigTemplateS3D.S3D, mode, HScreenConfigTemplate.REQUIRED);
        template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080),
                HScreenConfigTemplate.REQUIRED);
        return new HVideoConfiguration(template);
    }

    /**
     * @return the first configuration that has all that the template requires, or null
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate template)
    {
        for (int i = 0; i < configurations.length; i++)
        {
            if (template.isConfigSupported(configurations[i]))
            {
                return configurations[i];
            }
        }
        return null;
    }

    public HVideoConfiguration getCurrentConfiguration()
    {
        return currentConfiguration;
    }

    public boolean setVideoConfiguration(HVideoConfiguration configuration)
            throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        if (getClient() == null)
        {
            throw new HPermissionDeniedException("The video device is not reserved");
        }
        currentConfiguration = configuration;
        return true;
    }
}
