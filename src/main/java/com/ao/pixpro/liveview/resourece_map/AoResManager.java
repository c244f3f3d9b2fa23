/*
 * Turns camera setting values into display strings and icon resource ids by forwarding each call
 * to one shared AoResMap4Common table held in a static field. GetInstance() creates the single
 * instance on first use and also records the device's model name, which only the capture-size
 * string lookup passes along. GetInstance(int) creates the instance without setting the model
 * name, or rebuilds the table whenever the requested resource type differs from the current one.
 * DeleteInstance drops the instance so the next GetInstance call builds a new object and a new
 * table. Every getter reads the static table, so an instance must have been created first.
 */
package com.ao.pixpro.liveview.resourece_map;

import com.ao.sdk.AoDeviceManager;

public class AoResManager {
    /**
     * Resource type the current table was built for; GetInstance(int) compares against it to
     * decide on a rebuild, and GetInstance() always creates with type 0.
     */
    private int mCurResType = 0;
    private static AoResManager AoResManagerInst = null;
    /**
     * Static and shared by all callers; it is null until the first constructor call, so calling a
     * getter before that throws NullPointerException.
     */
    private static AoResMap4Common ResMap4Common = null;
    /**
     * Stays empty until GetInstance() or AoSetModelName sets it; the capture-size string lookup is
     * the only reader.
     */
    private static String mModelName = "";

    private AoResManager(int ResType) {
        this.mCurResType = ResType;
        aoCreateMap();
    }


    private void aoCreateMap() {
        ResMap4Common = new AoResMap4Common();
    }

    /**
     * Clears the shared table; GetInstance(int) calls it just before aoCreateMap, so the table is
     * replaced rather than left empty.
     */
    private void aoReleaseOldMap(int ResType) {
        ResMap4Common = null;
    }

    public static void AoSetModelName(String modelname) {
        mModelName = modelname;
    }

    public static void DeleteInstance() {
        AoResManagerInst = null;
    }

    /*--------Content--------*/
    public String GetContent_ColorFilterSubContent(long opValue){
        return ResMap4Common.GetString_ColorFilterSubContent(opValue);
    }

    public String GetContent_CsSizeItemSubContent(int  opValue){
        // The only lookup that also passes the model name, so its result follows whatever name was
        // last set.
        return ResMap4Common.GetString_CsSizeSubContent(opValue, mModelName);
    }

    public String GetContent_EVOption(int EV){
        return ResMap4Common.GetString_EVOptionContent(EV);
    }

    public String GetContent_MovieSizeItemSubContent(long  opValue){
        return ResMap4Common.GetString_MovieSizeSubContent(opValue);
    }

    public String GetContent_Shutter(int ShutterSpeed) {
        return ResMap4Common.GetString_Shutter(ShutterSpeed);
    }

    public String GetContent_TimeLapseSubContent(int  opValue){
        return ResMap4Common.GetString_TimeLapseSubContent(opValue);
    }

    /*--------Icon--------*/
    public int GetIncon_AspectRatio(int aspectRatioValue){
        return ResMap4Common.GetIcon_AspectRatio(aspectRatioValue);
    }

    public int GetIcon_ColorFilter(long opValue){
        return ResMap4Common.GetIcon_ColorFilter(opValue);
    }

    public int GetIcon_CsSize(int opValue){
        return ResMap4Common.GetIcon_CsSize(opValue);
    }

    public int GetIcon_EVOption(int opValue){
        return ResMap4Common.GetIcon_EVOption(opValue);
    }

    public int GetIcon_ISOFocusOption(int opValue){
        return ResMap4Common.GetIcon_ISOFocusOption(opValue);
    }

    public int GetIcon_ISOOption(int opValue){
        return ResMap4Common.GetIcon_ISOOption(opValue);
    }
    public int GetIcon_MovieFrameRate(long opValue){
        return ResMap4Common.GetIcon_MovieFrameRate(opValue);
    }

    public int GetIcon_MovieSize(long opValue){
        return ResMap4Common.GetIcon_MovieSize(opValue);
    }

    public int GetIcon_OpmodeFocusOption(int opValue){
        return ResMap4Common.GetIcon_OpModeFocusOption(opValue);
    }

    public int GetIcon_OpmodeNoBg(int OpmodeValue){
        return ResMap4Common.GetIcon_OpModeNoBg(OpmodeValue);
    }

    public int GetIcon_OpmodeOption(int opValue){
        return ResMap4Common.GetIcon_OpModeOption(opValue);
    }

    public int GetIcon_OptionListHorizontalBg(int opValue){
        return ResMap4Common.GetIcon_OptionBackground_H(opValue);
    }

    public int GetIcon_OptionListVerticalBg(int opValue){
        return ResMap4Common.GetIcon_OptionBackground_V(opValue);
    }

    public int GetIcon_SelfTimeFocusOption(int opValue){
        return ResMap4Common.GetIcon_SelfTimeFocusOption(opValue);
    }

    public int GetIcon_SelfTimeOption(int opValue){
        return ResMap4Common.GetIcon_SelfTimeOption(opValue);
    }

    public int GetIcon_TimeLapse(int opValue){
        return ResMap4Common.GetIcon_TimeLapse(opValue);
    }

    public int GetIcon_WBFocusOption(int opValue){
        return ResMap4Common.GetIcon_WBFocusOption(opValue);
    }

    public int GetIcon_WBOption(int opValue){
        return ResMap4Common.GetIcon_WBOption(opValue);
    }
    /*
     SINGLETON PATTERN
     */
    public static AoResManager GetInstance(){
        // For example, the first call creates a type-0 instance and asks the device manager for
        // the model name; later calls return that same object without reading the name again.
        if (AoResManagerInst == null){
            AoResManagerInst = new AoResManager(0);
            AoSetModelName(AoDeviceManager.getInstance().aoDeviceGetModelName());
        }


        return AoResManagerInst;
    }

    /*
        Get Res by Type; a different type rebuilds the resource map.
     */
    public static AoResManager GetInstance(int ResType){

        // For example, with current type 0, GetInstance(1) releases the table, stores 1 and builds
        // a new table; a second GetInstance(1) returns the instance unchanged.
        if (AoResManagerInst == null){
            /*New Instance!*/
            AoResManagerInst = new AoResManager(ResType);
        }else {
            /*Reset Res Info*/
            if(ResType != AoResManagerInst.mCurResType){
                AoResManagerInst.aoReleaseOldMap(AoResManagerInst.mCurResType);
                AoResManagerInst.mCurResType = ResType;
                AoResManagerInst.aoCreateMap();
            }

        }

        return AoResManagerInst;
    }



}
