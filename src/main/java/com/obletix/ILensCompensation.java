package com.obletix;

/**
 * Lens model of a dual-fisheye camera: for each lens (0 front, 1 back) its half field of view,
 * its distortion (off-axis angle to image radius) and the off-axis angle of the stitch seam.
 */
interface ILensCompensation {
    /** Half field of view of the lens in degrees. */
    double getHalfFOV(int lens);

    /**
     * Image radius (0 centre .. 1 rim of the image circle) for an off-axis angle given as a
     * fraction of the half field of view; clamped to 0..1.
     */
    double getValueFromPos(int lens, double normAngle);

    /** Off-axis angle in degrees where the two lenses are stitched. */
    double getStitchAngle(int lens);
}
