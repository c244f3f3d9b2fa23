/*
 * Keeps one snapshot of camera setting state, split into small holder objects: list holders
 * pairing a current value with a count and an item array, mask holders pairing a value with
 * available and visible bit masks, and plain int flags. The constructor stores the plain flags and
 * then calls InitAofWifiInfo, so every holder field is non-null before any Init or set method
 * runs. Most Init methods overwrite a whole holder from caller values, while set methods change
 * one flag or a value with its masks. Many writes are followed by a Dbug.d call that prints the
 * stored fields.
 */
package com.ao.sdk.AoCommon_device;

import com.ao.sdk.Dbug;

public class AoWiFiInfo {

    /**
     * List holder whose constructor sets count to the array length of 30 while every item is still
     * zero, so a loop up to count over a fresh holder reads 30 zeros.
     */
    public class cEV {
        public static final int MAX_EV_ITEM_NUM = 30;
        public int value;
        public int count;
        /**
         * InitEV replaces this array with the caller's array reference instead of filling it, so
         * its length after that is whatever the caller passed.
         */
        public int[] items = new int[MAX_EV_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cEV() {
            super();
            this.count = MAX_EV_ITEM_NUM;
        }

    }

    /**
     * Same layout as the EV holder, with room for 16 items and count starting at 16.
     */
    public class cISO {
        public static final int MAX_ISO_ITEM_NUM = 16;
        public int value;
        public int count;
        public int[] items = new int[MAX_ISO_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cISO() {
            super();
            this.count = MAX_ISO_ITEM_NUM;
        }
    }

    /**
     * Same layout as the EV holder, with room for 66 items and count starting at 66.
     */
    public class cShutter {
        public static final int MAX_SHUTTER_ITEM_NUM = 66;
        public int value;
        public int count;
        public int[] items = new int[MAX_SHUTTER_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cShutter() {
            super();
            this.count = MAX_SHUTTER_ITEM_NUM;
        }
    }

    /**
     * Same layout as the shutter holder, also sized for 66 items.
     */
    public class cAperture {
        public static final int MAX_APERTURE_ITEM_NUM = 66;
        public int value;
        public int count;
        public int[] items = new int[MAX_APERTURE_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cAperture() {
            super();
            this.count = MAX_APERTURE_ITEM_NUM;
        }
    }

    /**
     * Zoom holder with no item list; all ints start at zero, and in this class only InitZoom
     * writes them.
     */
    public class cZoom {
        public int type;
        public int opt_step;
        public int dig_step;
        public int opt_curr_value;
        public int dig_curr_value;
        public int magnification_integer;
        public int magnification_decimal;
        public byte reserved[] = new byte[12];

        cZoom() {
            super();
        }
    }

    public class cPeriod_Cap {
        public static final int MAX_PERIOD_CAP_ITEM_NUM = 16;
        public int value;
        public int count;
        public int[] items = new int[MAX_PERIOD_CAP_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cPeriod_Cap() {
            super();
            this.count = MAX_PERIOD_CAP_ITEM_NUM;
        }
    }

    public class cTimeElapse {
        public static final int MAX_TIME_LAPSE_ITEM_NUM = 16;
        public int value;
        public int count;
        public int[] items = new int[MAX_TIME_LAPSE_ITEM_NUM];
        public byte reserved[] = new byte[16];

        cTimeElapse() {
            super();
            this.count = MAX_TIME_LAPSE_ITEM_NUM;
        }
    }

    /**
     * Mask holder with 32-bit available and visible masks beside the current value; setters that
     * take a single mask argument copy it into both available and visible.
     */
    public class cBitWise32 {
        public int available;
        public int visible;
        public int value;
        public byte reserved[] = new byte[20];

        cBitWise32() {
            super();
        }
    }

    /**
     * Same three fields as cBitWise32 but as longs, used by the four settings declared with this
     * type.
     */
    public class cBitWise64 {
        public long available;
        public long visible;
        public long value;
        public byte reserved[] = new byte[24];

        cBitWise64() {
            super();
        }
    }

    /**
     * Has no explicit constructor, so its three ints stay zero until InitSetFocus.
     */
    public class cSetFocus {
        public int set_focus_id_x;
        public int set_focus_id_y;
        public int set_focus_result;
    }

    /**
     * setEis takes selectable first and on second, the reverse of the field order here.
     */
    public class cEisMode {
        public long on;
        public long selectable;
        public byte reserved[] = new byte[8];

