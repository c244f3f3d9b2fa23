/*
 * Translates camera setting values between integer common codes and the device's own values, which
 * can be integers, floats or strings. Each setting has a ParaMap keyed by the common code.
 * Common-to-device conversion is a direct get, while device-to-common conversion scans the entries
 * for a matching value. The public *_At methods pick a table by parameter id, and the constructor
 * fills every table once. A value with no match is logged through Dbug and throws a
 * RuntimeException, and so does an unknown parameter id. Device op-mode strings are also converted
 * into an AoDeviceOpModeInfo.
 */
package com.ao.sdk.AoOSC_device;

import com.ao.sdk.AoDeviceOpModeInfo;
import com.ao.sdk.Dbug;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * desc: control value mapping between common and self
 */

class OSCConvertMap {

    /**
     * Common op-mode code to device mode string. Many codes share one string, so the reverse
     * lookup cannot tell them apart.
     */
    private ParaMap<Integer,String> opModeTable = new ParaMap<>();
    private ParaMap<Integer,Integer> isoTable = new ParaMap<>();
    private ParaMap<Integer,Integer> capSelfTimerTable = new ParaMap<>();
    private ParaMap<Integer,Integer> soundVolumeTable = new ParaMap<>();
    /**
     * Common EV step to a device float. Keys run from 0 to 60 and map to -3 to +3, so common 30 is
     * 0 EV.
     */
    private ParaMap<Integer,Float> evTable = new ParaMap<>();
    private ParaMap<Integer, String> wbTable = new ParaMap<>();
    private ParaMap<Integer, String> eisModeTable = new ParaMap<>();
    private ParaMap<Integer, String> lensModeTable = new ParaMap<>();
    private ParaMap<Integer, String> unfoldModeTable = new ParaMap<>();
    private ParaMap<Integer, String> windCutTable = new ParaMap<>();


    /**
     * Every lookup depends on these tables, so they must all be filled here before any conversion
     * method runs.
     */
    protected OSCConvertMap(){
        initOpModeTable();
        initIsoTable();
        initCapSelfTimerTable();
        initSoundVolumeTable();
        initEvTable();
        initWbTable();
        initEisModeTable();
        initLensModeTable();
        initUnfoldModeTable();
        initWindCutTable();
    }

    /**
     * Converts a device integer to its common code, for the ids handled here. Ids 3 to 6 are
     * returned as given. Any other id throws.
     */
    public int selfToCommonValue_At(int paraId, int selfValue) {

        switch (paraId) {
            case 2:
                return selfToCommonValue(selfValue, isoTable,"iso");

            // values passed through unchanged
            case 3:
            case 4:
            case 5:
            case 6:
                return selfValue;

            case 16:
                int commonValue = selfToCommonValue(selfValue, capSelfTimerTable,"self timer");
                // Common codes above 3 become 0. For example, device 10 maps to key 2 and is
                // returned as 2, while device 7 maps to key 10 and is returned as 0.
                commonValue = (commonValue>=0&&commonValue<=3)?commonValue:0;
                return commonValue;

            case 44:
                return selfToCommonValue(selfValue,soundVolumeTable,"soundVolume");


            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %d \r\n", selfValue);
                throw new RuntimeException(msg);
        }

    }

    /**
     * Only id 1 (EV) is handled. For example, -0.3f gives 27.
     */
    public int selfFloatToCommonValue_At(int paraId, float selfValue) {
        switch (paraId) {
            case 1:
                return selfFloatToCommonValue(selfValue, evTable,"ev");

            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %s \r\n", selfValue);
                throw new RuntimeException(msg);
        }
    }

