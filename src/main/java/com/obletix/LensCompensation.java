package com.obletix;

/**
 * A lens model given by its half field of view and a polynomial from the off-axis angle (radians)
 * to the image radius; both lenses of a camera are alike.
 */
abstract class LensCompensation implements ILensCompensation {
    private final double mHalfFov;
    /**
     * The array is kept as passed, not copied. The lens argument is ignored throughout, so both
     * lenses share the model.
     */
    private final double[] mCoefficients;

    /**
     * @param halfFov half field of view in degrees
     * @param coefficients polynomial coefficients from the first power up
     */
    LensCompensation(double halfFov, double[] coefficients) {
        mHalfFov = halfFov;
        mCoefficients = coefficients;
    }

    @Override
    public double getHalfFOV(int lens) {
        return mHalfFov;
    }

    @Override
    public double getValueFromPos(int lens, double normAngle) {
        // The fraction is clamped to 0..1 before it becomes radians. Example: 1.0 for type 0 is
        // 117.5 degrees, 2.0508 rad.
        double angle = Math.toRadians(mHalfFov) * Math.max(0.0, Math.min(normAngle, 1.0));
        double value = 0.0;
        // There is no constant term, so angle 0 always maps to radius 0.
        double power = angle;
        for (double c : mCoefficients) {
            value += c * power;
            power *= angle;
        }
        // Clamped so a fit that overshoots at the rim still stays within the image circle.
        return Math.max(0.0, Math.min(value, 1.0));
    }

    @Override
    public double getStitchAngle(int lens) {
        return 90.0;
    }
}