        cEisMode() {
            super();
        }
    }

    /**
     * Unlike the other list holders, the constructor leaves count at 0 while items has room for
     * 16, so a loop up to count over a fresh holder visits nothing.
     */
    @SuppressWarnings("CanBeFinal")
    public class cRes_Aspect_Ratio {
        public int value;
        public int count;
        /**
         * An instance field rather than static, used only to size items when the holder is built.
         */
        final int MAX_UI_RESOLUTION_NUM = 16;
        public int[] items = new int[MAX_UI_RESOLUTION_NUM];
        public byte reserved[] = new byte[8];
        cRes_Aspect_Ratio() {
            super();
        }
    }

    /**
     * Written only through InitOIS, which sets on and leaves reserved as built.
     */
    @SuppressWarnings("CanBeFinal")
    public class cOisMode {
        public int on;
        public byte reserved[] = new byte[12];

        cOisMode() {
            super();
        }
    }

    /**
     * Tag passed to every Dbug.d call in this class.
     */
    final String TAG = "AoWiFiInfo";

    /**
     * Set from the constructor's ncmd argument and later through setInfoId.
     */
    public int infoID;

    public cEV ev;
    public cISO iso;
    public cShutter shutter;
    public cAperture aperture;
    public cZoom zoom;
    public cPeriod_Cap period_cap;
    public cTimeElapse time_lapse;
    /**
     * Ten fields share one declaration, but InitAofWifiInfo gives each its own cBitWise32, so they
     * never share state.
     */
    public cBitWise32 wb, flash,
            cap_size, fov,
            cap_mode, self_cap_mode, cap_op_mode,
            img_quality,
            lensMode,
            soundVolume;
    /**
     * Each of these four also gets its own cBitWise64 in InitAofWifiInfo.
     */
    public cBitWise64 scene, color_filter,
            loop_record,
            mov_size;
    public cSetFocus setfocus;
    public cEisMode eis;
    cRes_Aspect_Ratio mResAspectRatio;
    @SuppressWarnings("FieldCanBeLocal")
    private int mEV;

    /**
     * Plain flags stored by the constructor; of these only cs_aspectratio, unfold_mode,
     * motion_detect and notify_g_sensor have setters here.
     */
    public int blink;
    public int ascn;
    public int cs_aspectratio;
    public int face_detect;
    public int save_raw;
    public int animal_cap;
    public int burst_cap;
    public int motion_detect;
    public int unfold_mode;
    public int notify_g_sensor;

    cOisMode mOISMode;
    /**
     * Both keep 0 until SetNightViewValue or setSupportListInfo writes them.
     */
    public int mNightView_Enable = 0;
    public long mSupportListInfo = 0;
    /**
     * Both are created by InitAofWifiInfo with value and enableState at -1.
     */
    public WindCutInfo windCutInfo;
    public DateTimePrintInfo dateStamp;

    /**
     * Stores ncmd as infoID and every other argument under the field of the same name, logs
     * unfold_mode, then allocates the holders.
     */
    public AoWiFiInfo(int ncmd, int blink,
                      int ascn, int cs_aspectratio,
                      int face_detect, int save_raw,
                      int animal_cap, int burst_cap,
                      int motion_detect,
                      int unfold_mode,
                      int notify_g_sensor) {

        this.infoID = ncmd;
        this.blink = blink;

        this.ascn = ascn;
        this.cs_aspectratio = cs_aspectratio;
        this.face_detect = face_detect;
        this.save_raw = save_raw;
        this.animal_cap = animal_cap;
        this.burst_cap = burst_cap;
        this.motion_detect = motion_detect;
        this.unfold_mode = unfold_mode;
        this.notify_g_sensor = notify_g_sensor;

        Dbug.d(TAG, "unfold_mode : " + this.unfold_mode);

        // InitAofWifiInfo does not touch the plain flags, so the values stored above survive it.
        InitAofWifiInfo();
    }