    /**
     * String ids 7, 26, 28, 42 and 43 each use their own table. Matching uses String.equals, so
     * case matters: "fisheye" does not match "FISHEYE".
     */
    public int selfStringToCommonValue_At(int paraId, String selfValue) {
        switch (paraId) {
            case 7:
                return selfStringToCommonValue(selfValue, wbTable, "wb");

            case 26:
                return selfStringToCommonValue(selfValue, unfoldModeTable, "unfoldMode");

            case 28:
                return selfStringToCommonValue(selfValue, eisModeTable, "eis");

            case 42:
                return selfStringToCommonValue(selfValue, lensModeTable, "lensMode");

            case 43:
                return selfStringToCommonValue(selfValue, windCutTable, "windCut");

            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %s \r\n", selfValue);
                throw new RuntimeException(msg);
        }
    }

    /**
     * Reverse of selfToCommonValue_At for the same ids. Id 16 has no clamp here, so any key in the
     * self-timer table is accepted.
     */
    public int CommonToSelfValue_At(int paraId, int commonValue) {

        switch (paraId) {
            case 2:
                return commonToSelfValue(commonValue, isoTable,"iso");

            // values passed through unchanged
            case 3:
            case 4:
            case 5:
            case 6:
                return commonValue;

            case 16:
                return commonToSelfValue(commonValue,capSelfTimerTable,"self timer");

            case 44:
                return commonToSelfValue(commonValue, soundVolumeTable, "sound volume");

            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %d \r\n", commonValue);
                throw new RuntimeException(msg);
        }
    }

    /**
     * For example, common 43 gives 1.3f. A common value that is not a key, such as 31, throws.
     */
    public float CommonToSelfFloatValue_At(int paraId, int commonValue) {
        switch (paraId) {
            case 1:
                return commonToSelfFloatValue(commonValue, evTable, "ev");

            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %d \r\n", commonValue);
                throw new RuntimeException(msg);
        }

    }

    /**
     * Looks up the device string for a common code. A code with no key, such as wb 20, throws.
     */
    public String CommonToSelfStringValue_At(int paraId, int commonValue) {
        switch (paraId) {

            case 7:
                return commonToSelfStringValue(commonValue, wbTable, "wb");

            case 26:
                return commonToSelfStringValue(commonValue, unfoldModeTable,"unfoldMode");

            case 28:
                return commonToSelfStringValue(commonValue, eisModeTable,"eis");

            case 42:
                return commonToSelfStringValue(commonValue, lensModeTable, "lensMode");

            case 43:
                return commonToSelfStringValue(commonValue, windCutTable, "windCut");

            default:
                String msg = String.format(Locale.getDefault(),"UnKnown self para id = %d \r\n", commonValue);
                throw new RuntimeException(msg);
        }
    }

    /**
     * Reverse lookup by scanning the map, so the cost grows with the table size. If several keys
     * hold the same value, the key returned is the one the HashMap iteration reaches first.
     */
    private int selfToCommonValue(int self,ParaMap<Integer,Integer> map,String paraName){
        Integer value = map.getKeyByValue(map,self);
        if (value==null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown self %s = %d ",paraName,self));
        }
        // onMappingError always throws, so this line is reached only with a non-null value.
        // Unboxing here therefore cannot fail.
        return value;
    }

    private int commonToSelfValue(int common,ParaMap<Integer,Integer> map,String paraName){
        Integer self = map.get(common);
        if (self == null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown common %s = %d ",paraName,common));
        }
        return self;
    }

    /**
     * The float is boxed and compared with Float.equals, which needs an exact match. A computed
     * value such as -0.30000001f would not match -0.3f.
     */
    private int selfFloatToCommonValue(float self,ParaMap<Integer,Float> map,String paraName){
        Integer value = map.getKeyByValue(map,self);
        if (value==null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown self %s = %s ",paraName,self));
        }
        return value;
    }

    private float commonToSelfFloatValue(int common,ParaMap<Integer,Float> map,String paraName){
        Float self = map.get(common);
        if (self == null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown common %s = %d ",paraName,common));
        }
        return self;
    }

    private int selfStringToCommonValue(String self,ParaMap<Integer,String> map,String paraName){
        Integer value = map.getKeyByValue(map,self);
        if (value==null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown self %s = %s ",paraName,self));
        }
        return value;
    }

