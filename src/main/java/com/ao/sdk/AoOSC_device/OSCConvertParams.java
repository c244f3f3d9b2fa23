/*
 * Builds one parameter descriptor in the mapper's common value space from a camera's current
 * options and its supported-option lists. The entry point switches on the requested parameter ID
 * and checks a separate device support list. It converts the current setting and every supported
 * choice through the mapper, then picks a status from what it found. The three item-list helpers
 * differ only in the element type they hand the mapper. Photo and video formats bypass the mapper
 * and are matched by fixed type, size and frame rate instead.
 */
package com.ao.sdk.AoOSC_device;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceParaInfo;

class OSCConvertParams {
    /**
     * Status starts as not-supported, with value 0 and a null item list. A handled ID moves to
     * gray once its support-list entry is found, and to visible once the mapped choice list is
     * non-empty. Unhandled IDs, and handled IDs whose support entry is absent, return those
     * defaults, so callers get a null list in that case.
     */
    protected static AoDeviceParaInfo getAoDevParaInfo(int paraID, int[] supportlist, DeviceParams deviceParams, OSCConvertMap mapper) {
        int _value = 0;
        int[] _massage = null;
        AoDeviceConstant._CST_PARA_STATUS _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
        // The support-list code is not always the parameter ID: 1 checks 0, 2 checks 1, 26 checks
        // 24, 28 checks 35, 42 checks 49, 43 checks 50 and 44 checks 52. IDs 7, 9, 10 and 16 check
        // their own number.
        switch (paraID) {
            case 1: // exposure compensation
                if (isSupport(supportlist, 0)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    // The current value goes through the float conversion. The choice list on the
                    // next line is converted element by element by whichever getAoItemList
                    // overload fits the getter's array type.
                    _value = mapper.selfFloatToCommonValue_At(paraID, deviceParams.deviceOptions.getExposureCompensation());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.getExposureCompensationSupport());
                    // Gray means supported with no choices to offer; one or more mapped choices
                    // makes it visible.
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;
            case 2: // ISO
                if (isSupport(supportlist, 1)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfToCommonValue_At(paraID, deviceParams.deviceOptions.getIso());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.getIsoSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;

            case 7: // white balance
                if (isSupport(supportlist, 7)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfStringToCommonValue_At(paraID, deviceParams.deviceOptions.getWhiteBalance());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.getWhiteBalanceSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;

            case 16: // self timer
                if (isSupport(supportlist, 16)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfToCommonValue_At(paraID, deviceParams.deviceOptions.get_selfTimer());

                    // Self timer needs at least two choices to become visible, so a single fixed
                    // timer option stays gray.
                    int[] timer = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_selfTimerSupport());
                    _status = timer.length > 1 ? AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE : _status;

                    // Returns early with the converted list in both list slots of the descriptor.
                    // The list is built twice from the same source, so both arrays hold equal
                    // values.
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_selfTimerSupport());
                    return new AoDeviceParaInfo(paraID, _value, _status, timer, _massage);
                }
                break;

            case 9: // photo file format
                if (isSupport(supportlist, 9)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    // Both file-format cases read the full format support list, which may mix
                    // photo and video formats.
                    int lenght = deviceParams.deviceOptions.getFileFormatSupport().length;
                    DeviceOptions.FileFormat format = deviceParams.deviceOptions.getFileFormat();
                    // Only jpeg at exactly 6624x3312 maps to code 22; any other current format
                    // leaves the value at 0.
                    _value = format.getType().equals("jpeg") && format.getWidth() == 6624 && format.getHeight() == 3312 ? 22 : _value;

                    if (lenght > 0) {
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                        // The array keeps the full length of the support list. A format other than
                        // the 6624x3312 jpeg keeps 0 in its slot.
                        _massage = new int[lenght];
                        for (int i = 0; i < lenght; i++) {
                            format = deviceParams.deviceOptions.getFileFormatSupport()[i];
                            if (format.getType().equals("jpeg") && format.getWidth() == 6624 && format.getHeight() == 3312)
                                _massage[i] = 22;
                        }
                    } else {
                        _massage = new int[0];
                    }
                }
                break;
            case 10: // video file format
                if (isSupport(supportlist, 10)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    int lenght = deviceParams.deviceOptions.getFileFormatSupport().length;
                    DeviceOptions.FileFormat format = deviceParams.deviceOptions.getFileFormat();
                    // The second test overwrites only on its own match, and the two conditions
                    // cannot both hold. So mp4 3840x1920 at 24 fps gives 51, mp4 1920x960 at 30
                    // fps gives 52, and anything else leaves 0.
                    _value = format.getType().equals("mp4") && format.getWidth() == 3840 && format.getHeight() == 1920 && format.getFramerate() == 24 ? 51 : _value;
                    _value = format.getType().equals("mp4") && format.getWidth() == 1920 && format.getHeight() == 960 && format.getFramerate() == 30 ? 52 : _value;
                    if (lenght > 0) {
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                        _massage = new int[lenght];
                        for (int i = 0; i < lenght; i++) {
                            format = deviceParams.deviceOptions.getFileFormatSupport()[i];
                            // Same mapping per entry, so photo formats and other video formats
                            // stay 0 in their slots.
                            if (format.getType().equals("mp4") && format.getWidth() == 3840 && format.getHeight() == 1920 && format.getFramerate() == 24)
                                _massage[i] = 51;
                            else if (format.getType().equals("mp4") && format.getWidth() == 1920 && format.getHeight() == 960 && format.getFramerate() == 30)
                                _massage[i] = 52;
                        }
                    } else {
                        _massage = new int[0];
                    }
                }
                break;

            case 26: // unfold mode
                if (isSupport(supportlist, 24)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfStringToCommonValue_At(paraID, deviceParams.deviceOptions.get_unfoldMode());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_unfoldModeSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;

            case 28: // EIS
                if (isSupport(supportlist, 35)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfStringToCommonValue_At(paraID, deviceParams.deviceOptions.get_eis());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_eisSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;

            case 42: // lens mode
                if (isSupport(supportlist, 49)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfStringToCommonValue_At(paraID, deviceParams.deviceOptions.get_lensMode());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_lensModeSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;
            case 43: // wind cut
                if (isSupport(supportlist, 50)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfStringToCommonValue_At(paraID, deviceParams.deviceOptions.get_windCut());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_windCutSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
                break;
            case 44: // sound volume
                if (isSupport(supportlist, 52)) {
                    _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
                    _value = mapper.selfToCommonValue_At(paraID, deviceParams.deviceOptions.get_soundVolume());
                    _massage = getAoItemList(mapper, paraID, deviceParams.deviceOptions.get_soundVolumeSupport());
                    if (_massage.length > 0)
                        _status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
                }
            // Case 44 has no break, but falling into default only breaks, so its result is the
            // same as for the other cases.
            default:
                break;
        }

        // Shared exit: the same item array is passed for both list arguments of the descriptor.
        AoDeviceParaInfo deviceParaInfo = new AoDeviceParaInfo(paraID, _value, _status, _massage, _massage);
        return deviceParaInfo;
    }

    /**
     * Linear search for an exact code. An empty list means nothing is supported, while a null list
     * throws, though only for IDs that reach a support check.
     */
    private static boolean isSupport(int[] suplst, int ParaId) {
        if (suplst == null) {
            throw new RuntimeException("unImplement support List !!!");
        }
        for (int i = 0; i < suplst.length; i++) {
            if (suplst[i] == ParaId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each device-native choice to its common value one to one, so the result has the input's
     * length and order; an empty source gives an empty array.
     */
    private static int[] getAoItemList(OSCConvertMap mapper, int paraId, int[] srcList) {
        int[] retLst = new int[srcList.length];
        for (int i = 0; i < retLst.length; i++)
            retLst[i] = mapper.selfToCommonValue_At(paraId, srcList[i]);
        return retLst;
    }

    /**
     * Same element-wise mapping for float choices, through the float conversion.
     */
    private static int[] getAoItemList(OSCConvertMap mapper, int paraId, float[] srcList) {
        int[] retLst = new int[srcList.length];
        for (int i = 0; i < retLst.length; i++)
            retLst[i] = mapper.selfFloatToCommonValue_At(paraId, srcList[i]);
        return retLst;
    }

    /**
     * Same element-wise mapping for string choices, through the string conversion.
     */
    private static int[] getAoItemList(OSCConvertMap mapper, int paraId, String[] srcList) {
        int[] retLst = new int[srcList.length];
        for (int i = 0; i < retLst.length; i++)
            retLst[i] = mapper.selfStringToCommonValue_At(paraId, srcList[i]);
        return retLst;
    }

}
