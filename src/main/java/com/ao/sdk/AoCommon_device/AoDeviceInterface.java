/*
 * Callback contract that delivers camera replies and camera-initiated events to the app, with one
 * method for each kind of event.
 */
package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoModelInfo;

public interface AoDeviceInterface {
    //- 將相機回復給WEB的訊息回報給APP
   public void onResponseFromCamera(int cmd_id ,int err_id , Object obj);

    //- 將相機主動發出的訊息報告給APP
    abstract public void onCameraStatusChange(AoDeviceStatus mStatus , int mTimeCode);
    abstract public void onCameraParamChange(AoWiFiInfo mWiFiInfo , int mTimeCode);
    abstract public void onCameraSystemMessage(int mTimeCode);
    /**
     * Discovery passes only model info, with no time code.
     */
    abstract public void onCameraDiscovered(AoModelInfo mModelInfo);
}
