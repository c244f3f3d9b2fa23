package com.obletix;

/**
 * What every expander (one view mode's mesh, shader and camera) offers to the front end, and the
 * small value types that the front end, the expanders and their callers share.
 */
public interface IExpander {

    /** Lower and upper bound of a view position axis. */
    class LimitPos {
        /**
         * The implementations shown fill min as the negative of max, both 0 when the picture
         * cannot move.
         */
        public float min;
        public float max;

        public LimitPos() {
        }

        /**
         * No check that min is at most max.
         */
        public void set(float min, float max) {
            this.min = min;
            this.max = max;
        }
    }

    /** One gyro or accelerometer sample (or any x, y, z triple). */
    class Axis {
        public float x;
        public float y;
        public float z;

        public Axis() {
        }

        public void set(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /** A surface size kept until the expander exists. */
    class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** A colour with components in 0..1. */
    class ARGB {
        public float r;
        public float g;
        public float b;
        public float a;

        public ARGB(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }
    }

    void dumpVersion();

    void changeSize(int width, int height);

    void drawFrame();

    boolean drawFrame(int frameIndex);

    void setViewPosition(float x, float y);

    /**
     * The implementations shown ignore 0.
     */
    void setScale(float scale);

    void setFrontModeAspect(float aspect);

    /**
     * Quarter turns; the front view takes them modulo 4.
     */
    void setRotate(int rotate);

    void setViewMode(int mode);

    /**
     * Either argument may be null to skip that axis; the implementations shown check both.
     */
    void getLimitedPosition(LimitPos x, LimitPos y);

    void setLensCalib(float pitch, float yaw, float roll, float cx, float cy, float radius);
}