    /**
     * Allocates a fresh holder for every holder field. Calling it again after construction
     * discards what Init and set methods stored: list holders return to zero items, masks to zero,
     * wind cut and date stamp to -1.
     */
    public void InitAofWifiInfo() {
        ev = new cEV();
        iso = new cISO();
        shutter = new cShutter();
        aperture = new cAperture();
        zoom = new cZoom();
        period_cap = new cPeriod_Cap();
        time_lapse = new cTimeElapse();
        wb = new cBitWise32();
        flash = new cBitWise32();
        cap_size = new cBitWise32();
        mov_size = new cBitWise64();
        img_quality = new cBitWise32();
        fov = new cBitWise32();
        color_filter = new cBitWise64();
        scene = new cBitWise64();
        cap_mode = new cBitWise32();
        self_cap_mode = new cBitWise32();
        cap_op_mode = new cBitWise32();
        loop_record = new cBitWise64();
        setfocus = new cSetFocus();
        eis = new cEisMode();
        mOISMode = new cOisMode();
        mResAspectRatio = new cRes_Aspect_Ratio();
        lensMode = new cBitWise32();
        soundVolume = new cBitWise32();
        windCutInfo = new WindCutInfo();
        dateStamp = new DateTimePrintInfo();
    }

    /**
     * Stores arg3 and data3 by reference, so later changes to those arrays show here. The logging
     * loop needs arg2 no larger than arg3.length, or it throws ArrayIndexOutOfBoundsException; a
     * null arg3 with positive arg2 throws NullPointerException. Example: arg2 3 with items {-2, 0,
     * 2} logs EV(0) = -2, EV(1) = 0, EV(2) = 2.
     */
    protected void InitEV(int arg1, int arg2, int[] arg3, byte[] data3) {
        ev.value = arg1;
        ev.count = arg2;
        ev.items = arg3;
        ev.reserved = data3;

        Dbug.d(TAG, "InitEV value = " + ev.value);
        for (int i = 0; i < ev.count; i++) {
            Dbug.d(TAG, String.format("EV(%d) = %d", i, ev.items[i]));
        }
    }

    /**
     * Changes only the current EV value; count and items stay as the last InitEV left them.
     */
    protected void setEv(int ev) {
        this.ev.value = ev;
    }

    public int getEv() {
        return ev.value;
    }

    /**
     * Same storing and logging as InitEV, with the same limit of arg2 to arg3.length.
     */
    protected void InitISO(int arg1, int arg2, int[] arg3, byte[] data3) {
        iso.value = arg1;
        iso.count = arg2;
        iso.items = arg3;
        iso.reserved = data3;
        Dbug.d(TAG, "InitISO value = " + iso.value);
        for (int i = 0; i < iso.count; i++) {
            Dbug.d(TAG, String.format("ISO(%d) = %d", i, iso.items[i]));
        }
    }

    /**
     * Does no logging, so nothing here reads items and arg2 larger than the array raises no error
     * at this point.
     */
    protected void InitShutter(int arg1, int arg2, int[] arg3, byte[] data3) {
        shutter.value = arg1;
        shutter.count = arg2;
        shutter.items = arg3;
        shutter.reserved = data3;
    }

    /**
     * Same as InitShutter for aperture, with no logging.
     */
    protected void InitAperture(int arg1, int arg2, int[] arg3, byte[] data3) {
        aperture.value = arg1;
        aperture.count = arg2;
        aperture.items = arg3;
        aperture.reserved = data3;
    }

    /**
     * Maps seven ints by position to type, optical step, digital step, optical current value,
     * digital current value, integer and decimal magnification, and data8 replaces reserved.
     */
    protected void InitZoom(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte[] data8) {
        zoom.type = arg1;
        zoom.opt_step = arg2;
        zoom.dig_step = arg3;
        zoom.opt_curr_value = arg4;
        zoom.dig_curr_value = arg5;
        zoom.magnification_integer = arg6;
        zoom.magnification_decimal = arg7;
        zoom.reserved = data8;
    }

    /**
     * Stores by reference like InitEV but logs nothing.
     */
    protected void InitPeriod_Cap(int arg1, int arg2, int[] arg3, byte[] data3) {
        period_cap.value = arg1;
        period_cap.count = arg2;
        period_cap.items = arg3;
        period_cap.reserved = data3;
    }

    /**
     * Same logging loop as InitEV, so arg2 must not exceed arg3.length.
     */
    protected void InitTimeElapse(int arg1, int arg2, int[] arg3, byte[] data3) {
        time_lapse.value = arg1;
        time_lapse.count = arg2;
        time_lapse.items = arg3;
        time_lapse.reserved = data3;

        Dbug.d(TAG, "InitTimeElapse value = " + time_lapse.value);
        for (int i = 0; i < time_lapse.count; i++) {
            Dbug.d(TAG, String.format("time_lapse(%d) = %d", i, time_lapse.items[i]));
        }
    }

