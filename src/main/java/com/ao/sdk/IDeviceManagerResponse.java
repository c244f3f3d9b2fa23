package com.ao.sdk;

/**
 * Callbacks through which the device manager reports the results of its requests and the
 * notifications the device sends on its own. Most carry a message id plus untyped payloads whose
 * concrete types are defined by the caller that fills them.
 */
public interface IDeviceManagerResponse {

	/**
	 * Response of SetDeviceParameter
	 * @param msg message id
	 * @param arg1 the domain of msg
	 * @param arg2 the response parameters
	 * @param obj	the details of response
	 */
	abstract void onSetDeviceParaResponse(int msg, int arg1, Object arg2, Object obj);

	/**
	 * Response of doReset
	 * @param msg message id
	 * @param arg1 the response parameters
	 * @param arg2 the details of response
	 */
	abstract void onDoResetResponse(int msg, Object arg1, Object arg2);

	/**
	 * Response of doFormat
	 * @param msg message id
	 * @param arg1 0:format start
	 * @param obj
	 */
	abstract void onDoFormatResponse(int msg, Object arg1, Object obj);
	
	abstract void onStartRecordResponse(int msg, Object arg1, Object arg2);
	
	abstract void onStopRecordResponse(int msg, Object arg1, Object arg2);
	
	abstract void onStartCaptureResponse(int msg, Object arg1, Object arg2);
	
	abstract void onStopCaptureResponse(int msg, Object arg1, Object obj);
	
	abstract void onStartPIVResponse(int msg, Object arg1, Object obj);

	abstract void onSetZoomResponse(int msg, Object arg1, Object obj);

	abstract void onSetSSIDorPWDResponse(int msg, int arg1, Object arg2, Object obj);
	
	/**
	 * Reports upgrade status together with a progress value, so it may be called repeatedly during
	 * one upgrade.
	 */
	abstract void onFwUpgradeResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS msg, float fgProgress);
	
	abstract void onSwitchToPlaybackModeResponse(int arg1, Object arg2, Object obj);
	
	abstract void onSwitchOpModeResponse(int msg, int arg1, Object arg2, Object obj);
	
	abstract void onCloseDeviceWifiResponse(int rCode, Object arg1, Object arg2);
	
	abstract void onRegenThmScnFileResponse(int ss_idx);
	
	/**
	 * Response of iConnect
	 *  
	 */
	abstract void onDeviceConnection(Object arg1, Object arg2);

	/**
	 * Response of iConnect
	 *  
	 */
	abstract void onDeviceDisconnection(Object arg1, Object arg2);
	
	abstract void onDeviceSysNotification(int msg, Object arg1, Object obj);
	
	/**
	 * Device Parameter Notification
	 * @param msg 0:EIS/DIS, 1:AEB change, 2:AWB change
	 * @param arg1
	 * @param obj
	 */
	abstract void onDeviceParaNotification(int msg, Object arg1, Object obj);
	
	abstract void onDeviceStatusNotification(int msg, Object arg1, Object obj);

	abstract void onDeviceZoomStatusNotification(Object arg1, Object obj);
	
	abstract void onDeviceInitialResponse(int msg, Object arg1, Object obj);
	
	/**
	 * Calibration values arrive already unpacked as floats rather than as an untyped payload.
	 */
	abstract void onGetCalibDataInfoResponse(float x, float y, float wScale, float hScale, float wRange, float hRange);

	abstract void onDeviceFileUploadResponse(int msg, Object arg1, Object obj);

	/**
	 * Width and height are passed as ints next to the message id; the two trailing objects carry
	 * any further detail.
	 */
	abstract void onGetDetailInfoResponse(int msg, int vale, int width, int height, Object Object1, Object Object2);

	/**
	 * Duration, width and height are passed unpacked; the two trailing objects carry any
	 * further detail.
	 */
	abstract void onGetMovInfoResponse(int msg, int duration, int width, int height, Object Object1, Object Object2);

	abstract void onGetFileListResponse(final int msg, final Object arg1, final Object obj);

	abstract void onDeleteFileResponse(final int msg, final Object arg1, final Object obj);
	
	abstract void onSetFocusResponse(final int msg, final Object arg1, final Object obj);

	abstract void onKeepAliveResponse(final int msg, final Object arg1, final Object obj);
}
