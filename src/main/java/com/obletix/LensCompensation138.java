package com.obletix;

/** Lens type 1: 214 degree lens, the fifth-order fit that the fisheye meshes use for it. */
class LensCompensation138 extends LensCompensation {
    LensCompensation138() {
        // Angle in radians, first power first; getValueFromPos clamps the sum to 0..1.
        super(107.0, new double[] {0.379304210704049, 0.0126343541596725, -0.00163057541794842,
                0.0739231778879912, -0.0282768400561508});
    }
}