    /**
     * Takes available, visible, value in that order but logs value first: arg1 0x1F, arg2 0x0F,
     * arg3 0x2 logs "InitWB - 0x2 , 0x1f, 0xf". A negative int prints in 32-bit two's complement,
     * so -1 shows as ffffffff.
     */
    protected void InitWB(int arg1, int arg2, int arg3, byte[] data4) {
        wb.available = arg1;
        wb.visible = arg2;
        wb.value = arg3;
        wb.reserved = data4;
        Dbug.d(TAG, "InitWB - " + String.format("0x%x , 0x%x, 0x%x", wb.value, wb.available, wb.visible));
    }

    /**
     * Same parameter order as InitWB, without logging.
     */
    protected void InitFlash(int arg1, int arg2, int arg3, byte[] data4) {
        flash.available = arg1;
        flash.visible = arg2;
        flash.value = arg3;
        flash.reserved = data4;
    }

    /**
     * Same parameter order and log layout as InitWB.
     */
    protected void InitCap_Size(int arg1, int arg2, int arg3, byte[] data4) {
        cap_size.available = arg1;
        cap_size.visible = arg2;
        cap_size.value = arg3;
        cap_size.reserved = data4;
        Dbug.d(TAG, "InitCap_Size - " + String.format("0x%x , 0x%x, 0x%x", cap_size.value, cap_size.available, cap_size.visible));
    }

    /**
     * Long masks print with %x across the full 64 bits.
     */
    protected void InitMov_Size(long arg1, long arg2, long arg3, byte[] data4) {
        mov_size.available = arg1;
        mov_size.visible = arg2;
        mov_size.value = arg3;
        mov_size.reserved = data4;
        Dbug.d(TAG, "InitMov_Size - " + String.format("0x%x , 0x%x, 0x%x", mov_size.value, mov_size.available, mov_size.visible));
    }

    /**
     * arg2 becomes both available and visible, so a narrower visible mask set by InitMov_Size is
     * lost; value 0x4 with arg2 0x7 logs 0x4 , 0x7, 0x7.
     */
    protected void setMovSize(long arg1, long arg2) {
        mov_size.value = arg1;
        mov_size.available = arg2;
        mov_size.visible = arg2;
        Dbug.d(TAG, "setMovSize - " + String.format("0x%x , 0x%x, 0x%x", mov_size.value, mov_size.available, mov_size.visible));
    }

    /**
     * Same parameter order as InitWB, without logging.
     */
    protected void InitImgQuality(int arg1, int arg2, int arg3, byte[] data4) {
        img_quality.available = arg1;
        img_quality.visible = arg2;
        img_quality.value = arg3;
        img_quality.reserved = data4;
    }

    /**
     * Same parameter order and log layout as InitWB.
     */
    protected void InitFov(int arg1, int arg2, int arg3, byte[] data4) {
        fov.available = arg1;
        fov.visible = arg2;
        fov.value = arg3;
        fov.reserved = data4;
        Dbug.d(TAG, "InitFov - " + String.format("0x%x , 0x%x, 0x%x", fov.value, fov.available, fov.visible));
    }

    /**
     * Same as InitMov_Size for the color filter holder.
     */
    protected void InitColorFilter(long arg1, long arg2, long arg3, byte[] data4) {
        color_filter.available = arg1;
        color_filter.visible = arg2;
        color_filter.value = arg3;
        color_filter.reserved = data4;
        Dbug.d(TAG, "InitColorFilter - " + String.format("0x%x , 0x%x, 0x%x", color_filter.value, color_filter.available, color_filter.visible));
    }

    /**
     * Same order as InitMov_Size, without logging.
     */
    protected void InitScene(long arg1, long arg2, long arg3, byte[] data4) {
        scene.available = arg1;
        scene.visible = arg2;
        scene.value = arg3;
        scene.reserved = data4;
    }

    /**
     * Same parameter order as InitWB, without logging.
     */
    protected void InitCap_Mode(int arg1, int arg2, int arg3, byte[] data4) {
        cap_mode.available = arg1;
        cap_mode.visible = arg2;
        cap_mode.value = arg3;
        cap_mode.reserved = data4;
    }

