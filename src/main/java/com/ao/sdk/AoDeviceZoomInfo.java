/*
 * Immutable record of a zoom state: a zoom type, the maximum and current steps for optical and
 * digital zoom, and a combined value. All are fixed at construction and exposed only through
 * getters.
 */
package com.ao.sdk;

public class AoDeviceZoomInfo {
    private AoDeviceConstant._CST_ZOOM_TYPE type;
    private int opt_max_step;
    private int dig_max_step;
    private int opt_cur_step;
    private int dig_cur_step;
    private int value;

    /**
     * Arguments are stored in order without validation. Both max steps come before both current
     * steps, so the four int parameters are easy to misorder.
     */
    public AoDeviceZoomInfo(AoDeviceConstant._CST_ZOOM_TYPE type, int opt_max_step, int dig_max_step, int opt_cur_step, int dig_cur_step, int value) {
        this.type = type;
        this.opt_max_step = opt_max_step;
        this.dig_max_step = dig_max_step;
        this.opt_cur_step = opt_cur_step;
        this.dig_cur_step = dig_cur_step;
        this.value = value;
    }

    public AoDeviceConstant._CST_ZOOM_TYPE getZoomType() {
        return type;
    }

    public int get_OptMaxStep() {
        return opt_max_step;
    }

    public int get_DigMaxStep() {
        return dig_max_step;
    }

    public int get_OptCurStep() {
        return opt_cur_step;
    }
    public int get_DigCurStep() {
        return dig_cur_step;
    }
    public int getZoomValue() {
        return value;
    }
}
