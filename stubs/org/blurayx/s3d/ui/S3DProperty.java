package org.blurayx.s3d.ui;

/**
 * Stand-in for the Blu-ray platform's stereoscopic output modes.
 */
public class S3DProperty
{
    public static final S3DProperty ONE_PLANE = new S3DProperty();
    public static final S3DProperty TWO_PLANES = new S3DProperty();
    public static final S3DProperty TWOD_OUTPUT = new S3DProperty();

    private S3DProperty()
    {
    }
}
