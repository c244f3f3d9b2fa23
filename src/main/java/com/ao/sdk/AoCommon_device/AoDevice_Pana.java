/*
 * Adapts the common remote-device flow to one camera family by overriding how commands are built.
 * Mode switching, recording start and stop, playback mode and movie-duration lookup each follow
 * the same path: set a state-machine state, fill executedCmdQ with Bundles keyed "WIFIAPP_CMD",
 * then call startExecuteCmd. If that call fails, each of them resets the state to ready and clears
 * the queue. Parameter 26 is translated on the way out and on the way back, and the caller's own
 * value is kept in curAoUnfoldMode. The playback file list is rebuilt with HTTP download URLs on
 * the device's server address.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Bundle;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoRemoteDevice;
import com.ao.sdk.Dbug;
import com.ao.sdk.IDeviceManagerResponse;

import java.util.ArrayList;
import java.util.Locale;

public class AoDevice_Pana extends AoDevice_Common
{
	private final String TAG = "AoDevice_Pana";

	public AoDevice_Pana(IDeviceManagerResponse iDevMngCallback, String deviceTypeLabel)
	{
		super(iDevMngCallback, deviceTypeLabel);
	}

	/* unfold_mode 1 > 0 0 > 5 */
	private int curAoUnfoldMode;
	/**
	 * Holds the raw value last requested for parameter 26, before it is mapped to 0 or 5.
	 * doSetParameterSuccess copies it into curAoUnfoldMode, so readers get back the value the
	 * caller chose.
	 */
	private int toAoUnfoldMode;
	@Override
	protected void doInitialSuccess(int apiExecuteStatus)
	{
		super.doInitialSuccess(apiExecuteStatus);

		// Seeds curAoUnfoldMode only once initialisation has finished: unfold_mode 1 gives 0, and
		// any other value gives 5.
		if (mIsInitialDone == true)
		{
			if (mCameraInfo.mWiFiInfo.unfold_mode == 1)
				curAoUnfoldMode = 0;
			else
				curAoUnfoldMode = 5;
		}
	}
	@Override
	protected void doSetParameterSuccess()
	{
		// Assigned before the base success handling runs, so anything that handling triggers
		// already sees the new value.
		curAoUnfoldMode = toAoUnfoldMode;
		super.doSetParameterSuccess();
	}
	@Override
	protected boolean sendCmd_SetDeviceParameter(int paraID, int paraValue)
	{
		if (paraID == 26)
		{
			toAoUnfoldMode = paraValue;
			// 0 is sent as 0, and every other value, including 1, 2 and negatives, is sent as 5.
			// For example, a request of 2 sends 5 while toAoUnfoldMode keeps 2.
			paraValue = (paraValue == 0) ? 0 : (paraValue == 1) ? 5 : (paraValue == 2) ? 5 : 5;
		}

		return super.sendCmd_SetDeviceParameter(paraID, paraValue);
	}
	@Override
	protected AoDeviceParaInfo toGetDeviceParaInfoAt(int index)
	{
		AoDeviceParaInfo paraInfo = super.toGetDeviceParaInfoAt(index);

		if (paraInfo.getParaID() == 26)
		{
			// Reconciles the stored value with what the device reports. If the device says 0, the
			// stored value becomes 0. If the device says nonzero while 0 is stored, it becomes 5.
			// Otherwise, with 2 stored and the device reporting 5, 2 is kept.
			if (paraInfo.getParaCurValue() == 0 && curAoUnfoldMode != 0)
				curAoUnfoldMode = 0;
			else if (paraInfo.getParaCurValue() != 0 && curAoUnfoldMode == 0)
				curAoUnfoldMode = 5;

			// A new info object is built with every field copied except the current value, which
			// is replaced by curAoUnfoldMode.
			paraInfo = new AoDeviceParaInfo(
				paraInfo.getParaID(),
				curAoUnfoldMode,
				paraInfo.getParaStatus(),
				paraInfo.getVisibleList(),
				paraInfo.getAvailableList());
		}

		return paraInfo;
	}
	@Override
	protected boolean sendCmd_SwitchOpMode(int toOpMode)
	{
		boolean executeResult;
		// A recording time above -1 is treated as recording in progress. In that case no command
		// is sent: the target mode is stored, success is posted after 333 ms, and the state goes
		// back to ready at once.
		if (mCameraInfo.mDeviceStstus.getRecordingTime() > -1/* REC STATUS */)
		{
			mToOpMode = toOpMode;
			flowHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					doSetOpModeSuccess();
				}
			}, 333);
			this.resetStateToReady();

			return (true);
		}

		// Movie and loop-record targets get their own switch states; every other target is treated
		// as capture.
		AoRemoteDevice.STATE_MACHINE toSwitchState =
			isMovieMode(toOpMode) ? AoRemoteDevice.STATE_MACHINE.SWITCH_MODE_MOVIE :
			isLoopRecMode(toOpMode) ? AoRemoteDevice.STATE_MACHINE.SWITCH_MODE_LOOPREC :
			AoRemoteDevice.STATE_MACHINE.SWITCH_MODE_CAPTURE;

		// On model type 7 a request for op mode 0 is stored and sent as op mode 1. Because the
		// comparison below uses mToOpMode, a device already in mode 1 then needs no commands.
		if (mDeviceModelInfo.getModelType() != 7)
			mToOpMode = toOpMode;
		else
		{
			/* model type 7: op mode 0 is sent as op mode 1 */
			if (toOpMode == 0)
				mToOpMode = 1;
			else
				mToOpMode = toOpMode;
		}

		/* mode is changing : ready to switch -> prepare cmds -> executing -> ready to switch */
		setStateTo(toSwitchState);
		// Cleared so that commands left from an earlier flow are not sent with this switch.
		executedCmdQ.clear();

		// When the mode is unchanged nothing is queued, and the empty-queue branch below reports
		// success.
		if (mCurOpMode != mToOpMode)
		{
			// Entering capture from another kind of mode queues setCaptureModeJNI and a
			// live-stream-off command first. Within capture, only setCapOpModeJNI with the
			// converted mode is queued. A target that is none of the three kinds throws a
			// RuntimeException.
			if (isCaptureMode(mToOpMode) /*to capture mode*/)
			{
				if (isCaptureMode(mCurOpMode) == false)
				{
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCaptureModeJNI);
					executedCmdQ.offer(bundle1);

					/* WIFI STREAM auto off */
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
					bundle2.putInt("para1", 0);
					bundle2.putLong("para2", 0L);
					bundle2.putInt("para3", 0);
					executedCmdQ.offer(bundle2);
				}

				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
				bundle2.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
				executedCmdQ.offer(bundle2);
			}
			else if (isMovieMode(mToOpMode) /*to movie mode*/)
			{
				// Mirrors the capture branch, using setRecordModeJNI when the current mode is not
				// already a movie mode.
				if (isMovieMode(mCurOpMode) == false)
				{
					/* switch to movie mode */
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordModeJNI);
					executedCmdQ.offer(bundle1);

					/* WIFI STREAM auto off */
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
					bundle2.putInt("para1", 0);
					bundle2.putLong("para2", 0L);
					bundle2.putInt("para3", 0);
					executedCmdQ.offer(bundle2);
				}

				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
				bundle2.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
				executedCmdQ.offer(bundle2);
			}
			else if (isLoopRecMode(mToOpMode))
			{
				// Loop record always queues three commands, whatever the current mode:
				// setRecordLoopModeJNI, live stream off, then a parameter read with para1 0.
				Bundle bundle11 = new Bundle();
				bundle11.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordLoopModeJNI);
				executedCmdQ.offer(bundle11);

				/* WIFI STREAM auto off */
				Bundle bundle21 = new Bundle();
				bundle21.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
				bundle21.putInt("para1", 0);
				bundle21.putLong("para2", 0L);
				bundle21.putInt("para3", 0);
				executedCmdQ.offer(bundle21);

				Bundle bundle22 = new Bundle();
				bundle22.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCParamJNI);
				bundle22.putInt("para1", 0);
				executedCmdQ.offer(bundle22);
			}
			else
				throw new RuntimeException("[common dev] sendCmd_SwitchOpMode unknow opMode " + toOpMode);
		}

		// With nothing to send, success is posted to the handler, so the callback runs after this
		// method has returned true and the state is back to ready.
		if (executedCmdQ.size() == 0)
		{
			flowHandler.post(new Runnable()
			{
				public void run()
				{
					doSetOpModeSuccess();
				}
			});
			resetStateToReady();

			return (true);
		}

		// On failure the state is reset and the queue is cleared, so the next flow starts from an
		// empty queue.
		executeResult = startExecuteCmd();
		if (executeResult == false)
		{
			Dbug.e(TAG, "CMD execute fail in SwitchOpMode flow ..");
			resetStateToReady();
			executedCmdQ.clear();
		}

		return (executeResult);
	}

	@Override
	protected boolean sendCmd_StartRecord()
	{
		boolean executeResult;

        // A remaining record time of zero or less refuses to start. Notification 1 is posted after
        // 333 ms, and false is returned without touching the state or the queue.
        if (mCameraInfo.mDeviceStstus.getRemainingRecordTime() <= 0/* SPACE FULL! Can't Record an video */)
        {
			Dbug.e(TAG, "No memory space to record !!!");
			flowHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mCallback.onDeviceSysNotification(1, null, null);
				}
			}, 333);

			return (false);
        }

		setStateTo(AoRemoteDevice.STATE_MACHINE.START_REC);

		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.startRecordingJNI);
		{
			// Only a motion_detect value of exactly 1 counts as on; any other value selects the
			// normal start code.
			boolean motion_detect = (mCameraInfo.mWiFiInfo.motion_detect == 1) ? true : false;
			Dbug.d(TAG, "Start recording with motion-detection status = " + motion_detect);
			if (motion_detect == true)
				bundle1.putInt("para1", (int)0x04);	//開始錄影(Motion Detection)
			else
				bundle1.putInt("para1", (int)0x02);	//開始錄影(Normal)
		}

		executedCmdQ.offer(bundle1);
		executeResult = startExecuteCmd();
		if (executeResult == false)
		{
			Dbug.e(TAG, "first CMD execute fail in toStartRecord flow ..");
			resetStateToReady();
			executedCmdQ.clear();
		}

		return (executeResult);
	}

	@Override
	protected boolean sendCmd_StopRecord()
	{
		boolean executeResult;

		setStateTo(AoRemoteDevice.STATE_MACHINE.STOP_REC);

		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.stopRecordingJNI);
		{
			// The stop code must match the start code's motion-detection choice, and both read the
			// same motion_detect field.
			boolean motion_detect = (mCameraInfo.mWiFiInfo.motion_detect == 1) ? true : false;
			Dbug.d(TAG, "Stop recording with motion-detection status = " + motion_detect);
			if (motion_detect == true)
				bundle1.putInt("para1", (int)0x05);	//停止錄影(Motion Detection)
			else
				bundle1.putInt("para1", (int)0x03);	//停止錄影(Normal)
		}
		executedCmdQ.offer(bundle1);
		executeResult = startExecuteCmd();
		if (executeResult == false)
		{
			Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
			resetStateToReady();
			executedCmdQ.clear();
		}

		return (executeResult);
	}

	/* ------------------------------------------------------------------------------------ */
	/* PLAYBACK (Dsc Device)                                                                */
	/* ------------------------------------------------------------------------------------ */
	@Override
	protected int[] toGetPBModeList()
	{
		// These are the only two playback modes that sendCmd_SwitchToPlaybackMode accepts: 1 for
		// movie and 2 for still.
		return (new int[] {
			1,
			2 });
	}
	@Override
	protected boolean sendCmd_SwitchToPlaybackMode(int pbMode)
	{
		boolean executeResult;

		// Mode 2 sends the still command without parameters, and mode 1 sends the movie command
		// with para1 0. Any other mode returns false before the state is changed.
		if (pbMode == 2)
		{
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPlaybackModeStillJNI);

			executedCmdQ.offer(bundle1);
		}
		else if (pbMode == 1)
		{
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPlaybackModeMovieJNI);
			bundle1.putInt("para1", 0);

			executedCmdQ.offer(bundle1);
		}
		else
			return (false);

		setStateTo(AoRemoteDevice.STATE_MACHINE.SWITCH_MODE_PB);
		executeResult = startExecuteCmd();
		if (executeResult == false){
			Dbug.e(TAG, "first CMD execute fail in " + "switchToPlaybackMode" + " flow ..");
			resetStateToReady();
			executedCmdQ.clear();
		}

		return (executeResult);
	}
    @Override
    protected AoDeviceDscFile[] toGetPBFileList()
	{
		ArrayList<AoDeviceDscFile> arrayList = new ArrayList<>();

		// A missing camera info or file list yields an empty array, not null.
		if (mCameraInfo == null || mCameraInfo.mFileList == null)
			{Dbug.d(TAG, "...mCameraInfo == null || mCameraInfo.mFileList == null");}
		else
		{
			int totalFileNum = mCameraInfo.mFileList.size();
			for (int i = 0; i < totalFileNum; i++)
			{
				AoDeviceDscFile newFileInfo;
				AoDeviceDscFile oldFileInfo = mCameraInfo.mFileList.get(i);

				newFileInfo = new AoDeviceDscFile(oldFileInfo);
				String fileFullPath = oldFileInfo.getFullPath();
				Dbug.d(TAG, "2 toGetPBFileList() fullpath:" + fileFullPath);

				String thmPath = newFileInfo.getDownloadPathThm();
				String scnPath = newFileInfo.getDownloadPathScn();
				newFileInfo.setDownloadPathRaw(String.format(Locale.ENGLISH, "http://%s%s",
					mDeviceModelInfo.getServerIPAddr(),
					fileFullPath));
				newFileInfo.setDownloadPathThm(String.format(Locale.ENGLISH, "http://%s%s",
					mDeviceModelInfo.getServerIPAddr(),
					thmPath));
				newFileInfo.setDownloadPathScn(String.format(Locale.ENGLISH, "http://%s%s",
					mDeviceModelInfo.getServerIPAddr(),
					scnPath));
				newFileInfo.setTimeInterval(oldFileInfo.getTimeInterval());

				// The extension test ignores case, so ".JPG" is a photo. Every other name,
				// including ".jpeg", is typed as video.
				if(oldFileInfo.getFileName().toLowerCase(Locale.ENGLISH).endsWith(".jpg"))
					newFileInfo.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO);
				else
					newFileInfo.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO);

				arrayList.add(newFileInfo);
			}
		}

        return arrayList.toArray(new AoDeviceDscFile[0]);
    }
    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile aoDscFile)
	{
		// A null file, an empty path or a photo returns false without any state change or queued
		// command.
		if (aoDscFile == null || aoDscFile.getFullPath().isEmpty() || aoDscFile.getFileType() == AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO)
			return (false);

		boolean isExecutionSuccess;
		setStateTo(AoRemoteDevice.STATE_MACHINE.GET_MOV_DURATION);

		String targetPath = aoDscFile.getDownloadPathRaw();
		// The first "254/" in the download URL, the end of the camera's x.x.x.254 host, becomes
		// "254:9178/"; a "254" elsewhere in the host or in the path is left as it is.
		targetPath = targetPath.replaceFirst("254/", "254:9178/");
		// The getinfo query is appended after the port rewrite, so the request goes to the same
		// file on the rewritten host and port.
		targetPath = targetPath + "?cmd=getinfo";
		Dbug.i(TAG, "videoPath:" + targetPath);

		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.WIFIAPP_CMD_GETMOVINFOXML);
		bundle1.putString("para1", targetPath);

		executedCmdQ.add(bundle1);
		// The file's full path is recorded alongside the queued request. If execution fails, the
		// entry just added is removed again, so the list only holds paths of requests that
		// actually started.
		tmpStoreGetMovDurationFilePath.add(String.copyValueOf(aoDscFile.getFullPath().toCharArray()));
		isExecutionSuccess = startExecuteCmd();
		if (isExecutionSuccess == false)
		{
			Dbug.e(TAG, "first CMD execute fail in " + "toResetSys" + " flow ..");
			resetStateToReady();
			executedCmdQ.clear();
			tmpStoreGetMovDurationFilePath.remove(tmpStoreGetMovDurationFilePath.size() - 1/* latest */);
        }

		return (isExecutionSuccess);
	}
}
