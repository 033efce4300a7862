package org.blurayx.s3d.ui;

import org.havi.ui.HVideoConfigTemplate;

/**
 * Stand-in for the Blu-ray platform's stereoscopic video template: its preference
 * S3D (17) takes an S3DProperty.
 */
public class HVideoConfigTemplateS3D extends HVideoConfigTemplate
{
    public static final int S3D = 17;
}
