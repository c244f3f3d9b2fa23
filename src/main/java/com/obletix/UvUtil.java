package com.obletix;

import android.graphics.PointF;

/**
 * Maps one cell of a ring, segment or panorama grid onto the fisheye image circle.
 * Rows run from the rim of the circle (row 0, the angle 90 + viewAngle - margin off the lens axis)
 * towards its centre over cropHeight of that range; columns are sectors of sectorAngle degrees.
 * The radius follows the same law as DomePrimitive: tan(phi / 2) / tan((90 + viewAngle) / 2).
 */
class UvUtil {
    private final PointF mCenter;
    private final double mSectorAngle;
    private final float mCropHeight;
    private final float mViewAngle;
    private final float mEisMargin;

    UvUtil(PointF center, double sectorAngle, float cropHeight, float viewAngle, float eisMargin) {
        mCenter = center;
        mSectorAngle = sectorAngle;
        mCropHeight = cropHeight;
        mViewAngle = viewAngle;
        mEisMargin = eisMargin;
    }

    /** Off-axis angle in degrees at row fraction t (0 = rim, 1 = cropHeight towards the centre). */
    double getPhi(double t) {
        // 90 + viewAngle is the edge of the image circle. The margin is cut off the rim, so row 0
        // starts that many degrees inside it.
        double total = 90.0 + mViewAngle - mEisMargin;
        // For example, viewAngle 10, margin 5 and cropHeight 0.5 give a total of 95. Row fraction
        // 0 is then 95 degrees and row fraction 1 is 47.5 degrees.
        return total * (1.0 - t * mCropHeight);
    }

    /** Radius in texture units (0.5 is the rim of the image circle) for an off-axis angle. */
    double getRadius(double phiDeg) {
        // Dividing by the radius at 90 + viewAngle maps that angle to 0.5 and the lens axis to 0.
        double full = Math.tan(Math.toRadians((90.0 + mViewAngle) / 2.0));
        return Math.tan(Math.toRadians(phiDeg / 2.0)) / full / 2.0;
    }

    PointF getUv(double angleDeg, double phiDeg, float yOffset) {
        // The angle is negated, so columns run the opposite way round from the sign of u.
        double theta = -Math.toRadians(angleDeg);
        double l = getRadius(phiDeg);
        float u = (float) (Math.sin(theta) * l) + mCenter.x;
        // v is measured from the bottom edge (1 - centre.y), and yOffset scales only the vertical
        // radius.
        float v = (float) (Math.cos(theta) * l * yOffset) + (1.0f - mCenter.y);
        return new PointF(u, v);
    }

    /**
     * Returns the corners of cell (row, angle): 0 inner edge at angle, 1 inner edge at
     * angle + sector, 2 outer edge at angle + sector, 3 outer edge at angle.
     */
    PointF[] createTrapezoid(int row, int rowCount, double angleDeg, float yOffset) {
        // A larger row index lies closer to the centre, so row + 1 gives the inner edge.
        double outer = getPhi((double) row / rowCount);
        double inner = getPhi((double) (row + 1) / rowCount);
        double next = angleDeg + mSectorAngle;
        return new PointF[] {
                getUv(angleDeg, inner, yOffset),
                getUv(next, inner, yOffset),
                getUv(next, outer, yOffset),
                getUv(angleDeg, outer, yOffset)
        };
    }
}
