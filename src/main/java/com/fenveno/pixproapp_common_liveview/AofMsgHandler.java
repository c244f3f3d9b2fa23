/*
 * Dispatches integer codes from msg.what to the matching IAofLvCallback method on this handler's
 * looper thread. Most codes map to one callback each, some groups share one, two ranges are passed
 * on as offsets, and a few are translated into another code before reaching IAof_CameraSystemMsg.
 * With no callback registered every message is dropped, and super.handleMessage runs for each
 * message either way.
 */
package com.fenveno.pixproapp_common_liveview;

import android.os.Handler;
import android.os.Message;

public class AofMsgHandler extends Handler {
	
	IAofLvCallback mCallback = null;
	
	/**
	 * Starts with no callback, so messages are ignored until toRegisterCallback is called.
	 */
	public AofMsgHandler() {
		
	}
	
	public AofMsgHandler(IAofLvCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * Replaces any earlier callback; every later message goes to the new one.
	 */
	public void toRegisterCallback(IAofLvCallback callback) {
		mCallback = callback;	
	}
	
	public void unRegisterCallback() {
		mCallback = null;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Without a callback the message is not kept for later delivery.
		if (mCallback != null) {
			switch(msg.what) {
			// Device status updates, passed on as offset from the first status id
			case -2147479552:
			case -2147479547:
			case -2147479546:
			case -2147479545:
			case -2147479544:
			case -2147479543:
			case -2147479542:
			case -2147479541:
			case -2147479540:
			case -2147479539:
			case -2147479538:
			case -2147479537:
			case -2147479536:
			case -2147479535:
			case -2147479534:
			case -2147479533:
				// Passes the offset from the first status code, e.g. -2147479547 gives 5; the
				// listed codes cover offsets 0 and 5 through 20.
				mCallback.IAof_UpdateDeviceStatus(msg.what - -2147479552);
				break;
			case -1879048191:
			case -1879048190:
			case -1879048189:
			case -1879048188:
			case -1879048187:
			case -1879048186:
			case -1879048185:
			case -1879048184:
			case -1879048183:
			case -1879048182:
			case -1879048181:
			case -1879048180:
			case -1879048179:
			case -1879048178:
			case -1879048177:
			case -1879048176:
			case -1879048175:
			case -1879048174:
			case -1879048173:
			case -1879048172:
			case -1879048167:
			case -1879048166:
			case -1879048165:
			case -1879048164:
			case -1879048163:
			case -1879048162:
			case -1879048161:
			case -1879048160:
			case -1879048159:
			case -1879048158:
			case -1879048157:
			case -1879044095:
			case -1879039999:
			case -1879039998:
			case -1879039997:
			case -1879035903:
			case -1879035902:
			case -1879035901:
				// These codes reach the callback unchanged, so it must recognise the same values.
				mCallback.IAof_CameraSystemMsg(msg.what);
				break;
			case -1879048169:
				mCallback.IAof_CameraCapActionFinal();
				break;
			case -1879048168:
				mCallback.IAof_CameraRecActionFinal();
				break;
			case -1610612735:
				mCallback.IAof_StartSessionOK();
				break;
			case -1610612731:
			case -1610612477:
			case -1610612221:
			case -1610611965:
			case -1610611709:
			case -1610610941:
			case -1610610424:
			case -1610609917:
			case -1610609661:
			case -1610609406:
			case -1610609149:
			case -1610609144:
			case -1610608637:
			case -1610608633:
			case -1610608629:
			case -1610608625:
			case -1610604541:
			case -1610600445:
				// Many command codes share one busy notification, so the callback cannot tell
				// which command it came from.
				mCallback.IAof_CameraSystemBusy();
				break;
			case -1610612730:
			case -1610612478:
			case -1610612222:
			case -1610611966:
			case -1610611710:
			case -1610611449:
			case -1610611193:
			case -1610610942:
			case -1610610686:
			case -1610610425:
			case -1610609918:
			case -1610609662:
			case -1610609405:
			case -1610609150:
			case -1610609145:
			case -1610608638:
			case -1610608634:
			case -1610608630:
			case -1610608626:
			case -1610604540:
			case -1610600444:
				// Likewise every listed error code collapses into one error callback.
				mCallback.IAof_CameraCmdError();
				break;
			case -1610612479:
				mCallback.IAof_GetDeviceStateOK();
				break;
			case -1610612223:
				// Always reports 0 as the argument.
				mCallback.IAof_GetDeviceParaOK(0);
				break;
			case -1610611967:
				mCallback.IAof_GetDeviceKeyOK();
				break;
			case -1610611711:
				mCallback.IAof_SendDateTimeOk();
				break;
			case -1610611455:
				mCallback.IAof_CaptureAck_Ready();
				break;
			case -1610611454:
				mCallback.IAof_CameraSystemBusy();
				break;
			case -1610611453:
			case -1610611197:
			case -1610608893:
				mCallback.IAof_CameraSystemDisFull();
				break;
			case -1610611452:
				// Translated into a code from the system-message group above, so the callback
				// treats it as that message.
				mCallback.IAof_CameraSystemMsg(-1879048186);
				break;
			case -1610611451:
				mCallback.IAof_CaptureAck_Final();
				break;
			case -1610611448:
				mCallback.IAof_CaptureAck_Action();
				break;
			case -1610611199:
				mCallback.IAof_RecordAck_Ready();
				break;
			case -1610611198:
				mCallback.IAof_CameraSystemBusy();
				break;
			case -1610611195:
				mCallback.IAof_RecordAck_Final();
				break;
			case -1610611194:
				// This code and the one above end in the same final record callback.
				mCallback.IAof_RecordAck_Final();
				break;
			case -1610611192:
				mCallback.IAof_RecordAck_Action();
				break;
			case -1610610943:
				mCallback.IAof_SetFocusOK();
				break;
			case -1610610940:
				mCallback.IAof_SetFocusAction();
				break;
			case -1610610687:
				mCallback.IAof_SetModeOK();
				break;
			case -1610610431:
			case -1610610430:
			case -1610610429:
			case -1610610428:
			case -1610610427:
			case -1610610426:
				// Six consecutive codes all report a successful lens setting.
				mCallback.IAof_SetLensOK();
				break;
			// Device parameter updates, passed on as offset from the first parameter id
			case -1610610176:
			case -1610610175:
			case -1610610174:
			case -1610610173:
			case -1610610172:
			case -1610610171:
			case -1610610170:
			case -1610610169:
			case -1610610168:
			case -1610610167:
			case -1610610166:
			case -1610610165:
			case -1610610164:
			case -1610610163:
			case -1610610162:
			case -1610610161:
			case -1610610160:
			case -1610610159:
			case -1610610158:
			case -1610610157:
			case -1610610156:
			case -1610610155:
			case -1610610154:
			case -1610610153:
			case -1610610152:
			case -1610610151:
			case -1610610150:
			case -1610610149:
			case -1610610148:
			case -1610610147:
			case -1610610146:
				// Passes the offset from the first parameter code, e.g. -1610610170 gives 6;
				// offsets run 0 to 30.
				mCallback.IAof_UpdateDevicePara(msg.what - -1610610176);
				break;
			case -1610609919:
				mCallback.IAof_SetAAROK();
				break;
			case -1610609663:
				mCallback.IAof_GetAAROK();
				break;
			case -1610609151:
				mCallback.IAof_FormatSDCarkOK();
				break;
			case -1610609146:
				mCallback.IAof_ResetDeviceOK();
				break;
			case -1610608895:
				// Passed as is, although it lies outside the system-message codes listed above, so
				// the callback must accept it too.
				mCallback.IAof_CameraSystemMsg(-1610608895);
				break;
			case -1610608894:
				// This case and the next two translate their codes into system-message codes
				// before forwarding.
				mCallback.IAof_CameraSystemMsg(-1879048188);
				break;
			case -1610608892:
				mCallback.IAof_CameraSystemMsg(-1879048189);
				break;
			case -1610608891:
				mCallback.IAof_CameraSystemMsg(-1879048187);
				break;
			case -1610608639:
				mCallback.IAof_GetPrivateProfileOK();
				break;
			case -1610608635:
				mCallback.IAof_SetPrivateProfileOK();
				break;
			case -1610608631:
				mCallback.IAof_SetPassWordOK();
				break;
			case -1610608627:
				mCallback.IAof_SetPowerOffOK();
				break;
			case -1342173183:
				mCallback.IAof_DeviceConnect();
				break;
			case -1342173182:
				mCallback.IAof_DeviceDisconnect();
				break;
				
			// Unlisted codes are ignored.
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
