/*
 * Wraps a Wi-Fi link to a camera in one object. A start method creates the communication thread
 * for the common or the 122 protocol, keeps a reference to that thread's controller and starts it;
 * StopWifiComm shuts it down on a helper thread and waits for it. Command methods check the
 * thread's TCP-connected flag and post a Runnable to its handler, so the work runs later on that
 * thread in post order while the caller returns at once. Getters instead read the controller's
 * cached status, parameter and profile objects directly, returning null, -1, 0 or false when not
 * connected. The protocol chosen at start also decides how download and delete URLs are built and
 * whether entering playback blocks the caller.
 */
package com.fenveno.SDK.aofcameralib;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class AofCamera {
	private final static String 		LOG_TAG = "AofCamera";
	private final static byte  		wifi_protocol_common = 0;
	private final static byte  		wifi_protocol_122 = 1;
	
	/**
	 * Static, so one table is shared by every AofCamera instance; each constructor clears and
	 * refills it through MsgInfo_Setup.
	 */
	private static HashMap<Integer, String>	MsgInfoArr = new HashMap<Integer,String> (); 
	
	/**
	 * Passed to the communication thread's constructor at start, so that thread reports to the
	 * handler given to this object's constructor.
	 */
	private Handler				parentMsgHandler;
	/**
	 * Host part of every HTTP URL built below and the value returned by CameraGetFtpIP;
	 * deAofCamera resets it to null, so it must be set again before URLs are built for a new
	 * session.
	 */
	public  String					mServerAddr;
	public int          			DeviceID = 0;
	public String       			mDSCSSID = "";
	public  String					mMAC;
    public  String					mProductName;
	public  String					mModelName;
	public  String					mNetMask;
	public  String					mCommandPort;
	public  String					mMediaPort;	
	public  String					mType;	
	public  String					mEndianness;
	
	/**
	 * Used only by GetGPS to reach the location service.
	 */
	private Context     			mainContext=null;	//for gps;	
	/**
	 * The running communication thread of either protocol; null before a start method runs and
	 * after StopWifiComm. Most methods below dereference it without a null check, so they expect a
	 * start method to have been called.
	 */
	private WifiComm     			wifiThread = null;
	/**
	 * Typed reference to the same object as wifiThread when the 122 protocol is started; it is
	 * needed to reach PB_State, which the playback wait polls.
	 */
	private WifiComm122				wifiThread122 = null;
	/**
	 * Chooses URL formats in GetDownloadUrl, GetDownloadUrl_XML and GetDeleteUrl, and whether
	 * CameraEnterPlayback waits for a playback state change.
	 */
	private byte					wifi_com_type = wifi_protocol_common;	
	/**
	 * Lazily filled from CameraGetHttp_EncryptURL by the download URL builders and cleared by
	 * StopWifiComm, so a new session fetches its key again instead of reusing the old one.
	 */
	private String      			encrypt_str	= null;	//for image http url.
	/**
	 * Copied from the thread at start; all getters read this controller's fields, which are filled
	 * in as the camera reports status.
	 */
	private AofCameraController 	mAofCameraController = null;
	
	/**
	 * Only stores the handler and context and rebuilds the message table; no connection exists
	 * until WifiCommandStart or WifiCommandStart122 is called.
	 */
	public AofCamera (Context ctx, Handler msghandler) {
		parentMsgHandler = msghandler;
		mainContext = ctx;
		MsgInfo_Setup();
	}
	/**
	 * Does nothing beyond recording the protocol if a thread already exists. The controller
	 * reference is taken before start(), so getters have it as soon as the thread runs.
	 */
	public void WifiCommandStart() {
		wifi_com_type = wifi_protocol_common;
		if (wifiThread == null) {
			Log.d(LOG_TAG, "WifiCommandStart !!!");
			wifiThread = new WifiComm(this, parentMsgHandler);
			mAofCameraController = wifiThread.mAofCameraController;
			wifiThread.start();
		}
	}
	/**
	 * Same sequence as WifiCommandStart, but the thread is stored in both wifiThread and
	 * wifiThread122 so that protocol-specific fields stay reachable.
	 */
	public void WifiCommandStart122() {
		wifi_com_type = wifi_protocol_122;
		if (wifiThread == null) {
			Log.d(LOG_TAG, "WifiCommandStart !!!");
			wifiThread122 = new WifiComm122(this, parentMsgHandler);
			wifiThread = wifiThread122;
			mAofCameraController = wifiThread.mAofCameraController;
			wifiThread.start();
		}
	}
	/**
	 * Runs WifiCommStop on a separate cStopWifiComm thread; the caller still blocks on join until
	 * it returns.
	 */
	private void StopWifiComm() {
		if (wifiThread != null) {
			cStopWifiComm StopWifiThd = new cStopWifiComm();   	    	
			Log.d (LOG_TAG, "Socket closing !");
			StopWifiThd.start();
			try {
				// The join must finish before wifiThread is nulled below, because cStopWifiComm
				// reads that field when it runs.
				StopWifiThd.join();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		// Cleared even when no thread was running, and encrypt_str is dropped so the next
		// session's URLs use a freshly fetched key.
		wifiThread = null;
		encrypt_str = null;
		Log.d (LOG_TAG, "Socket close Done!");
	}
	
	
	public void AofCameraStop() { 
		StopWifiComm();
		wifiThread = null;		
	}
	
	/**
	 * Also drops mServerAddr, so URL builders and CameraGetFtpIP give no host until it is set
	 * again.
	 */
	public void deAofCamera() {
		StopWifiComm();
		mServerAddr = null;
		CameraHandler_RemoveAll();
	}
	
	/**
	 * Stops the communication thread only and keeps mServerAddr.
	 */
	public void deAofCameraTCP() {
	   StopWifiComm();
	}
	
	/**
	 * Clearing first keeps the table identical after repeated construction instead of keeping
	 * stale entries.
	 */
	private void MsgInfo_Setup() {
		MsgInfoArr.clear();
		
		MsgInfoArr.put(256, "ServerConnected");
		MsgInfoArr.put(4096, "wait_sessionAckTimeout");
		MsgInfoArr.put(4097, "wait_dscStatusTimeout");
		MsgInfoArr.put(4098, "wait_dscParaTimeout");
		MsgInfoArr.put(4099, "wait_AckResponseTimeout");
		MsgInfoArr.put(8192, "tcp_connect_fail");
		MsgInfoArr.put(12288, "ftp_connect_fail");
		MsgInfoArr.put(40961, "SYN_REQUEST");
		MsgInfoArr.put(40962, "SYN_HEARTBEAT");
		MsgInfoArr.put(40963, "SYN_NOTIFY");
		MsgInfoArr.put(40964, "ACK_RESPONSE");
		MsgInfoArr.put(40965, "ACK_SUCCESS");
		MsgInfoArr.put(40966, "ACK_BUSY");
		MsgInfoArr.put(40967, "ACK_FAIL");
		MsgInfoArr.put(40968, "ACK_SESSION_OK");
		MsgInfoArr.put(40969, "ACK_SESSION_FAIL");
		MsgInfoArr.put(40982, "ACK_LENS_OK");
		MsgInfoArr.put(40983, "ACK_LENS_BUSY");
		MsgInfoArr.put(40984, "ACK_LENS_FAIL");
	}
	
	/**
	 * Returns an empty string for any code not in the table, never null; for example 256 gives
	 * "ServerConnected" and 1 gives "".
	 */
	public static String  MsgInfo_GetString(int msg_index) {
		String str = "";
		if(MsgInfoArr.get(msg_index) != null) {
			str = MsgInfoArr.get(msg_index);
		}
		return str;
	}
	
	/**
	 * With the 122 protocol this call blocks the calling thread in 10 ms steps until the playback
	 * state changes or the TCP link drops. With the common protocol it posts the request and
	 * returns at once.
	 */
	public void CameraEnterPlayback(final int camera_phone_sel) {
		if(wifiThread != null) {
			if (wifiThread.wifiTCP_connected){
				if(wifi_com_type==wifi_protocol_122)
					wifiThread122.PB_State = 0;
				wifiThread.WifiThreadHandler.post(new Runnable() {
  	  				public void run() {
  	  					wifiThread.EnterPlayback(camera_phone_sel);
  	  				}
  	  			});
  	  			Log.d (LOG_TAG, "Enter playback !");
			}
			// The wait ends once TCP is not connected, since then nothing was posted and
			// PB_State may never change.
			if(wifi_com_type==wifi_protocol_122) {
				// PB_State is read from another thread without synchronization; the loop relies on
				// seeing the comm thread's update.
				while(wifiThread122.PB_State==0 && wifiThread.wifiTCP_connected) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	// Enter LiveView
		public void CameraEnterLiveView() {	
			// Like the command methods below, this posts to the comm thread's handler and returns;
			// the Runnable reads the wifiThread field when it runs, not when it is posted.
			if (wifiThread.wifiTCP_connected){
				wifiThread.WifiThreadHandler.post(new Runnable() {
  	  				public void run() {
  	  					wifiThread.EnterLiveView();
  	  				}
  	  			});
  	  			Log.d (LOG_TAG, "Enter LiveView !");
			}
		}	

		// Set as Capture mode
		public void CameraSetCaptureMode() {
			if (wifiThread.wifiTCP_connected)
			{
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetLiveModeCapture();
	  				}
	  			});
			}
		}
		
		// Set as Record mode
		public void CameraSetRecordMode() {
			if (wifiThread.wifiTCP_connected)
			{
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetLiveModeRecord();
	  				}
	  			});
			}
		}
		
		// Set as Loop Record mode
		public void CameraSetLoopRecordMode() {
			if (wifiThread.wifiTCP_connected)
			{
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetLiveModeLoopRecord();
	  				}
	  			});
			}
		}
		
		// send capture command to DSC
		public void CameraCapture() {
			// The posted work fetches the location and passes it to SetGPS2DSC; the capture
			// command itself is not posted here.
			if (wifiThread.wifiTCP_connected) { 	  		
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
						// Runs inside the Runnable, so the location lookup happens on the
						// communication thread, not on the caller's thread.
						AofCameraController.AofGPSInfo mAofGPSInfo = GetGPS();
						wifiThread.SetGPS2DSC(mAofGPSInfo);
	  				}
	  			});
				Log.d (LOG_TAG, "Capture !");
			}
		}	
		
		// send stop capture command to DSC
		public void CameraStopCapture() {
			if (wifiThread.wifiTCP_connected){
	  			wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetStopCapture();
	  				}
	  			});	
	  			Log.d (LOG_TAG, "Stop Capture !");
			}
		}
		
		// send start record command to DSC
		public void CameraStartRecord() {
			if (wifiThread.wifiTCP_connected){
	  			wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetStartRecord();
	  				}
	  			});
	  			Log.d (LOG_TAG, "Start Recording !");
			}
		}
		
		// send stop record command to DSC
		public void CameraStopRecord() {
			if (wifiThread.wifiTCP_connected){
	  			wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.SetStopRecord();
	  				}
	  			});
	  			Log.d (LOG_TAG, "Stop Recording !");
			}
		}
		
		// get capture number
		public int CameraGetCapNum() {
			// Stays 0 when disconnected, so a caller cannot tell a zero count apart from no
			// connection.
			int cap_num = 0;
			if(wifiThread.wifiTCP_connected) {
				// The status value is cast to int, dropping any bits beyond the int range.
				cap_num = (int)mAofCameraController.mAofDSCStatus.getCaptureNumber();
			}	
			return cap_num;
		}
		
		// get movie record time
		public int CameraGetMovieTime() {
			int movie_time = 0;
			if(wifiThread.wifiTCP_connected) {
				movie_time = (int)mAofCameraController.mAofDSCStatus.getRemainingRecordTime();
			}			
			return movie_time;
		}

		/**
		 * Returns the controller's own status object, so later updates from the camera show
		 * through the returned reference; null when disconnected.
		 */
		public AofDSCStatus CameraGetDSCStatus() {
			AofDSCStatus mAofDSCStatus = null;
			if(wifiThread.wifiTCP_connected) {
				mAofDSCStatus = mAofCameraController.mAofDSCStatus;
			}
			return mAofDSCStatus;
		}
		
		public void CameraReStartSession(){
			if (wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  				public void run() {
	  					wifiThread.ReStartSession();
	  				}
	  			});
	  			Log.d (LOG_TAG, "ReStartSession !");
			}
		}
		
		public void CameraSetDscPara(final int para_id, final long value) {
			if (wifiThread.wifiTCP_connected){
  				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
  						wifiThread.SetDscPara(para_id, value);
  					}
  				});
  				Log.d (LOG_TAG, "SetDscPara !");
			}
		}	
				
		/**
		 * False when disconnected; otherwise the answer comes from the thread's
		 * IsDscPhoneConnected.
		 */
		public boolean CameraIsDscPhoneConnected() {
			boolean result = false; 
			if (wifiThread.wifiTCP_connected) {
				result = wifiThread.IsDscPhoneConnected();
			}
			return result;
		}	
		
		/**
		 * Unlike most methods here it checks for a missing thread and returns false in that case.
		 */
		public boolean CameraIsDSCReachable() {
			boolean result = true;
			if (wifiThread != null) {
				result = wifiThread.wifiTCP_connected;
			} else {
				result = false;
			}
			return result;
		}
		
		public void CameraDSC_CAP_OPERAT_MODE(final int mode){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetDSC_CAP_OPERAT_MODE(mode);
					}
				});
				Log.d (LOG_TAG, "CameraDSC_CAP_OPERAT_MODE !");
			} 			
		}
		
		public void CameraDSC_SetZoomStatus(final int mode){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetLens(mode);
	  					}
					});
	  			Log.d (LOG_TAG, "CameraDSC_SetZoomStatus !!");
			}
		}
		
		/**
		 * Coordinates are passed through unchanged to SetTouchFocus; the result is read later
		 * through GetCameraFocus_Xvalue, GetCameraFocus_Yvalue and GetCameraFocus_Result.
		 */
		public void CameraDSC_SetTouchFocus(final int x_pos, final int y_pos){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetTouchFocus(x_pos, y_pos);
	  					}
					});
	  			Log.d (LOG_TAG, "CameraDSC_SetZoomStatus !!");
			}
		}
		
		/**
		 * Returns -1 when disconnected or when para_id has no case; ids 5 and 31, for example,
		 * fall through and yield -1. Some ids read a value field of a settings object, others read
		 * a plain field; for example para_id 8 returns wb.value and 19 returns blink.
		 */
		public long GetCameraPara_value(final int para_id){
			long para_value = -1;
			if(wifiThread.wifiTCP_connected) {
				switch (para_id)
				{
					case 1:
						 	para_value = mAofCameraController.mAofWiFiInfo.ev.value;
						break;	
					case 2:
						 	para_value = mAofCameraController.mAofWiFiInfo.iso.value;
						break;	
					case 3:
							para_value = mAofCameraController.mAofWiFiInfo.shutter.value;
						break;	
					case 4:
							para_value = mAofCameraController.mAofWiFiInfo.aperture.value;
						break;	
					case 6:
							para_value = mAofCameraController.mAofWiFiInfo.period_cap.value;
						break;
					case 7:
							para_value = mAofCameraController.mAofWiFiInfo.time_lapse.value;
						break;
					case 8:
							para_value = mAofCameraController.mAofWiFiInfo.wb.value;
						break;
					case 9:
							para_value = mAofCameraController.mAofWiFiInfo.flash.value;
						break;		
					case 10:
							para_value = mAofCameraController.mAofWiFiInfo.cap_size.value;
						break;	
					case 11:
							para_value = mAofCameraController.mAofWiFiInfo.mov_size.value;
						break;		
					case 12:
							para_value = mAofCameraController.mAofWiFiInfo.img_quality.value;
						break;
					case 13:
							para_value = mAofCameraController.mAofWiFiInfo.fov.value;
						break;
					case 14:
							para_value = mAofCameraController.mAofWiFiInfo.color_filter.value;
						break;
					case 15:
							para_value = mAofCameraController.mAofWiFiInfo.scene.value;
						break;
					case 16:
							para_value = mAofCameraController.mAofWiFiInfo.cap_mode.value;
						break;
					case 17:
							para_value = mAofCameraController.mAofWiFiInfo.self_cap_mode.value;
						break;		
					case 18: 
							para_value = mAofCameraController.mAofWiFiInfo.cap_op_mode.value;
						break;
					case 19:
							// From here on several ids map to plain fields of the info object
							// rather than to a value member.
							para_value = mAofCameraController.mAofWiFiInfo.blink;
						break;
					case 20:
							para_value = mAofCameraController.mAofWiFiInfo.ascn;
						break;
					case 30:
							para_value = mAofCameraController.mAofWiFiInfo.eis.on;
						break;
					case 21:
							para_value = mAofCameraController.mAofWiFiInfo.cs_aspectratio;
						break;
					case 22:
							para_value = mAofCameraController.mAofWiFiInfo.face_detect;
						break;
					case 23:
							para_value = mAofCameraController.mAofWiFiInfo.save_raw;
						break;
					case 24:
							para_value = mAofCameraController.mAofWiFiInfo.animal_cap;
						break;
					case 25:
							para_value = mAofCameraController.mAofWiFiInfo.burst_cap;
						break;
					case 26:
							para_value = mAofCameraController.mAofWiFiInfo.loop_record.value;
						break;
					case 27:
							para_value = mAofCameraController.mAofWiFiInfo.motion_detect;
						break;
					case 28:
							para_value =  mAofCameraController.mAofWiFiInfo.unfold_mode;
						break;
					case 29:
							para_value = mAofCameraController.mAofWiFiInfo.notify_g_sensor;
						break;
					case 32:
							para_value = mAofCameraController.mAofWiFiInfo.mNightView_Enable;
						break;
					case 33:
							para_value =  mAofCameraController.mAofWiFiInfo.mResAspectRatio.value;
						break;	
				}
			}
			return	para_value;
		}
		
		/**
		 * Returns the controller's settings object itself, not a copy, so callers see later
		 * updates; null when disconnected or for ids without a case. The caller must cast to the
		 * right type for the id.
		 */
		public Object CameraDSC_GetParaInfo(final int para_id){
			if(wifiThread.wifiTCP_connected) {
				switch (para_id)
				{
					case 1:
						 	return mAofCameraController.mAofWiFiInfo.ev;
					case 2:
						 	return mAofCameraController.mAofWiFiInfo.iso;
					case 3:
							return mAofCameraController.mAofWiFiInfo.shutter;
					case 4:
							return mAofCameraController.mAofWiFiInfo.aperture;
					case 5:
							return mAofCameraController.mAofWiFiInfo.zoom;
					case 6:
							return mAofCameraController.mAofWiFiInfo.period_cap;
					case 7:
							return mAofCameraController.mAofWiFiInfo.time_lapse;
					case 8:
							return mAofCameraController.mAofWiFiInfo.wb;
					case 9:
							return mAofCameraController.mAofWiFiInfo.flash;		
					case 10:
							return mAofCameraController.mAofWiFiInfo.cap_size;	
					case 11:
							return mAofCameraController.mAofWiFiInfo.mov_size;		
					case 12:
							return mAofCameraController.mAofWiFiInfo.img_quality;
					case 13:
							return mAofCameraController.mAofWiFiInfo.fov;
					case 14:
							return mAofCameraController.mAofWiFiInfo.color_filter;
					case 15:
							return mAofCameraController.mAofWiFiInfo.scene;
					case 16:
							return mAofCameraController.mAofWiFiInfo.cap_mode;
					case 17:
							return mAofCameraController.mAofWiFiInfo.self_cap_mode;		
					case 18: 
							return mAofCameraController.mAofWiFiInfo.cap_op_mode;
					case 26:
							return mAofCameraController.mAofWiFiInfo.loop_record;
					case 30:
							return mAofCameraController.mAofWiFiInfo.eis;
				}
			}
			return null;
		}
		
		/**
		 * All four handler methods forward to the thread's handler registry and do nothing when no
		 * thread exists.
		 */
		public void CameraHandler_Register(Handler handler)
		{
			if(wifiThread != null)
				wifiThread.WifiMsgHandler_Register(handler);
		}	
		
		public void CameraHandler_RemoveAll()
		{
			if(wifiThread != null)
				wifiThread.WifiMsgHandler_RemoveAll();
		}	
		
		public void CameraHandler_RemoveIndx(int indx)
		{
			if(wifiThread != null)
				wifiThread.WifiMsgHandler_RemoveIndex(indx);
		}	
		
		public void CameraHandler_RemoveObj(Handler handler)
		{
			if(wifiThread != null)
				wifiThread.WifiMsgHandler_RemoveObj(handler);
		}	
		
		/**
		 * Posts the stop request and then blocks the caller while a WaitThread polls the session
		 * state, up to about 100 checks of 10 ms.
		 */
		public void CameraStopSession()
		{
			if(wifiThread != null){
				if (wifiThread.wifiTCP_connected) { 
		  			wifiThread.WifiThreadHandler.post(new Runnable() {
		  				public void run() {
		  					// Checked again inside the Runnable because StopWifiComm may have
		  					// cleared the field between posting and running.
		  					if(wifiThread != null)
		  						wifiThread.SetStopSession();
		  				}
		  			});
		  			WaitThread ob1 = new WaitThread();  
		  			try {
		  				// Joining the poller's thread makes this call return only after the state
		  				// is reached, the thread is gone, or the polling runs out.
		  				ob1.t.join();
		  			} catch (InterruptedException e) {
		  				e.printStackTrace();
		  			}  
		  			Log.d (LOG_TAG, "CameraStopSession !");
				}
			}	
		}
		
		public void CameraRequestDefaultAPPName() {
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
						wifiThread.GetDefaultAPPName();
  					}
  				});
			}
		}
		
		public void CameraSetDefaultAPPName(final String app_name) {
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
						wifiThread.SetDefaultAPPName(app_name);
  					}
  				});
			}
		}
		
		/**
		 * Reads the controller field without checking the connection.
		 */
		public String CameraGetAPPNameInTag(){
			String app_name = mAofCameraController.mNfcAAR;
			return app_name;
		}
		
		/**
		 * Returns the controller's key only when a thread exists and is connected; otherwise null,
		 * which leaves encrypt_str unset so the URL builders try again on their next call.
		 */
		public String CameraGetHttp_EncryptURL() {
			String encrypStr = null;
			if(wifiThread != null && wifiThread.wifiTCP_connected) {
				encrypStr = mAofCameraController.mKey; 
			}
			return encrypStr;
		}
	
		/**
		 * Null when disconnected; otherwise the controller's stored FTP password field.
		 */
		public String CameraGetFtp_EncryptPwd() {
			String temp = null;
			if(wifiThread.wifiTCP_connected) {
				temp = mAofCameraController.mFtpPwd; 
			}
			return temp;
		}
			
		public String CameraGetFtpIP() {
			return mServerAddr;
		}
		
	    /**
	     * All three coordinates start at -255 and stay there when no location provider is enabled
	     * or no last known location exists, so -255 marks missing data in the result.
	     */
	    private AofCameraController.AofGPSInfo GetGPS() {
	    	double  altitude       = -255;
	    	double  latitude       = -255;
	    	double  longitude       = -255;
	    	// AofGPSInfo is an inner class of the controller, so it is created through that
	    	// controller instance.
	    	AofCameraController.AofGPSInfo gpsinfo = wifiThread.mAofCameraController.new AofGPSInfo(altitude, latitude, longitude);
	    	LocationManager status = (LocationManager) (mainContext.getSystemService(Context.LOCATION_SERVICE));
			// Only the GPS or network provider being enabled lets the lookup go ahead; other
			// providers alone do not.
			if (status.isProviderEnabled(LocationManager.GPS_PROVIDER) || status.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

				LocationManager lms = (LocationManager) (mainContext.getSystemService(Context.LOCATION_SERVICE));

				Criteria criteria = new Criteria();
				// An empty Criteria places no requirements; with true only enabled providers are
				// considered.
				String providerName = lms.getBestProvider(criteria, true);
				// Uses a cached fix and does not request a new one, so the position may be old.
				Location loc = lms.getLastKnownLocation(providerName);

				if (loc != null) {
				    altitude = loc.getAltitude();
				    latitude = loc.getLatitude();
				    longitude = loc.getLongitude();
				    gpsinfo.altitude = altitude;
				    gpsinfo.latitude = latitude;
				    gpsinfo.longitude = longitude;
				}
			}
	    		return gpsinfo;
	    }
	    
	    /**
	     * Truncates toward zero: 12.9 gives 12 and -12.9 gives -12.
	     */
	    private int GetInteger(double value) {
	    	int data = (int)(value);
	    	return data;
	    }
	      
	    /**
	     * Gives the fractional part scaled by 10^8 and truncated; 12.345 gives about 34500000,
	     * though floating-point error can give 34499999. Negative input gives a negative result,
	     * e.g. -12.5 gives -50000000.
	     */
	    private int GetDecimal(double value) {
	    	long myinteger = (long)(value);
	    	double myfraction = value - myinteger;
	    	long temp = (long)(myfraction*100000000);
	    	int data = (int)(temp);
	    	return data;
	    }
	    
	    //byte to string
		private String byte2string(byte[] bytearr)
		{
	        // UTF-8 is a charset every Java platform must support, so the catch branch is reached
	        // only if that guarantee fails and is rethrown as unchecked.
	        try {
	            String str=new String(bytearr,"UTF-8");
	            return str;
	        } catch (UnsupportedEncodingException e) {
	            throw new IllegalStateException(e);
	        }
	    }
		
		/**
		 * Dispatches to the per-setting builder for the id; null when disconnected or when the id
		 * has no case (for example 6, 12 or 15).
		 */
		public Aof_ParaInfo CameraGet_ParaInfo(final int para_id) {
			if(wifiThread.wifiTCP_connected) {
				switch (para_id)
				{
					case 1:
						 	return CameraGet_ParaInfo_EV();
					case 2:
						 	return CameraGet_ParaInfo_ISO();
					case 3:
							return CameraGet_ParaInfo_SHUTTER();
					case 4:
							return CameraGet_ParaInfo_APERTURE();
					case 5:
							return CameraGet_ParaInfo_ZOOM();
					case 7:
							return CameraGet_ParaInfo_TIMELAPSEREC();
					case 8:
							return CameraGet_ParaInfo_WB();
					case 9:
							return CameraGet_ParaInfo_FLASH();		
					case 10:
							return CameraGet_ParaInfo_CSSIZE();	
					case 11:
							return CameraGet_ParaInfo_MOVIESIZE();		
					case 13:
							return CameraGet_ParaInfo_FOV();			
					case 14:
							return CameraGet_ParaInfo_COLORFILTER();	 
					case 18:
							return CameraGet_ParaInfo_OPMODE();
					case 17:
							return CameraGet_ParaInfo_SELFTIMER();
					case 26:
							return CameraGet_ParaInfo_LOOPRECORD();
					case 30:
							return CameraGet_ParaInfo_EIS();
					case 32:
							return CameraGet_ParaInfo_MOVIE_NUGHT_VIEW();
					case 21:
						  	return CameraGet_ParaInfo_ASPECT();
				}
			}
			return null;
		}
		
	    /**
	     * Each builder fetches the raw settings object through CameraDSC_GetParaInfo and wraps it;
	     * the cast type has to match the object stored under that id. Bitmask settings pass
	     * visible and available masks, list settings pass count and items.
	     */
	    public Aof_ParaInfo CameraGet_ParaInfo_OPMODE() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (18);
	    	tParaInfo = new Aof_ParaInfo(18, "OP MODE",  para.visible, para.available, para.value); 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_EV() {
	    	Aof_ParaInfo tParaInfo = null;
 	    	// List-type setting: the count, item array and current value go into the Aof_ParaInfo
 	    	// constructor.
 	    	AofWiFiInfo.cEV para = (AofWiFiInfo.cEV)CameraDSC_GetParaInfo (1);
 	    
 	    	tParaInfo = new Aof_ParaInfo(1, "EV Setup",  para.count, para.items, para.value);
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_ISO() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cISO para = (AofWiFiInfo.cISO)CameraDSC_GetParaInfo (2);
	    	tParaInfo = new Aof_ParaInfo(2, "ISO Setup",  para.count, para.items, para.value);
	    	
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_SHUTTER() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cShutter para = (AofWiFiInfo.cShutter)CameraDSC_GetParaInfo (3);
	    	tParaInfo = new Aof_ParaInfo(3, "Shutter Setup",  para.count, para.items, para.value);
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_APERTURE() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cAperture para = (AofWiFiInfo.cAperture)CameraDSC_GetParaInfo (4);
	    	tParaInfo = new Aof_ParaInfo(4, "Aperture Setup",  para.count, para.items, para.value);
	
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_WB() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (8);
	    	tParaInfo = new Aof_ParaInfo(8, "WB Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_FLASH() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (9);
	    	tParaInfo = new Aof_ParaInfo(9, "Flash Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_CSSIZE() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (10);
	    	tParaInfo = new Aof_ParaInfo(10, "Capture Size Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_MOVIESIZE() {
	    	Aof_ParaInfo tParaInfo = null;
	    	// Movie size uses the 64-bit mask type, unlike the 32-bit masks used for white
	    	// balance, flash and capture size.
	    	AofWiFiInfo.cBitWise64 para = (AofWiFiInfo.cBitWise64)CameraDSC_GetParaInfo (11);
	    	tParaInfo = new Aof_ParaInfo(11, "Movie Size Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_SELFTIMER() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (17);
	    	tParaInfo = new Aof_ParaInfo(17, "Self-timer Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_ZOOM() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cZoom para = (AofWiFiInfo.cZoom)CameraDSC_GetParaInfo (5);
	    	// Zoom uses a different Aof_ParaInfo constructor built from optical and digital steps,
	    	// current values and the magnification split into integer and decimal parts; no id or
	    	// title is given.
	    	tParaInfo = new Aof_ParaInfo(para.type, para.opt_step, para.dig_step, para.opt_curr_value, 
	    			 				 para.dig_curr_value, para.magnification_integer, para.magnification_decimal);
	 
	    	return tParaInfo;
	    }
	    
	    //Aspect ratio
	    public Aof_ParaInfo CameraGet_ParaInfo_ASPECT() {
	    	Aof_ParaInfo tParaInfo = null;
	    
	    	// Goes through GetCameraPara_value, so the value is -1 when disconnected.
	    	long cur_value = GetCameraPara_value(21);
		    tParaInfo = new Aof_ParaInfo(21, "Aspect ratio",  cur_value);
		 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_FOV() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise32 para = (AofWiFiInfo.cBitWise32)CameraDSC_GetParaInfo (13);
	    	tParaInfo = new Aof_ParaInfo(13, "FOV Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_MOVIE_NUGHT_VIEW() {
		   // Reads the controller field directly, without checking the connection.
		   int night_viewValue = mAofCameraController.mAofWiFiInfo.mNightView_Enable;
		   Aof_ParaInfo tParaInfo = null;
		   // night view is always both visible and available
		   tParaInfo = new Aof_ParaInfo(32, "Night View Setup", 3, 3, night_viewValue);
		   return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_LOOPRECORD() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise64 para = (AofWiFiInfo.cBitWise64)CameraDSC_GetParaInfo (26);
	    	tParaInfo = new Aof_ParaInfo(26, "Loop Record Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_COLORFILTER() {
	    	Aof_ParaInfo tParaInfo = null;
	    	AofWiFiInfo.cBitWise64 para = (AofWiFiInfo.cBitWise64)CameraDSC_GetParaInfo (14);
	    	tParaInfo = new Aof_ParaInfo(14, "Color Filter Setup",  para.visible, para.available, para.value);
	 
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_TIMELAPSEREC() {
	    	Aof_ParaInfo tParaInfo = null;	  
	    	AofWiFiInfo.cTimeElapse para = (AofWiFiInfo.cTimeElapse)CameraDSC_GetParaInfo (7);
	    	tParaInfo = new Aof_ParaInfo(7, "Time Lapse Rec Setup",  para.count, para.items, para.value);
	    	
	    	return tParaInfo;
	    }
	    
	    public Aof_ParaInfo CameraGet_ParaInfo_EIS() {
		   Aof_ParaInfo tParaInfo = null;	  
	       AofWiFiInfo.cEisMode para = (AofWiFiInfo.cEisMode)CameraDSC_GetParaInfo (30);
	       // The object is created with id -1 and then patched field by field; Para_ID is set to
	       // 30 afterwards.
	       tParaInfo = new Aof_ParaInfo(-1, "EIS", para.on);
	       tParaInfo.Para_ID = 30;
	       tParaInfo.Current_Value = para.on;
	       // Value 2 means on and any other value shows "OFF"; the lists below use 1 for OFF and 2
	       // for ON.
	       tParaInfo.Current_Content = (para.on==2?"ON":"OFF");
	       // para_state is true only when selectable equals 2.
	       tParaInfo.para_state = (para.selectable==2)?true:false;
		   
	       tParaInfo.item_count = 2;
		   
		   tParaInfo.Para_Support_Content_List = new String[tParaInfo.item_count];
		   tParaInfo.Para_Support_Content_List[0]="OFF";
		   tParaInfo.Para_Support_Content_List[1]="ON";
		   tParaInfo.Para_Support_List = new long[tParaInfo.item_count];
		   tParaInfo.Para_Support_List[0]= 1;
		   tParaInfo.Para_Support_List[1]= 2;
		   
		   tParaInfo.Para_Value_Content_List = new String[tParaInfo.item_count];
		   tParaInfo.Para_Value_Content_List[0]="OFF";
		   tParaInfo.Para_Value_Content_List[1]="ON";
		   tParaInfo.Para_Value_List = new long[tParaInfo.item_count];
		   tParaInfo.Para_Value_List[0]=1;
		   tParaInfo.Para_Value_List[1]=2;
		   return tParaInfo;
		}
	    
	    /**
	     * Only posts the request; the data appears later in the controller and is read through
	     * Camera_GetPrivateProfileData.
	     */
	    public void Camera_GetPrivateProfile(){
	    	if(wifiThread.wifiTCP_connected) {
					wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.GetPrivateProfile();
	  					}
					});				
			}
	    }
	    
		/**
		 * Returns the controller's profile object itself, or null when disconnected.
		 */
		public AofPrivateProfile Camera_GetPrivateProfileData(){
			AofPrivateProfile PrivateProfile = null;
			if(wifiThread.wifiTCP_connected) {
				   PrivateProfile = mAofCameraController.mAofPrivateProfile;
			}
			return PrivateProfile;
		}
	    
		/**
		 * The three overloads forward password, power saving time, or both to the matching
		 * SetPrivateProfile call on the comm thread.
		 */
		public void Camera_SetPrivateProfile(final byte[] password, final int power_saving_time){
			if(wifiThread.wifiTCP_connected) {
					wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetPrivateProfile(password, power_saving_time);
	  					}
					});					
			}
		}
		
		public void Camera_SetPrivateProfile(final byte[] password){
			if(wifiThread.wifiTCP_connected) {
					wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetPrivateProfile(password);
	  					}
					});					
			}
		}
		
		public void Camera_SetPrivateProfile(final int power_saving_time){
			if(wifiThread.wifiTCP_connected) {
					wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetPrivateProfile(power_saving_time);
	  					}
					});					
			}
		}
		
		public void Camera_SetPrivateProfileWifi(final int wifi_saving_time){
			if(wifiThread.wifiTCP_connected) {
					wifiThread.WifiThreadHandler.post(new Runnable() {
	  					public void run() {
							wifiThread.SetPrivateProfileWifi(wifi_saving_time);
	  					}
					});					
			}
		}
		
		/**
		 * Single-index and list forms both post SetDeleteFle; deletion happens later on the comm
		 * thread.
		 */
		public void Camera_SetDeleteFile(final int[] file_list){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetDeleteFle(file_list);
					}
				});
			}
		}
		
		public void Camera_SetDeleteFile(final int file_indx){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetDeleteFle(file_indx);
					}
				});
			}
		}
		
		/**
		 * Returns an empty string for the common protocol; for the 122 protocol it appends
		 * ".delete.chipsipcmd" to the host and the given path, which should start with a slash.
		 */
		public String GetDeleteUrl(String file_path){
			String url = "";
			if(wifi_com_type!=wifi_protocol_common){
				url = "http://" + mServerAddr + file_path + ".delete.chipsipcmd";
			}
			return url;
		}
		
		/**
		 * The regen_type value is passed through unchanged; the list and single-index forms differ
		 * only in the file argument.
		 */
		public void Camera_SetRegenThmScnFle(final int[] file_list, final int regen_type){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetRegenThmScnFle(file_list, regen_type);
					}
				});
			}
		}
		
		public void Camera_SetRegenThmScnFle(final int file_indx, final int regen_type){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetRegenThmScnFle(file_indx, regen_type);
					}
				});
			}
		}
		
		/**
		 * Null when disconnected; otherwise the profile's stored password.
		 */
		public String Camera_GetPassword(){
				String passwd = null;
				if(wifiThread.wifiTCP_connected) {
					   passwd = mAofCameraController.mAofPrivateProfile.passwd;
				} 
				return passwd; 
		}
		
		/**
		 * -1 when disconnected; otherwise the current power saving value stored in the profile.
		 */
		public int Camera_GetCurPowerOffValue(){
				int value = -1;
				if(wifiThread.wifiTCP_connected) {
					   value = mAofCameraController.mAofPrivateProfile.power_saving_time.value;
				}
				return value; 
		}
		
		public int Camera_GetCurWifiOffValue(){
				int value = -1;
				if(wifiThread.wifiTCP_connected) {
					   value = mAofCameraController.mAofPrivateProfile.wifi_saving_time.value;
				}
				return value; 
		}
		
		/**
		 * Builds parallel value and label lists from the first count entries of items, so items
		 * must hold at least count elements. Labels use integer division by 60: 0 gives "Off", 300
		 * gives "5 min" and 90 gives "1 min". para_state is false when count is 0, and the result
		 * is null when disconnected.
		 */
		public  Aof_ParaInfo Camera_GetPowerSavingInfo(){
			Aof_ParaInfo tParaInfo = null;
			if(wifiThread.wifiTCP_connected) {
				AofPrivateProfile.cPower_Saving_Time poweroff_info = mAofCameraController.mAofPrivateProfile.power_saving_time;
			    tParaInfo = new Aof_ParaInfo(-1, "Power Off", poweroff_info.value);
			    tParaInfo.item_count = poweroff_info.count;
			    tParaInfo.para_state = tParaInfo.item_count!=0?true:false;
			    tParaInfo.Para_Content = (poweroff_info.value==0)?"Off":(poweroff_info.value/60 + " min");
			    tParaInfo.support_item_count = tParaInfo.item_count;
			    tParaInfo.Para_Value_List = new long[tParaInfo.item_count];
			    tParaInfo.Para_Value_Content_List = new String[tParaInfo.item_count];
			    tParaInfo.Para_Support_List = new long[tParaInfo.item_count];
			    tParaInfo.Para_Support_Content_List = new String[tParaInfo.item_count];
			    for(int i=0; i<tParaInfo.item_count; i++){
			    	int cur_value = poweroff_info.items[i];
			    	tParaInfo.Para_Value_List[i] = poweroff_info.items[i];
			    	tParaInfo.Para_Support_List[i] = poweroff_info.items[i];
			    	if(cur_value==0){
			    		tParaInfo.Para_Value_Content_List[i] = "Off";
			    		tParaInfo.Para_Support_Content_List[i] = "Off";
			    	} else {
			    		tParaInfo.Para_Value_Content_List[i] = (cur_value/60)+ " min";
			    		tParaInfo.Para_Support_Content_List[i] = (cur_value/60)+ " min";
			    	}
			    }
			}
			return tParaInfo;
		}
		
        /**
         * Same construction as Camera_GetPowerSavingInfo but reads wifi_saving_time and sets
         * para_state true even when count is 0; the title is also "Power Off".
         */
        public  Aof_ParaInfo Camera_GetWifiPowerSavingInfo(){
			Aof_ParaInfo tParaInfo = null;
			if(wifiThread.wifiTCP_connected) {
					AofPrivateProfile.cPower_Saving_Time poweroff_info = mAofCameraController.mAofPrivateProfile.wifi_saving_time;
				    tParaInfo = new Aof_ParaInfo(-1, "Power Off", poweroff_info.value);
				    tParaInfo.item_count = poweroff_info.count;
				    tParaInfo.para_state = true;
				    tParaInfo.Para_Content = (poweroff_info.value==0)?"Off":(poweroff_info.value/60 + " min");
				    tParaInfo.support_item_count = tParaInfo.item_count;
				    tParaInfo.Para_Value_List = new long[tParaInfo.item_count];
				    tParaInfo.Para_Value_Content_List = new String[tParaInfo.item_count];
				    tParaInfo.Para_Support_List = new long[tParaInfo.item_count];
				    tParaInfo.Para_Support_Content_List = new String[tParaInfo.item_count];
				    for(int i=0; i<tParaInfo.item_count; i++){
				    	int cur_value = poweroff_info.items[i];
				    	tParaInfo.Para_Value_List[i] = poweroff_info.items[i];
				    	tParaInfo.Para_Support_List[i] = poweroff_info.items[i];
				    	if(cur_value==0){
				    		tParaInfo.Para_Value_Content_List[i] = "Off";
				    		tParaInfo.Para_Support_Content_List[i] = "Off";
				    	} else {
				    		tParaInfo.Para_Value_Content_List[i] = (cur_value/60)+ " min";
				    		tParaInfo.Para_Support_Content_List[i] = (cur_value/60)+ " min";
				    	}
				    }
			}		
			return tParaInfo;
		}
        
        /**
         * True only when a thread exists, TCP is connected and the comm thread's bapp_bootup flag
         * is false.
         */
        public boolean IsCameraBootFinish(){
        	boolean rlt = false;
        	if(wifiThread != null && wifiThread.wifiTCP_connected) {
        		if(wifiThread.wifiCtl.bapp_bootup == false)
        			rlt = true;
			}
        	return rlt;
        }
        
        /**
         * The three focus getters return -1 when disconnected; otherwise the touch-focus fields
         * last stored in the controller.
         */
        public int GetCameraFocus_Xvalue(){
        	int value = -1;
			if(wifiThread.wifiTCP_connected) {
				value = mAofCameraController.mAofWiFiInfo.setfocus.set_focus_id_x;
			}
			return value;
        }
        
        public int GetCameraFocus_Yvalue(){
        	int value = -1;
			if(wifiThread.wifiTCP_connected) {
				value = mAofCameraController.mAofWiFiInfo.setfocus.set_focus_id_y;
			}
			return value;
        }
        
        public int GetCameraFocus_Result(){
        	int value = -1;
			if(wifiThread.wifiTCP_connected) {
				value = mAofCameraController.mAofWiFiInfo.setfocus.set_focus_result;
			}
			return value;
        }
        
        /**
         * False when disconnected; otherwise the thread reports whether its TCP exchange is idle.
         */
        public boolean CameraIsTCP_Idle(){
        	boolean rlt = false;
        	if(wifiThread.wifiTCP_connected) {
				rlt = wifiThread.IsTCP_Idle();
			} 
			return rlt;
        }
        
        public void CameraFormatSD(){
            if(wifiThread.wifiTCP_connected) {
            	wifiThread.WifiThreadHandler.post(new Runnable() {
            		public void run() {
            			wifiThread.SetFormatSD();
            		}
                });
			}
        }
        
        public void CameraResetWifi(){
			if(wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
					public void run() {
						wifiThread.SetResetWifi();
					}
				});
			}
	    }
        
        /**
         * Runs the download on an AsyncTask background thread and returns at once; onPostExecute
         * does nothing, so callers get no signal when the file has been written.
         */
        public void GetXMLFileList(final String str_url, final String dest_dir, final String dest_filename){
        	AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
           		protected void onPreExecute() {           			
        		}
        		@Override
        		protected Void doInBackground(Void... arg0) {
        			DownloadXMLFileList(str_url, dest_dir, dest_filename);
        			return null;
        		}
        		@Override
        		protected void onPostExecute(Void result) {}
           	};
           	task.execute((Void[]) null);
        }
        
        /**
         * Opens the URL twice: once through a connection only to read the content length, then
         * again through openStream for the data. Each exception is printed and the method returns
         * without rethrowing.
         */
        private void DownloadXMLFileList(String str_url, String dest_dir, String dest_filename){
        	try {
        	    URL url = new URL(str_url); 
        	    URLConnection conexion = url.openConnection();
        	    conexion.connect();
        	    int lenghtOfFile = conexion.getContentLength();  

        	    InputStream is = url.openStream();
        	    File testDirectory = new File(dest_dir);
        	    if (!testDirectory.exists()) {
        	    	// mkdir creates only the last directory level, so the parent of dest_dir must
        	    	// already exist.
        	    	testDirectory.mkdir();
        	    }
        	    FileOutputStream fos = new FileOutputStream(testDirectory + "//" + dest_filename);
        	    byte data[] = new byte[1024];
        	    long total = 0;
        	    int count;
        	    int progress = 0;
        	    while ((count = is.read(data)) != -1) {
        	        total += count;
        	        // The int cast applies to total before the multiply; with a 2048-byte file,
        	        // after 1024 bytes this gives 1024*100/2048 = 50.
        	        int progress_temp = (int)total*100/lenghtOfFile;
        	        // progress keeps the last whole multiple of ten percent reached; with the
        	        // numbers above it becomes 50.
        	        if (progress_temp % 10 == 0  && progress != progress_temp) {
        	            progress = progress_temp;                     
        	        }
        	        fos.write(data, 0, count);
        	    }
        	    is.close();
        	    fos.close();
        	} catch (MalformedURLException e) {
        	    e.printStackTrace();
        	} catch (FileNotFoundException e) {
        	    e.printStackTrace();
        	} catch (IOException e) {
        	    e.printStackTrace();
        	} 
        }
        
        /**
         * For the common protocol, a positive latest_count adds "latest=N&" (5 gives "latest=5&"),
         * and the key is fetched once and cached in encrypt_str until StopWifiComm clears it. The
         * 122 protocol ignores latest_count and returns a fixed XML path.
         */
        public String GetDownloadUrl_XML(int latest_count) {
	       	String url;
	       	if (wifi_com_type==wifi_protocol_common) { 			
	       		String latest = "";
	       		if(latest_count > 0){
	       			latest = "latest="+ latest_count +"&";
	       		}
	       		if(encrypt_str == null){
	       			encrypt_str = CameraGetHttp_EncryptURL();
	       		}
	       		url = "http://" + mServerAddr + "/?custom=1&" + latest + "usr=dscuser&pwd=YOUR_PASSWORD&" + encrypt_str;
	       	} else {
	        	url = "http://" + mServerAddr + "/:sda1:.xml:Sub";	
	       	}
	       	return url;
	    }
	    
	    /**
	     * For the common protocol, credentials and the cached key are added as a query string
	     * after the path; for the 122 protocol the host and path are used bare.
	     */
	    public String GetDownloadUrl(String srcfilepath) {
	       	String url;
	       	if (wifi_com_type==wifi_protocol_common) { 			
	       		if(encrypt_str == null){
	       			encrypt_str = CameraGetHttp_EncryptURL();
	       		}
	       		url = "http://" + mServerAddr + srcfilepath + "?usr=dscuser&pwd=YOUR_PASSWORD&" + encrypt_str;
	       	} else {
	        	url = "http://" + mServerAddr + srcfilepath;	
	       	}
	       	return url;
	    }
	    
	    /**
	     * Returns the protocol recorded by the last start method call.
	     */
	    public byte GetWifiProtocolType(){
	    	return this.wifi_com_type;
	    }
	    
	    /**
	     * Checks for a missing thread as well as the connection, so it is a no-op before start.
	     */
	    public void Camera_SendAppNotify2DSC(final int msgid){
	    	if(wifiThread != null && wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
  						wifiThread.SendAppNotify2DSC(msgid);
  					}
  				});				
			} 
	    }
	    
	    /**
	     * 0 when no thread exists; otherwise the thread reports the version. The DSC version
	     * getter below behaves the same way.
	     */
	    public int GetAppProtocolVersion(){
	    	int version = 0;
	    	if(wifiThread != null){
	    		version = wifiThread.GetAppProtocolVersion();
	    	}
	    	return version;
	    }
	    
	    public int GetDSCProtocolVersion(){
	    	int version = 0;
	    	if(wifiThread != null){
	    		version = wifiThread.GetDSCProtocolVersion();
	    	}
	    	return version;
	    }
	    
	    /**
	     * Null when no thread exists or the reported version is the empty string; getFWVersion is
	     * called twice, so the two calls must agree.
	     */
	    public  String  Aof_getFWVersion() {
	      String fwversion = null;
	      if(wifiThread != null)
	    	  if(!"".equals(wifiThread.mAofCameraController.getFWVersion())) {
	    		  fwversion = wifiThread.mAofCameraController.getFWVersion();
	    	  }
	      return fwversion;
	    }
	    
	    public void SetLvStream(){
	    	if(wifiThread != null && wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
  						wifiThread.Set_Live_Stream();
  					}
  				});				
			}
	    }
	    
	    /**
	     * The stream parameters are captured by the Runnable and passed unchanged to
	     * Set_Live_Stream on the comm thread.
	     */
	    public void SetLvStream(int mov_type, long mov_size, int mov_fps){
	    	if(wifiThread != null && wifiThread.wifiTCP_connected) {
				wifiThread.WifiThreadHandler.post(new Runnable() {
  					public void run() {
  						wifiThread.Set_Live_Stream(mov_type, mov_size, mov_fps);
  					}
  				});				
			}
	    }
	    
	    // waits up to about one second for the DSC session to reach state 532
	    class WaitThread implements Runnable {
  	        int i;
  			Thread t;
  	        /**
  	         * The constructor starts its own thread, so creating the object begins polling;
  	         * callers join t to wait for it.
  	         */
  	        WaitThread() {
  				t = new Thread(this);
  				t.start();
  			}
  	        public void run() {
				try {					
					// Up to 100 checks with 10 ms sleeps between them; it ends early when
					// wifiThread becomes null, so a concurrent stop does not cause a dereference.
					for (i=0; i<100; i++) {
 	                    if((wifiThread == null)||(wifiThread.wifiCtl.wifi_cur_state==532)) {
 	                    	 break;
 	                    }
						Thread.sleep(10);	
					} 					
  	            } catch (InterruptedException e) {
  	            }
  	        }
  	    }
	    
	    /**
	     * Reads wifiThread when it runs, so StopWifiComm must not null the field until this thread
	     * has finished.
	     */
	    public class cStopWifiComm extends Thread {
			public void run() {
				wifiThread.WifiCommStop();  	
			}
		}
}
