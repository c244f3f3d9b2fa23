package com.obletix;

/**
 * Lens types 2 and 3: a 200 degree lens taken as equidistant (the radius grows with the angle),
 * as no fit for it is known.
 */
class LensCompensation139 extends LensCompensation {
    LensCompensation139() {
        // The single coefficient is 1 / (100 degrees in radians), so the rim maps to 1 and 50
        // degrees to 0.5.
        super(100.0, new double[] {1.0 / Math.toRadians(100.0)});
    }
}