    private String commonToSelfStringValue(int common,ParaMap<Integer,String> map,String paraName){
        String self = map.get(common);
        if (self == null){
            onMappingError(String.format(Locale.getDefault(),"UnKnown common %s = %d ",paraName,common));
        }
        return self;
    }

    /**
     * Common op modes 0 to 12 all give "image", 13 to 17 give "video", and 18 gives "interval".
     */
    protected String commonToSelfValue_OpMode(int opMode){
        String selfValue = opModeTable.get(opMode);
        if (selfValue==null){onMappingError(String.format(Locale.getDefault(),"Unknown common opMode = %d ",opMode));}
        return selfValue;
    }

    /**
     * "image" matches thirteen keys and "video" matches five. The code returned is whichever of
     * them the HashMap iteration finds first, not a particular one.
     */
    protected int selfToCommomValue_OpMode(String type){
        Integer opMode = opModeTable.getKeyByValue(opModeTable,type);
        if (opMode==null){onMappingError(String.format(Locale.getDefault(),"Unknown self opMode = %s ",type));}
        return opMode;
    }

    private void initOpModeTable(){
        opModeTable.put(0,"image");
        opModeTable.put(1,"image");
        opModeTable.put(2,"image");
        opModeTable.put(3,"image");
        opModeTable.put(4,"image");
        opModeTable.put(5,"image");
        opModeTable.put(6,"image");
        opModeTable.put(7,"image");
        opModeTable.put(8,"image");
        opModeTable.put(9,"image");
        opModeTable.put(10,"image");
        opModeTable.put(11,"image");
        opModeTable.put(12,"image");

        opModeTable.put(13,"video");
        opModeTable.put(14,"video");
        opModeTable.put(15,"video");
        opModeTable.put(16,"video");
        opModeTable.put(17,"video");

        opModeTable.put(18,"interval");
    }

    private void initIsoTable(){
        isoTable.put(0,0);
        isoTable.put(1,100);
        isoTable.put(2,200);
        isoTable.put(3,400);
        isoTable.put(4,800);
        isoTable.put(5,1600);
        isoTable.put(6,3200);
        isoTable.put(7,6400);
        isoTable.put(8,12800);
    }

    /**
     * Keys 0 to 3 are the only ones that survive the clamp in selfToCommonValue_At. Key 4 is
     * absent, so common 4 throws on conversion.
     */
    private void initCapSelfTimerTable(){
        capSelfTimerTable.put(0,0);
        capSelfTimerTable.put(1,2);
        capSelfTimerTable.put(2, 10);
        capSelfTimerTable.put(3, 11);
        capSelfTimerTable.put(5,1);
        capSelfTimerTable.put(6,3);
        capSelfTimerTable.put(7,4);
        capSelfTimerTable.put(8,5);
        capSelfTimerTable.put(9,6);
        capSelfTimerTable.put(10,7);
        capSelfTimerTable.put(11, 8);
        capSelfTimerTable.put(12,9);
    }

    private void initSoundVolumeTable(){
        soundVolumeTable.put(0,0);
        soundVolumeTable.put(1,1);
        soundVolumeTable.put(2,2);
        soundVolumeTable.put(3,3);
    }

    /**
     * The keys follow a pattern of about ten common units per EV. For example, 37 maps to 0.7f and
     * 47 to 1.7f.
     */
    private void initEvTable(){
        evTable.put(0,-3f);
        evTable.put(3,-2.7f);
        evTable.put(7,-2.3f);
        evTable.put(10,-2f);
        evTable.put(13,-1.7f);
        evTable.put(17,-1.3f);
        evTable.put(20,-1f);
        evTable.put(23,-0.7f);
        evTable.put(27,-0.3f);
        evTable.put(30,0f);
        evTable.put(33,0.3f);
        evTable.put(37,0.7f);
        evTable.put(40,1f);
        evTable.put(43,1.3f);
        evTable.put(47,1.7f);
        evTable.put(50,2f);
        evTable.put(53,2.3f);
        evTable.put(57,2.7f);
        evTable.put(60,3f);
    }

