package com.obletix;

/** Lens type 0: 235 degree lens, the sixth-order fit that the fisheye meshes use. */
class LensCompensation136 extends LensCompensation {
    LensCompensation136() {
        // Angle in radians, first power first; getValueFromPos clamps the sum to 0..1.
        super(117.5, new double[] {0.37676829844, -0.004885705144, 0.306492652948, -0.319517577533,
                0.14192666141, -0.025442705099});
    }
}
