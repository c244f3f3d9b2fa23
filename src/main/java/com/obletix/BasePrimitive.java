package com.obletix;

import android.graphics.PointF;

/** Base of the meshes: the fisheye centre in texture space, (0.5, 0.5) when none is given. */
class BasePrimitive {
    protected static final float DEFAULT_CENTER = 0.5f;

    BasePrimitive() {
    }

    /**
     * Null gives a new point at the middle; any other centre is returned as given.
     */
    protected PointF getCenter(PointF center) {
        if (center == null) {
            return new PointF(DEFAULT_CENTER, DEFAULT_CENTER);
        }
        return center;
    }
}