    /**
     * Key 20 is absent, so common 20 has no device value. Several keys from 4 to 19 share one
     * value, so reverse lookups among them give an unspecified key.
     */
    private void  initWbTable(){
        wbTable.put(0, "auto");
        wbTable.put(1, "daylight");
        wbTable.put(2, "cloudy-daylight");
        wbTable.put(3, "shade");
        wbTable.put(4, "");
        wbTable.put(5, "");
        wbTable.put(6, "");
        wbTable.put(7, "");
        wbTable.put(8, "");
        wbTable.put(9, "");
        wbTable.put(10, "");
        wbTable.put(11, "");
        wbTable.put(12, "");
        wbTable.put(13, "");
        wbTable.put(14, "");
        wbTable.put(15, "");
        wbTable.put(16, "");
        wbTable.put(17, "");
        wbTable.put(18, "");
        wbTable.put(19, "");
        wbTable.put(21, "incandescent");
        wbTable.put(22, "_warmWhiteFluorescent");
        wbTable.put(23, "_dayLightFluorescent");
        wbTable.put(24, "_dayWhiteFluorescent");
        wbTable.put(25, "fluorescent");
        wbTable.put(26, "_bulbFluorescent");
        wbTable.put(27, "_colorTemperature");
    }

    private void initEisModeTable() {
        eisModeTable.put(0, "off");
        eisModeTable.put(1, "on");
    }

    private void initLensModeTable() {
        lensModeTable.put(0, "360");
        lensModeTable.put(1, "235");
        lensModeTable.put(2, "155");
    }

    /**
     * Keys are not contiguous. Common codes 1 to 8 have no entry and throw.
     */
    private void initUnfoldModeTable() {
        unfoldModeTable.put(0, "FRONT");
        unfoldModeTable.put(9, "EQUIRECTANGULAR");
        unfoldModeTable.put(10,"FISHEYE");
        unfoldModeTable.put(11,"LITTLEPLANET");
        unfoldModeTable.put(12,"MAGICFLAT");
    }

    private void initWindCutTable() {
        windCutTable.put(0, "off");
        windCutTable.put(1, "on");
    }

    /**
     * Logs the message and then throws, so callers never continue after a mapping failure.
     */
    private void onMappingError(String detailMsg){
        Dbug.e("onMappingError", detailMsg);
        throw new RuntimeException(detailMsg);
    }

    /**
     * Converts the current mode and every supported mode in opModeList. An unknown string in
     * either one throws. Because of the shared op-mode strings, each entry comes back as one
     * representative common code.
     */
    protected AoDeviceOpModeInfo getAoDevOpModeInfo(String opMode, String[] opModeList) {
        int curOpMode = selfToCommomValue_OpMode(opMode);
        int[] modeList = getOpModeList(opModeList);
        return new AoDeviceOpModeInfo(curOpMode, modeList);
    }

    /**
     * Keeps the input order, one common code per device string. An empty array gives an empty
     * result.
     */
    private int[] getOpModeList(String[] modeList) {
        int size = modeList.length;
        int[] result = new int[size];
        for (int i = 0; i < size; ++i) {
            result[i] = selfToCommomValue_OpMode(modeList[i]);
        }
        return result;
    }

    /**
     * HashMap extended with a linear value-to-key search. It is a non-static inner class, so each
     * instance is tied to its OSCConvertMap.
     */
    private class ParaMap<K,V> extends HashMap<K,V>{
        /**
         * The map is passed in explicitly, and callers pass the same table they call on. The
         * method returns null when no entry matches.
         */
        public <T,E> T getKeyByValue(Map<T,E> map, E value) {
            for (Map.Entry<T,E> entry : map.entrySet()) {
                E mapValue = entry.getValue();
                // A null value matches only a null entry. Otherwise equals is used, which gives
                // exact matching for strings, integers and floats.
                if (value == null ?mapValue == null : value.equals(mapValue)) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }
}