    /**
     * Same parameter order and log layout as InitWB.
     */
    protected void InitSelfCapMode(int arg1, int arg2, int arg3, byte[] data4) {
        self_cap_mode.available = arg1;
        self_cap_mode.visible = arg2;
        self_cap_mode.value = arg3;
        self_cap_mode.reserved = data4;
        Dbug.d(TAG, "InitSelfCapMode - " + String.format("0x%x , 0x%x, 0x%x", self_cap_mode.value, self_cap_mode.available, self_cap_mode.visible));
    }

    /**
     * Same parameter order and log layout as InitWB.
     */
    protected void InitCapOpMode(int arg1, int arg2, int arg3, byte[] data4) {
        cap_op_mode.available = arg1;
        cap_op_mode.visible = arg2;
        cap_op_mode.value = arg3;
        cap_op_mode.reserved = data4;
        Dbug.d(TAG, "InitCapOpMode - " + String.format("0x%x , 0x%x, 0x%x", cap_op_mode.value, cap_op_mode.available, cap_op_mode.visible));
    }

    /**
     * arg2 becomes both masks, as in setMovSize.
     */
    protected void setCapOpMode(int arg1, int arg2) {
        cap_op_mode.value = arg1;
        cap_op_mode.available = arg2;
        cap_op_mode.visible = arg2;

        Dbug.d(TAG, "setCapOpMode - " + String.format("0x%x , 0x%x, 0x%x", cap_op_mode.value, cap_op_mode.available, cap_op_mode.visible));
    }

    /**
     * Same as InitMov_Size for the loop record holder.
     */
    protected void InitLoopRecord(long arg1, long arg2, long arg3, byte[] data4) {
        loop_record.available = arg1;
        loop_record.visible = arg2;
        loop_record.value = arg3;
        loop_record.reserved = data4;
        Dbug.d(TAG, "InitLoopRecord - " + String.format("0x%x , 0x%x, 0x%x", loop_record.value, loop_record.available, loop_record.visible));
    }

    /**
     * Stores x, y and result by position.
     */
    protected void InitSetFocus(int arg1, int arg2, int arg3) {
        setfocus.set_focus_id_x = arg1;
        setfocus.set_focus_id_y = arg2;
        setfocus.set_focus_result = arg3;
    }

    /**
     * wb_visible is written to both available and visible.
     */
    protected void setWhiteBalance(int wb_value, int wb_visible) {
        wb.value = wb_value;
        wb.available = wb_visible;
        wb.visible = wb_visible;
        Dbug.d(TAG, "setWhiteBalance - " + String.format("0x%x , 0x%x, 0x%x", wb.value, wb.available, wb.visible));
    }


    /**
     * Unlike the other two-argument setters, leaves img_quality.visible unchanged and logs
     * nothing.
     */
    protected void setImageQuality(int arg1, int arg2) {
        img_quality.value = arg1;
        img_quality.available = arg2;
    }

    /**
     * arg1 goes to selectable and arg2 to on; both log as decimal.
     */
    protected void setEis(long arg1, long arg2) {
        eis.selectable = arg1;
        eis.on = arg2;
        Dbug.d(TAG, String.format("setEis - %d, %d", eis.selectable, eis.on));
    }

    /**
     * arg2 becomes both masks, as in setMovSize.
     */
    protected void setCapSize(int arg1, int arg2) {
        cap_size.value = arg1;
        cap_size.available = arg2;
        cap_size.visible = arg2;
        Dbug.d(TAG, "setCapSize - " + String.format("0x%x , 0x%x, 0x%x", cap_size.value, cap_size.available, cap_size.visible));
    }

    /**
     * arg2 becomes both masks; nothing is logged.
     */
    protected void setScene(long arg1, long arg2) {
        scene.value = arg1;
        scene.available = arg2;
        scene.visible = arg2;
    }

    /**
     * The short is widened to int, so a negative short keeps its sign.
     */
    protected void setAspectRatio(short aspectratio) {
        cs_aspectratio = aspectratio;
        Dbug.d(TAG, "setAspectRatio - " + String.format("%d", cs_aspectratio));
    }

    protected void setUnfoldMode(int mode) {
        unfold_mode = mode;
        Dbug.d(TAG, "setUnfoldMode - " + String.format("%d", unfold_mode));
    }

    /**
     * avaiable becomes both masks.
     */
    protected void setLoopRecord(long value, long avaiable) {
        loop_record.value = value;
        loop_record.available = avaiable;
        loop_record.visible = avaiable;

        Dbug.d(TAG, "setLoopRecord - " + String.format("0x%x , 0x%x, 0x%x", loop_record.value, loop_record.available, loop_record.visible));
    }

    /**
     * Returns only the current value, not the masks.
     */
    public long getLoopRecord() {
        return loop_record.value;
    }

    protected void setInfoId(int id) {
        infoID = id;
        Dbug.d(TAG, "setInfoId - " + String.format("%d", infoID));
    }

    protected void setNotifySensor(int notify) {
        notify_g_sensor = notify;
    }

    /**
     * available becomes both masks.
     */
    protected void setSelfCapMode(int value, int available) {
        self_cap_mode.value = value;
        self_cap_mode.available = available;
        self_cap_mode.visible = available;
        Dbug.d(TAG, "setSelfCapMode - " + String.format("0x%x , 0x%x, 0x%x", self_cap_mode.value, self_cap_mode.available, self_cap_mode.visible));

    }

    /**
     * available becomes both masks; nothing is logged.
     */
    protected void setCapMode(int value, int available) {
        cap_mode.value = value;
        cap_mode.available = available;
        cap_mode.visible = available;
    }

    protected void setMotionDetectionInfo(int mode) {
        motion_detect = mode;
        Dbug.d(TAG, "setMotionDetectionInfo : " + motion_detect);
    }

    public void setAvailableValues(int arg1, int arg2, int arg3, long arg4, int arg5, long arg6, int arg7, int arg8,
                                   long arg9, int arg10, int arg11, long arg12) {
    }

    /**
     * Sets only on; reserved keeps the array built in InitAofWifiInfo.
     */
    protected void InitOIS(int on) {
        mOISMode.on = on;
    }

    /**
     * arg2 replaces the default count of 0 and bounds the logging loop, so it must not exceed
     * arg3.length.
     */
    protected void InitResAspectRatioInfo(int arg1, int arg2, int[] arg3, byte[] arg4) {
        mResAspectRatio.value = arg1;
        mResAspectRatio.count = arg2;
        mResAspectRatio.items = arg3;
        mResAspectRatio.reserved = arg4;
        Dbug.d(TAG, "InitResAspectRatioInfo value = " + mResAspectRatio.value);
        for (int i = 0; i < mResAspectRatio.count; i++) {
            Dbug.d(TAG, String.format("mResAspectRatio(%d) = %d", i, mResAspectRatio.items[i]));
        }
    }

    protected void SetNightViewValue(int value) {
        mNightView_Enable = value;
    }

    protected void setSupportListInfo(long value) {
        mSupportListInfo = value;
    }

    /**
     * Unlike the one-mask setters, takes visible as its own argument, so it can differ from
     * avaiable.
     */
    protected void setLensMode(int value, int avaiable, int visible) {
        lensMode.value = value;
        lensMode.available = avaiable;
        lensMode.visible = visible;
        Dbug.d(TAG, "SetLensMode - " + String.format("0x%x , 0x%x, 0x%x", lensMode.value, lensMode.available, lensMode.visible));
    }

    /**
     * Like setLensMode, keeps available and visible as separate arguments.
     */
    protected void setVolume(int value, int avaiable, int visible) {
        soundVolume.value = value;
        soundVolume.available = avaiable;
        soundVolume.visible = visible;
        Dbug.d(TAG, "setVolume - " + String.format("0x%x , 0x%x, 0x%x", soundVolume.value, soundVolume.available, soundVolume.visible));
    }

    /**
     * Fields are package-private and stay -1 until setWindCutInfo.
     */
    public class WindCutInfo {
        int value = -1;
        int enableState = -1;
    }

    /**
     * Fields are package-private and stay -1 until setDateStamp.
     */
    public class DateTimePrintInfo {
        int value = -1;
        int enableState = -1;
    }

    /**
     * Overwrites both fields of the holder built in InitAofWifiInfo and logs them as decimal.
     */
    protected void setWindCutInfo(int value, int enableState) {
        windCutInfo.value = value;
        windCutInfo.enableState = enableState;
        Dbug.d(TAG, "setWindCutInfo - " + String.format("%d , %d", windCutInfo.value, windCutInfo.enableState));
    }

    /**
     * Overwrites both fields of the holder built in InitAofWifiInfo and logs them as decimal.
     */
    protected void setDateStamp(int value, int enableState) {
        dateStamp.value = value;
        dateStamp.enableState = enableState;
        Dbug.d(TAG, "setDateStamp - " + String.format("%d , %d", dateStamp.value, dateStamp.enableState));
    }
}
