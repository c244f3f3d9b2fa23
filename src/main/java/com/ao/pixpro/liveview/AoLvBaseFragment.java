/*
 * Base class for live-view fragments that keeps a copy of camera parameters and device status for
 * the host activity and turns the activity's integer-coded messages into hooks that subclasses can
 * override. The host activity must implement IRequest_ActivityToDo. onStart registers this
 * fragment with it and onStop unregisters it, so every helper that calls mCallback only works
 * between those two callbacks. Data arrives in two ways: pulled by toGetParamInfoAt,
 * toGetStatusInfoAt and toGetOperateModeInfo, or pushed through toSendRequestToFragment. Both
 * paths write the same ParaDataSet and StatusDataSet before calling the matching notify hook, and
 * subclasses read those copies through getParaValueAt, getParaStateAt, getStateInfoAt and
 * getStateArrInfoAt.
 */
package com.ao.pixpro.liveview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;
import com.ao.sdk.AoDeviceManager;
import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 * Every hook below has an empty body, so a subclass overrides only the notifications it needs. The
 * interface method toSendRequestToFragment is where activity messages enter.
 */
public abstract class AoLvBaseFragment extends Fragment
		implements IRequest_FragmentToDo, AoLvConstants {

	// Handler & CallBack
	protected Handler mMsgHandler = null;
	/**
	 * Host activity, set in onStart and cleared in onStop. It is null outside that span, so the
	 * request helpers must not run then.
	 */
	protected IRequest_ActivityToDo mCallback = null;

	// Values
	protected int mCurOpMode = -1;
	/**
	 * The mode list and current mode come from toGetOperateModeInfo. mCurOpMode starts at -1,
	 * which toCheckCaptureMode treats as not a capture mode, and the switch-op-mode result in
	 * toSendRequestToFragment also overwrites it.
	 */
	protected int[] mOpModeList = null;

	/**
	 * Starts empty and is replaced only when the file-list notification -1879047394 arrives;
	 * toGetLastThumbnailURL reads it.
	 */
	private String mLastThumbnailURL = "";
	/**
	 * Created in onCreate and nulled in onDestroy. The parameter readers and updateMyParaDataSet
	 * dereference it, so they are valid only within that lifecycle span.
	 */
	private ParaDataSet paraDataSet = null;
	/**
	 * Created with the fragment and never reset, unlike paraDataSet. Its ints read 0 until an
	 * update arrives.
	 */
	StatusDataSet myStateDataSet=new StatusDataSet();

	// function setting
	public enum FUNCSET_STATE {
		/**
		 * Which function-setting panel is open, with NONE meaning no panel; only the dispatcher
		 * moves between these values.
		 */
		NONE, APERTURE, CAPSIZE, EV, FOV, ISO, LENSMODE, MOVSIZE, OPMODE, ROUND_VIEW_MODE, SELFCAP, SHUTTER, UNFOLDMODE, VR_VIEW_MODE, WB
	}

	;
	/**
	 * Current and previous panel state. Each open or close message copies current into previous
	 * before overwriting current, so previous always holds the state just left.
	 */
	private FUNCSET_STATE mCurFuncSetState = FUNCSET_STATE.NONE;
	private FUNCSET_STATE mPreFuncSetState = FUNCSET_STATE.NONE;

	// Internal UI
	protected boolean isTablet = false;
	/**
	 * The single dialog this fragment tracks, so that toDismissDialog, which onPause calls, can
	 * close it.
	 */
	Dialog myDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A Handler built with no Looper binds to the calling thread's looper, here the main
		// thread that runs onCreate. onStop clears everything posted to it.
		mMsgHandler = new Handler();

		// Load settings
		if (paraDataSet==null) paraDataSet = new ParaDataSet();

		// Read from a boolean resource, so its value depends on which resource qualifier set the
		// device matches.
		isTablet = (boolean) getResources().getBoolean(R.bool.isTablet);

	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			// A null activity casts without error, which leaves mCallback null and skips
			// registration. Any other activity that lacks IRequest_ActivityToDo is reported with
			// its class name.
			mCallback = (IRequest_ActivityToDo) getActivity();

			if (mCallback != null)
				mCallback.toRegisterCallback(this);

		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getSimpleName()
					+ " must implement IRequest_ActivityToDo");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dialogs are closed on pause so that none outlives the visible fragment.
		toDismissDialog();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Drops every pending callback and message on the handler, so no posted work runs after
		// the fragment has stopped and lost its callback.
		mMsgHandler.removeCallbacksAndMessages(null);
		// Unregistering before nulling mCallback stops the activity from pushing further messages
		// into a fragment whose request helpers can no longer reach it.
		mCallback.toUnRegisterCallback(this);

		mCallback = null;
	}

	@Override
	public void onDestroy() {

		// Parameter reads and updates need paraDataSet, so they are valid only between onCreate
		// and this point.
		paraDataSet = null;

		super.onDestroy();


	}

	//-----------------------
	// About extend function
	//-----------------------
	protected final FUNCSET_STATE getCurFuncSetState() {
		return mCurFuncSetState;
	}

	protected final FUNCSET_STATE getPreFuncSetState() {
		return mPreFuncSetState;
	}

	protected final String toGetLastThumbnailURL(){
		return mLastThumbnailURL;
	}

	/**
	 * Result holder for toGetParaItemListAt; either array may be null when the activity's reply
	 * lacks it.
	 */
	public final class ItemListGP {
		public int[] availableList = null;
		public int[] visibleList = null;
	}

	/**
	 * Asks the activity, with request code -2147483600, for the option lists of one parameter. It
	 * returns null only when both arrays are missing; if only one is present, the other field
	 * stays null. The reply Bundle itself is read without a check, so the activity has to answer
	 * this request with a non-null Bundle.
	 */
	protected final ItemListGP toGetParaItemListAt(int paraID) {

		Bundle param = new Bundle();
		param.putInt("com.ao.pixpro.para.update.id", paraID);

		Bundle itemList = mCallback.toSendRequestToActivity(
				-2147483600, param, null, null);

		int[] availableList = itemList
				.getIntArray("com.ao.pixpro.para.available.list");
		int[] visibleList = itemList
				.getIntArray("com.ao.pixpro.para.visible.list");

		if ((availableList == null) && (visibleList == null)) {
			return null;
		}

		ItemListGP result = new ItemListGP();
		result.availableList = availableList;
		result.visibleList = visibleList;


		return result;

	}

	/**
	 * Maps paraID to the matching cached ParaSubSet. An ID outside the listed cases throws
	 * RuntimeException instead of returning a sentinel, so callers must pass only supported IDs.
	 * Before any update, a state reads -1, the ParaSubSet default.
	 */
	protected final int getParaStateAt(int paraID){
		switch (paraID) {
			case 1:
				return  paraDataSet.ev.state;
			case 2:
				return   paraDataSet.iso.state;
			case 9:
				return   paraDataSet.capSize.state;
			case 12:
				return   paraDataSet.fov.state;
			case 7:
				return   paraDataSet.wb.state;
			case 8:
				return   paraDataSet.flash.state;
			case 3:
				return   paraDataSet.shutter.state;
			case 34:
				return   paraDataSet.datePrint.state;
			case 37:
				return   paraDataSet.powerSave.state;
			case 44:
				return   paraDataSet.volume.state;
			case 19:
				return   paraDataSet.aspect_ratio.state;
			case 16:
				return   paraDataSet.selfTime.state;
			case 10:
				return   paraDataSet.movSize.state;
			case 13:
				return   paraDataSet.colorFilter.state;
			case 24:
				return   paraDataSet.loop_rec.state;
			case 25:
				return   paraDataSet.motioDet.state;
			case 28:
				return   paraDataSet.eis.state;
			case 42:
				return   paraDataSet.lensMode.state;
			case 43:
				return   paraDataSet.windCut.state;
			case 4:
				return   paraDataSet.aperture.state;
			case 6:
				return   paraDataSet.timeLapse.state;
			case 18:
				return  paraDataSet.ascn.state;
			case 26:
				return   paraDataSet.unfoldMode.state;
			case 38:
				return     paraDataSet.wifiSave.state;
			default:
				throw new RuntimeException(
						"getParaStateAt with error paraID : " + paraID);
		}
	}

	/**
	 * Uses the same ID mapping as getParaStateAt but returns the value field. Keep both switches
	 * and updateMyParaDataSet in step when adding a parameter. Example: paraID 1 returns the
	 * cached EV value, while paraID 99 throws.
	 */
	protected final int getParaValueAt(int paraID){
		switch (paraID) {
			case 1:
				return  paraDataSet.ev.value;
			case 2:
				return   paraDataSet.iso.value;
			case 9:
				return   paraDataSet.capSize.value;
			case 12:
				return   paraDataSet.fov.value;
			case 7:
				return   paraDataSet.wb.value;
			case 8:
				return   paraDataSet.flash.value;
			case 3:
				return   paraDataSet.shutter.value;
			case 34:
				return   paraDataSet.datePrint.value;
			case 37:
				return   paraDataSet.powerSave.value;
			case 44:
				return   paraDataSet.volume.value;
			case 19:
				return   paraDataSet.aspect_ratio.value;
			case 16:
				return   paraDataSet.selfTime.value;
			case 10:
				return   paraDataSet.movSize.value;
			case 13:
				return   paraDataSet.colorFilter.value;
			case 24:
				return   paraDataSet.loop_rec.value;
			case 25:
				return   paraDataSet.motioDet.value;
			case 28:
				return   paraDataSet.eis.value;
			case 42:
				return   paraDataSet.lensMode.value;
			case 43:
				return   paraDataSet.windCut.value;
			case 4:
				return   paraDataSet.aperture.value;
			case 6:
				return   paraDataSet.timeLapse.value;
			case 18:
				return  paraDataSet.ascn.value;
			case 26:
				return   paraDataSet.unfoldMode.value;
			case 38:
				return     paraDataSet.wifiSave.value;
			default:
				throw new RuntimeException(
						"getParaValueAt with error paraID : " + paraID);
		}
	}

	// paraID 0 updates every parameter
	private void updateMyParaDataSet(Bundle paraInfo) {
		// Bundle.getInt gives 0 when the key is absent, which selects the update-everything path.
		int paraID = paraInfo.getInt("com.ao.pixpro.para.update.id");

		// The case labels are ordered so that ID 0 enters at the top and falls through every
		// block, while each block breaks when a specific ID was requested. Example: paraID 12
		// jumps to the fov block, stores its value and state, then breaks. paraID 0 copies every
		// block down to aspect ratio. An ID with no label updates nothing.
		switch (paraID) {
			case 0:
			case 7:
				paraDataSet.wb.value = paraInfo.getInt("com.ao.pixpro.cur.wb.value");
				paraDataSet.wb.state = paraInfo.getInt("com.ao.pixpro.cur.wb.state");
				// This guard stops a single-ID update from overwriting the following parameters
				// with the 0 that getInt returns for keys the reply does not carry.
				if (paraID != 0) break;
			case 1:
				paraDataSet.ev.value = paraInfo.getInt("com.ao.pixpro.cur.ev.value");
				paraDataSet.ev.state = paraInfo.getInt("com.ao.pixpro.cur.ev.state");
				if (paraID != 0) break;
			case 9:
				paraDataSet.capSize.value = paraInfo.getInt("com.ao.pixpro.cur.capsize.value");
				paraDataSet.capSize.state = paraInfo.getInt("com.ao.pixpro.cur.capsize.state");
				if (paraID != 0) break;
			case 10:
				paraDataSet.movSize.value = paraInfo.getInt("com.ao.pixpro.cur.movsize.value");
				paraDataSet.movSize.state = paraInfo.getInt("com.ao.pixpro.cur.movsize.state");
				if (paraID != 0) break;
			case 6:
				paraDataSet.timeLapse.value = paraInfo.getInt("com.ao.pixpro.cur.timelapse.value");
				paraDataSet.timeLapse.state = paraInfo.getInt("com.ao.pixpro.cur.timelapse.state");
				if (paraID != 0) break;
			case 12:
				paraDataSet.fov.value = paraInfo.getInt("com.ao.pixpro.cur.fov.value");
				paraDataSet.fov.state = paraInfo.getInt("com.ao.pixpro.cur.fov.state");
				if (paraID != 0) break;
			case 25:
				paraDataSet.motioDet.value = paraInfo.getInt("com.ao.pixpro.cur.motiondetection.value");
				paraDataSet.motioDet.state = paraInfo.getInt("com.ao.pixpro.cur.motiondetection.state");
				if (paraID != 0) break;
			case 16:
				paraDataSet.selfTime.value = paraInfo.getInt("com.ao.pixpro.cur.selftime.value");
				paraDataSet.selfTime.state = paraInfo.getInt("com.ao.pixpro.cur.selftime.state");
				if (paraID != 0) break;
			case 13:
				paraDataSet.colorFilter.value = paraInfo.getInt("com.ao.pixpro.cur.colorfilter.value");
				paraDataSet.colorFilter.state = paraInfo.getInt("com.ao.pixpro.cur.colorfilter.state");
				if (paraID != 0) break;
			case 28:
				paraDataSet.eis.value = paraInfo.getInt("com.ao.pixpro.cur.eis.value");
				paraDataSet.eis.state = paraInfo.getInt("com.ao.pixpro.cur.eis.state");
				if (paraID != 0) break;
			case 42:
				paraDataSet.lensMode.value = paraInfo.getInt("com.ao.pixpro.cur.lensmode.value");
				paraDataSet.lensMode.state = paraInfo.getInt("com.ao.pixpro.cur.lensmode.state");
				if (paraID != 0) break;
			case 24:
				paraDataSet.loop_rec.value = paraInfo.getInt("com.ao.pixpro.cur.loop.rec.value");
				paraDataSet.loop_rec.state = paraInfo.getInt("com.ao.pixpro.cur.loop.rec.state");
				if (paraID != 0) break;
			case 38:
				paraDataSet.wifiSave.value = paraInfo.getInt("com.ao.pixpro.cur.wifisave.value");
				paraDataSet.wifiSave.state = paraInfo.getInt("com.ao.pixpro.cur.wifisave.state");
				if (paraID != 0) break;
			case 37:
				paraDataSet.powerSave.value = paraInfo.getInt("com.ao.pixpro.cur.powersave.value");
				paraDataSet.powerSave.state = paraInfo.getInt("com.ao.pixpro.cur.powersave.state");
				if (paraID != 0) break;
			case 34:
				paraDataSet.datePrint.value = paraInfo.getInt("com.ao.pixpro.cur.dateprint.value");
				paraDataSet.datePrint.state = paraInfo.getInt("com.ao.pixpro.cur.dateprint.state");
				if (paraID != 0) break;
			case 43:
				paraDataSet.windCut.value = paraInfo.getInt("com.ao.pixpro.cur.windcut.value");
				paraDataSet.windCut.state = paraInfo.getInt("com.ao.pixpro.cur.windcut.state");
				if (paraID != 0) break;
			case 2:
				paraDataSet.iso.value = paraInfo.getInt("com.ao.pixpro.cur.iso.value");
				paraDataSet.iso.state = paraInfo.getInt("com.ao.pixpro.cur.iso.state");
				if (paraID != 0) break;
			case 3:
				paraDataSet.shutter.value = paraInfo.getInt("com.ao.pixpro.cur.shutter.value");
				paraDataSet.shutter.state = paraInfo.getInt("com.ao.pixpro.cur.shutter.state");
				if (paraID != 0) break;
			case 4:
				paraDataSet.aperture.value = paraInfo.getInt("com.ao.pixpro.cur.aperture.value");
				paraDataSet.aperture.state = paraInfo.getInt("com.ao.pixpro.cur.aperture.state");
				if (paraID != 0) break;
			case 8:
				paraDataSet.flash.value = paraInfo.getInt("com.ao.pixpro.cur.flash.value");
				paraDataSet.flash.state = paraInfo.getInt("com.ao.pixpro.cur.flash.state");
				if (paraID != 0) break;
			case 18:
				paraDataSet.ascn.value = paraInfo.getInt("com.ao.pixpro.cur.ascn.value");
				paraDataSet.ascn.state = paraInfo.getInt("com.ao.pixpro.cur.ascn.state");
				if (paraID != 0) break;
			case 44:
				paraDataSet.volume.value = paraInfo.getInt("com.ao.pixpro.cur.volume.value");
				paraDataSet.volume.state = paraInfo.getInt("com.ao.pixpro.cur.volume.state");
				if (paraID != 0) break;
			case 26:
				paraDataSet.unfoldMode.value = paraInfo.getInt("com.ao.pixpro.cur.unfoldmode.value");
				paraDataSet.unfoldMode.state = paraInfo.getInt("com.ao.pixpro.cur.unfold.state");
				if (paraID != 0) break;
			case 19:
				paraDataSet.aspect_ratio.value = paraInfo.getInt("com.ao.pixpro.cur.aspectratio.value");
				paraDataSet.aspect_ratio.state = paraInfo.getInt("com.ao.pixpro.cur.aspectratio.state");
				// This is the last block, so its break is unconditional.
				break;
		}
	}

	/**
	 * Returns the cached scalar status for stateID, or -1 for any ID not listed. That includes the
	 * array IDs 13 and 14, which are read through getStateArrInfoAt.
	 */
	protected final int getStateInfoAt(int stateID)
	{
		switch (stateID)
		{
			case 11:
				return myStateDataSet.mRecordingTime;
			case 3:
				return myStateDataSet.mBatteryUsage;
			case 4:
				return myStateDataSet.mBatteryStatus;
			case 5:
				return myStateDataSet.mRemainingRecordTime;
			case 6:
				return myStateDataSet.mCaptureNumber;
			case 8:
				return myStateDataSet.mStorageType;
			case 9:
				return myStateDataSet.mOrientation;
			case 15:
				return myStateDataSet.mFileTime;
		}

		return -1;

	}

	/**
	 * Builds a new array on each call from the cached fields: ID 14 gives [depression, margin] and
	 * ID 13 gives the [horizontal, vertical, height] angles. Any other ID throws, unlike the -1
	 * that getStateInfoAt returns.
	 */
	protected final int[] getStateArrInfoAt(int stateID){
		int[] ret=null;
		switch (stateID)
		{
			case 14:
			{
				ret=new int[2];
				ret[0]=myStateDataSet.mEis_Depression;
				ret[1]=myStateDataSet.mEis_Margin;
			}
			break;
			case 13:
			{
				ret=new int[3];
				ret[0]=myStateDataSet.mHorizontalAngle;
				ret[1]=myStateDataSet.mVerticalAngle;
				ret[2]=myStateDataSet.mHeightAngle;
			}
			break;
		}
		if (ret==null)
		{
			throw new RuntimeException(
					"getStateArrInfoAt with erro stateID : " + stateID);
		}
		return ret;
	}


	// stateID 0 updates every state
	private void updateMyStateDataSet(Bundle stateInfo) {
		// Uses the same fall-through scheme as updateMyParaDataSet: 0 enters at the top and
		// updates everything, while a specific ID breaks after its own block.
		int stateID = stateInfo.getInt("com.ao.pixpro.update.state.id");

		switch (stateID) {
			case 0:
			case 13:
				int[] angleArr = null;
				angleArr = stateInfo.getIntArray("com.ao.pixpro.g.sensor.angle");
				// Entries are copied only when the array is present, so a missing array keeps the
				// previous angles. A present array needs at least three entries.
				if (angleArr!=null)
				{
					myStateDataSet.mHorizontalAngle=angleArr[0];
					myStateDataSet.mVerticalAngle=angleArr[1];
					myStateDataSet.mHeightAngle=angleArr[2];
				}
				if (stateID != 0) break;

			case 14:
				int eisArr[]= stateInfo.getIntArray("com.ao.pixpro.eis.info");
				// A present array needs at least two entries; a missing one leaves the cached EIS
				// values unchanged.
				if (eisArr!=null)
				{
					myStateDataSet.mEis_Depression=eisArr[0];
					myStateDataSet.mEis_Margin=eisArr[1];
				}
				if (stateID != 0) break;
			case 3:
				myStateDataSet.mBatteryUsage= stateInfo.getInt("com.ao.pixpro.battery.usage");
				if (stateID != 0) break;
			case 4:
				myStateDataSet.mBatteryStatus = stateInfo.getInt("com.ao.pixpro.battery.status");
				if (stateID != 0) break;
			case 5:
				myStateDataSet.mRemainingRecordTime = stateInfo.getInt("com.ao.pixpro.remaining.recording.time");
				if (stateID != 0) break;
			case 6:
				myStateDataSet.mCaptureNumber = stateInfo.getInt("com.ao.pixpro.number.of.shots");
				if (stateID != 0) break;
			case 8:
				myStateDataSet.mStorageType = stateInfo.getInt("com.ao.pixpro.storage.type");
				if (stateID != 0) break;
			case 11:
				myStateDataSet.mRecordingTime = stateInfo.getInt("com.ao.pixpro.total.record.time");
				if (stateID != 0) break;
			case 9:
				myStateDataSet.mOrientation = stateInfo.getInt("com.ao.pixpro.ep.orientation");
				if (stateID != 0) break;
			case 15:
				// This is the final block, so with no case after it no break is needed.
				myStateDataSet.mFileTime = stateInfo.getInt("com.ao.pixpro.timelapse.progress");

		}


	}

	//--------------------------------------------------------------
	// About Sned Request To
	//--------------------------------------------------------------
	/*
	 * To Update Operate Mode Information
	 *
	 * @param none
	 */
	protected final void toGetOperateModeInfo() {

		// Request code -2147481340 returns the current mode and the available mode list. The reads
		// below dereference the result, so they depend on the reply being non-null.
		Bundle result = mCallback.toSendRequestToActivity(
				-2147481340, null, null, null);
		if (result == null) {
			AoDBug.throwError("toUpdateStatusInfoAt with null result..");
		}

		mCurOpMode = result.getInt("com.ao.pixpro.cur.opmode.id");
		// Takes whatever array the reply holds, which may be null.
		mOpModeList = result.getIntArray("com.ao.pixpro.opmode.list");


	}

	/*
	 * Still modes (0-12 still and burst, 18 interval still) take the capture size; the movie modes
	 * take the movie size.
	 */
	protected final boolean toCheckCaptureMode() {
		// Example: modes 5 and 18 return true, while 13, 17 and the initial -1 return false.
		return (mCurOpMode >= 0 && mCurOpMode <= 12) || mCurOpMode == 18;
	}

	/*
	 * To Update Parameter Information with PARAID
	 *
	 * @param index
	 */
	protected final void toGetParamInfoAt(int paraID) {

		Bundle param = new Bundle();
		param.putInt("com.ao.pixpro.para.update.id", paraID);

		// This is the pull path: fetch, write the cache, then notify with fromActivity false. That
		// lets overrides tell a self-requested refresh from a push, which passes the activity's
		// own flag instead.
		Bundle result = mCallback.toSendRequestToActivity(
				-2147481341, param, null, null);

		if (result == null) {
			AoDBug.throwError("toUpdateStatusInfoAt with null result..");
		}

		// The cache is written before the hook so that overrides see fresh values through
		// getParaValueAt.
		updateMyParaDataSet(result);
		toNotifyParameterUpdate(paraID, false);
	}

	/*
	 * To Update Status Information with STATEID
	 *
	 * @param index
	 */
	protected final void toGetStatusInfoAt(int stateID) {

		Bundle param = new Bundle();
		param.putInt("com.ao.pixpro.update.state.id", stateID);

		// The reply's own update.state.id decides which fields updateMyStateDataSet writes, while
		// the hook receives the ID that was requested.
		Bundle result = mCallback.toSendRequestToActivity(
				-2147481342, param, null, null);

		if (result == null) {
			AoDBug.throwError("toUpdateStatusInfoAt with null result..");
		}

		updateMyStateDataSet(result);

		toNotifyStateInfoUpdate(stateID);

	}

	/*
	 * Show Loading UI with Loading type
	 *
	 * @param none
	 */
	protected final void toRequestShowLoadingUI(int type) {

		Bundle param = new Bundle();
		param.putInt("com.ao.pixpro.type.of.loadingUI", type);

		// The reply Bundle is ignored here and in the two helpers that follow.
		mCallback.toSendRequestToActivity(-2147483631, param, null,
				null);
	}

	/*
	 * Hide Loading UI
	 *
	 * @param none
	 */
	protected final void toRequestHideLoadingUI() {
		mCallback.toSendRequestToActivity(-2147483630, null, null,
				null);
	}

	/*
	 * Change Fragment to PlaybackFragment
	 *
	 * @param none
	 */
	protected final void toGoToPlaybackUI() {
		mCallback.toSendRequestToActivity(-2147483568, null, null,
				null);
	}

	//-----------------------------------------------------------------------
	// About Call Back from the activity
	//-----------------------------------------------------------------------

	/*
	 * To Notify Fragments Setting Menu State
	 *
	 * @param isShow : true to show
	 */
	protected void toNotifySettingMenuState(boolean isShow) {

	}

	/*
	 * To Notify Fragments Slide Menu State
	 *
	 * @param isShow : true to show
	 */
	protected void toNotifySlideMenuState(boolean isShow) {

	}

	/*
	 * To set Recording State to Fragments
	 *
	 * @param isOnGoing :true to set recording state
	 */
	protected void toNotifyRecordingState(boolean isOnGoing) {

	}

	/*
	 * To set SelfCapture State to Fragments
	 *
	 * @param isOnGoing :true to set selfcapture state
	 */
	protected void toNotifySelfCapState(boolean isOnGoing) {

	}

	/*
	 * To Start Display LiveView Stream
	 *
	 * @param originalURL : which get from messenge
	 * @param expMode : which get from messenge
	 * @param value : custom data
	 */
	protected void toStartDisplayLiveViewStream(String originalURL,
												int expMode, Object value) {

	}

	/*
	 * To Stop Display LiveView Stream
	 *
	 * @param none
	 */
	protected void toStopDisplayLiveViewStream() {
	}

	/*
	 * To Notify On Back Key Pressed
	 *
	 * @param none
	 */
	protected void toNotifyOnBackKeyPress() {

	}

	/*
	 * Handler for UI events about touch focus state Send by the activity
	 *
	 * @param bundle : data
	 */
	protected void toNotifyTouchFocusState(Bundle bundle) {

	}


	/*
	 * Handler for UI events about lv state Send by the activity
	 *
	 * @param isResume : true to resume, false to stop
	 */
	protected void toNotifyLvState(boolean isResume) {

	}


	/*
	 * Handler for UI events about Capture Final Send by the activity
	 *
	 * @param none
	 */
	protected void sysNotification_CapFinal() {

	}

	/*
	 * Handler for UI events about Record Start Send by the activity
	 *
	 * @param none
	 */
	protected void sysNotification_RecStart() {

	}

	/*
	 * Handler for UI events about Record Final Send by the activity
	 *
	 * @param none
	 */
	protected void sysNotification_RecFinal() {

	}

	/*
	 * To Start thumbnail losing
	 *
	 * @param none
	 */
	protected void toGetThumbnail() {

	}

	/*
	 * Notify thumbnail goting
	 *
	 * @param [bmThumbnail] : thumbnail
	 */
	protected void toHandleThumbnail(Bitmap bmThumbnail) {

	}

	/*
	 * Receive UI Timer Message
	 *
	 * @param [recordingTime] : ui timer
	 */
	protected void toNotifyTimeUpdate(int recordingTime) {

	}

	/*
	 * To Receive Fliter Setting Menu State Callback Message
	 *
	 * @param [state] : Cur-Filter State
	 */
	protected void toNotifyFuncSettingStateChange(FUNCSET_STATE state) {

	}

	//-----------------------------------------------------------------------

	/*
	 * To Receive Match File List success Callback Message
	 */
	protected void toNotifyGetFileList() {

	}

	/*
	 * To Receive Motion Recording start Callback Message
	 *
	 * @param none
	 */
	protected void toNotifyMotDetRecStart() {

	}

	/*
	 * To Receive Motion Recording stop Callback Message
	 *
	 * @param none
	 */
	protected void toNotifyMotDetRecStop() {

	}

	/*
	 * To Notify Device Initial OK
	 *
	 * @param none
	 */
	protected void toNotifyDeviceInitialOK() {

	}

	/*
	 * To Notify Time Receive Touch Capture Info Update
	 *
	 * @param isEnable
	 */
	protected void toNotifyTouchCapInfoUpdate(boolean isEnable) {

	}

	/*
	 * To Notify Gps Info Update
	 *
	 * @param isGpsEnable
	 */
	protected void toNotifyGpsInfoUpdate(boolean isGpsEnable, boolean isLonLatValuePrepared) {

	}

	/*
	 * Notify Parameter Update
	 *
	 * @param paraID
	 */
	protected void toNotifyParameterUpdate(int paraID, boolean fromActivity) {

	}

	/*
	 * Notify Status Update
	 *
	 * @param statusID
	 */
	protected void toNotifyStateInfoUpdate(int statusID) {

	}

	/*
	 * Notify Touch Focus Update
	 *
	 * @param isEnable
	 */
	protected void toNotifyTouchFocusInfoUpdate(boolean isEnable) {

	}

	/*
	 * To Notify Switch OpMode Result
	 *
	 * @param Result
	 */
	protected void toNotifySwitchOpModeOK(int result, int op_md, boolean isStreaming) {

	}

	/*
	 * To Receive After Record Start Callback Message
	 *
	 * @param [result] : command response state
	 */
	protected void toNotifyStartRecordEnd(int result) {

	}

	/*
	 * To Receive After Record Stop Callback Message
	 *
	 * @param [result] : command response state
	 */
	protected void toNotifyStopRecordEnd(int result) {

	}

	/*
	 * To Receive After Capture Start Callback Message
	 *
	 * @param [result] : command response state
	 */
	protected void toNotifyStartCaptureEnd(int result) {

	}

	/*
	 * To Receive After Capture Stop Callback Message
	 *
	 * @param [result] : command response state
	 */
	protected void toNotifyStopCaptureEnd(int result) {

	}

	/*
	 * To Receive After Pre Image Capture Start Callback Message
	 *
	 * @param [result] : command response state
	 */
	protected void toNotifyStartPIVCaptureEnd(int result) {

	}

	/*
	 * To Receive After Do Format Callback Message
	 *
	 * @param
	 */
	protected void toNotifyDoFormatEnd(int result) {


	}

	/*
	 * To Receive After Do Reset Callback Message
	 *
	 * @param
	 */
	protected void toNotifyDoResetEnd(int result) {

	}

	/*
	 * To Receive After Support Close Wifi Suc Callback Message
	 *
	 * @param
	 */
	protected void toNotifyCloseDeviceWifiEnd(int result) {

	}

	/*
	 * To Notify Round View Mode Update
	 *
	 * @param
	 */
	protected void toNotifyRoundViewModeUpdate(int latitude) {


	}

	/**
	 * Empty default like the hooks above; it receives the int carried by the VR view mode
	 * notification.
	 */
	protected void toNotifyVRViewModeUpdate(int latitude) {


	}

	@Override
	public void toSendRequestToFragment(int param, Bundle result, Object value,
										Object more) {
		// Maps each integer message code to a cache update, a hook call or both, and ignores codes
		// that are not listed. Every case that reads from result needs that message to carry a
		// non-null Bundle.
		switch (param) {
			/*************************************************************/
			/** From the activity **/
			/*************************************************************/
			// 1. system event
			case -1879047168:
				sysNotification_CapFinal();
				break;
			case -1879047166:
				sysNotification_RecStart();
				break;
			case -1879047167:
				sysNotification_RecFinal();
				break;

			// 2. Initiate UI
			case -1879048192:
				toNotifyDeviceInitialOK();
				break;
			case -2147482989:
				toNotifySettingMenuState(true);
				break;
			case -2147482988:
				toNotifySettingMenuState(false);
				break;
			case -1879047528:
				toNotifySlideMenuState(true);
				break;
			case -1879047527:
				toNotifySlideMenuState(false);
				break;

			// 3. LiveView Setting & State
			case -1879048190:
				// The URL and exposure mode come from result, while the custom object travels in
				// more, not in value.
				toStartDisplayLiveViewStream(
						result.getString("com.ao.pixpro.lv.url"),
						result.getInt("com.ao.pixpro.lv.expmode"), more);
				break;
			case -1879048189:
				toStopDisplayLiveViewStream();
				break;
			// Only the true form is dispatched; no case here passes false to
			// toNotifyRecordingState.
			case -1879046911:
				toNotifyRecordingState(true);
				break;
			case -1879047530:
				toNotifySelfCapState(true);
				break;
			case -1879047529:
				toNotifySelfCapState(false);
				break;
			case -1879047531:
				toNotifyOnBackKeyPress();
				break;
			case -1879047160:
				toNotifyMotDetRecStart();
				break;
			case -1879047159:
				toNotifyMotDetRecStop();
				break;
			case -1879047680:
				toGetThumbnail();
				break;
			case -1879047679:
				// For this code, value must hold a Bitmap, or the cast fails.
				toHandleThumbnail((Bitmap) value);
				break;

			// 4. LiveView Setting Menu State
			case -1879047424:
				// Each opening code records the panel being left in mPreFuncSetState, names the
				// new one, then notifies. Example: opening WB while OPMODE is open leaves previous
				// OPMODE and current WB.
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.OPMODE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047422:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.UNFOLDMODE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047420:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.CAPSIZE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047418:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.MOVSIZE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047416:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.WB;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047414:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.EV;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047404:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.FOV;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;

			case -1879047410:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.ROUND_VIEW_MODE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;

			case -1879047408:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.VR_VIEW_MODE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047406:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.LENSMODE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047402:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.ISO;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047398:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.SHUTTER;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047396:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.APERTURE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			case -1879047412:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.SELFCAP;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;
			// All closing codes reset to NONE with the same bookkeeping, so after closing the EV
			// panel previous is EV and current is NONE.
			case -1879047423:
			case -1879047421:
			case -1879047419:
			case -1879047417:
			case -1879047415:
			case -1879047413:
			case -1879047411:
			case -1879047409:
			case -1879047407:
			case -1879047405:
			case -1879047403:
			case -1879047401:
			case -1879047397:
			case -1879047395:
				mPreFuncSetState = mCurFuncSetState;
				mCurFuncSetState = FUNCSET_STATE.NONE;
				toNotifyFuncSettingStateChange(mCurFuncSetState);
				break;

			// 5. Notifications
			case -1879047394:
				// The URL is stored before the hook runs, so overrides can read it at once through
				// toGetLastThumbnailURL.
				mLastThumbnailURL = result
						.getString("com.ao.pixpro.last.thumbnail.url");
				toNotifyGetFileList();
				break;
			case -1879048191:
				int state=result.getInt("com.ao.pixpro.cmdresponse.state");
				// The reply's mode replaces mCurOpMode before the hook, so toCheckCaptureMode
				// already reflects it there. The streaming flag defaults to false when absent.
				mCurOpMode =result.getInt("com.ao.pixpro.cur.opmode.id");
				boolean isStreaming= result.getBoolean("com.ao.pixpro.lv.stream.change.op.mode",false);
				toNotifySwitchOpModeOK(state,mCurOpMode,isStreaming);
				break;
			case -1879047933:
				toNotifyTouchCapInfoUpdate(result.getBoolean("com.ao.pixpro.touch.cap.value"));
				break;
			case -1879047932:
				// The enable state and enable value keys map, in that order, to isGpsEnable and
				// isLonLatValuePrepared.
				toNotifyGpsInfoUpdate(result.getBoolean("com.ao.pixpro.gps.enable.state"),result.getBoolean("com.ao.pixpro.gps.enable.value"));
				break;
			case -1879047931:
				toNotifyRoundViewModeUpdate(result.getInt("com.ao.pixpro.round.view.mode.value"));
				break;
			case -1879047930:
				toNotifyVRViewModeUpdate(result.getInt("com.ao.pixpro.vr.view.mode.value"));
				break;
			case -1879047929:
				toNotifyTouchFocusInfoUpdate(result.getBoolean("com.ao.pixpro.touch.focus.value"));
				break;
			case -1879047935:
				// This is the push path for parameters: the cache is updated first, then the hook
				// gets the ID and the flag unboxed from value, so value must be a non-null Boolean
				// for this code.
				updateMyParaDataSet(result);
				toNotifyParameterUpdate(result.getInt("com.ao.pixpro.para.update.id"),(Boolean)value);
				break;
			case -1879047934:
				// This is the push path for status and mirrors toGetStatusInfoAt: cache first,
				// then the hook with the reply's state ID.
				updateMyStateDataSet(result);
				toNotifyStateInfoUpdate(result.getInt("com.ao.pixpro.update.state.id"));
				break;
			case -1879048157:
				// From here, each command-result code forwards the cmdresponse.state int to its
				// own hook.
				int subState=result.getInt("com.ao.pixpro.cmdresponse.state");
				toNotifyStartRecordEnd(subState);
				break;
			case -1879048160:
				toNotifyStartCaptureEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048156:
				toNotifyStopRecordEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048159:
				toNotifyStopCaptureEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048158:
				toNotifyStartPIVCaptureEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048155:
				toNotifyDoFormatEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048154:
				toNotifyDoResetEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879048153:
				toNotifyCloseDeviceWifiEnd(result
						.getInt("com.ao.pixpro.cmdresponse.state"));
				break;
			case -1879047158:
				// -1879047158 maps to false (stop) and -1879047157 to true (resume).
				toNotifyLvState(false);
				break;
			case -1879047157:
				toNotifyLvState(true);
				break;

			case -1879047156:
				// The whole Bundle is passed on, and the override decides which keys to read.
				toNotifyTouchFocusState(result);
				break;

			default:
				break;
		}

	}

	//----------------------------------
	// About Functions
	//----------------------------------
	protected final float getPixel(int id) {
		// getDimension returns the dimension already converted to pixels for the current display,
		// as a float.
		return this.getResources().getDimension(id);
	}

	private static boolean isUniAngularLens()
	{
		// Compares the product name reported by AoDeviceManager with one fixed model string,
		// ignoring case; createCircleBitmap uses the result to choose its crop.
		return AoDeviceManager.getInstance().aoDeviceGetProductName()
				.equalsIgnoreCase("PIXPRO AZ1000");
	}

	/**
	 * Returns a new ARGB_8888 bitmap with the source drawn inside a circle, leaving pixels outside
	 * the circle transparent. Null or recycled input is logged and returns null.
	 */
	protected final Bitmap createCircleBitmap(Bitmap src)
	{
		if(src == null || src.isRecycled()){
			Log.e("BitmapTrack", "createCircleBitmap: src is null or recycled!");
			return null;
		}

		if (isUniAngularLens()){
			// The square side is the width scaled by 90/160. Example: a 1920x1080 frame gives
			// 1080, cropStartX (1920-1080)/2 = 420 and cropStartY 0. The source height must be at
			// least this side, or createBitmap rejects the rectangle.
			double cropSize = (src.getWidth()/160.0)*90.0;
			int cropWidth;
			cropWidth = (int) cropSize;
			int cropStartY = (int) ((src.getHeight() - cropSize)/2.0);
			int cropStartX =(int) (((double) src.getWidth() - cropSize)/2.0);
			// src is reassigned to the cropped copy, so all later sizes refer to the square.
			src = Bitmap.createBitmap(src,cropStartX , cropStartY, cropWidth, cropWidth);
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			Bitmap output = Bitmap.createBitmap(src.getWidth(),src.getHeight(), config);
			BitmapShader shader=new BitmapShader(src, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			Paint paint=new Paint();
			paint.setShader(shader);
			Canvas canvas = new Canvas(output);
			// The centre uses integer division; for the 1080 square the circle sits at (540,540)
			// with radius 540, touching all four edges.
			canvas.drawCircle(src.getWidth()/2,src.getHeight()/2, cropWidth/2, paint);
			return output;
		}else {
			// For other lenses, the longer side is centre-cropped down to the shorter one.
			// Example: 640x480 crops from x=80 to a 480x480 square, while square input skips
			// cropping.
			if (src.getWidth() > src.getHeight())
			{
				src = Bitmap.createBitmap(src, (src.getWidth() - src.getHeight()) / 2, 0, (int)src.getHeight(), (int)src.getHeight());
			} else if (src.getWidth() < src.getHeight())
			{
				src = Bitmap.createBitmap(src, 0, (src.getHeight() - src.getWidth()) / 2, (int)src.getWidth(), (int)src.getWidth());
			}
			Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			BitmapShader shader=new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint=new Paint();
			paint.setShader(shader);
			Canvas canvas = new Canvas(output);
			// The radius is (side-2)/2, which sits just inside the edge; for 480 that is 239
			// around (240,240).
			canvas.drawCircle(src.getWidth()/2,src.getHeight()/2, (src.getWidth()-2)/2, paint);
			return output;
		}
	}

	/**
	 * Closes any tracked dialog first, then shows a two-button dialog that neither the back key
	 * nor an outside touch can cancel, so only a button press ends it.
	 */
	protected final void toShowTwoBtnDialog(String title, String Msg, String pos_txt,
			DialogInterface.OnClickListener posCallback, String ne_txt,
			DialogInterface.OnClickListener pnCallback) {
		// dismiss first
		toDismissDialog();

		// load custom dialog
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),5);
			builder.setTitle(title);
		builder.setMessage(Msg);
		builder.setPositiveButton(pos_txt, posCallback);
		builder.setNegativeButton(ne_txt, pnCallback);

		myDialog = builder.create();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setCancelable(false);
		myDialog.show();
	}

	/**
	 * A single-button variant whose button listener dismisses explicitly. It is stored in myDialog
	 * so that onPause can close it.
	 */
	protected final void toShowOneBtnDialog(String title, String Msg, String pos_txt){
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),5);
		builder.setTitle(title);
		builder.setMessage(Msg);
		builder.setPositiveButton(pos_txt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		myDialog = builder.create();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setCancelable(false);
		myDialog.show();
	}


	/**
	 * The null check makes repeated calls do nothing after the first, and clearing the field drops
	 * the reference to the dismissed dialog.
	 */
	protected final void toDismissDialog() {
		if (myDialog != null)
			myDialog.dismiss();
		myDialog = null;
	}

	/**
	 * A value and state pair for one parameter, where -1 means nothing has been received yet.
	 */
	class ParaSubSet {
		int value = -1;
		int state = -1;
	}

	/**
	 * The latest status values, all ints defaulting to 0 and written only by updateMyStateDataSet.
	 */
	class StatusDataSet{
		protected int mHorizontalAngle;// g-sensor
		protected int mVerticalAngle;
		protected int mHeightAngle;
		protected int mEis_Depression;
		protected int mEis_Margin;
		protected int mRecordingTime;
		protected int mBatteryUsage;
		protected int mBatteryStatus;
		protected int mRemainingRecordTime;
		protected int mCaptureNumber;
		protected int mStorageType;
		protected int mOrientation; // ep orientation
		protected int mFileTime;
	}

	/**
	 * One ParaSubSet per camera parameter, matched by ID in the switches of getParaValueAt,
	 * getParaStateAt and updateMyParaDataSet.
	 */
	class ParaDataSet {
		ParaSubSet wb = new ParaSubSet();
		ParaSubSet ev = new ParaSubSet();
		ParaSubSet capSize = new ParaSubSet();
		ParaSubSet movSize = new ParaSubSet();
		ParaSubSet timeLapse = new ParaSubSet();

		ParaSubSet unfoldMode = new ParaSubSet();
		ParaSubSet fov = new ParaSubSet();
		ParaSubSet motioDet = new ParaSubSet();
		ParaSubSet selfTime = new ParaSubSet();
		ParaSubSet colorFilter = new ParaSubSet();
		ParaSubSet eis = new ParaSubSet();
		ParaSubSet lensMode = new ParaSubSet();

		ParaSubSet windCut = new ParaSubSet();
		ParaSubSet datePrint = new ParaSubSet();
		ParaSubSet wifiSave = new ParaSubSet();
		ParaSubSet powerSave = new ParaSubSet();
		ParaSubSet volume = new ParaSubSet();
		ParaSubSet loop_rec = new ParaSubSet();
		ParaSubSet aspect_ratio = new ParaSubSet();

		ParaSubSet aperture = new ParaSubSet();
		ParaSubSet shutter = new ParaSubSet();
		ParaSubSet flash = new ParaSubSet();
		ParaSubSet iso = new ParaSubSet();
		ParaSubSet ascn = new ParaSubSet();

		ParaSubSet touch_focus = new ParaSubSet();
	}

	public interface IOnFocusListenable {
		void onWindowFocusChanged(boolean hasFocus);
	}

	/**
	 * Negative input returns "00". From 3600 up the result has hours, minutes and seconds,
	 * otherwise only minutes and seconds, each at least two digits. Examples: 3725 gives 01:02:05,
	 * 125 gives 02:05 and 59 gives 00:59.
	 */
	public  final String formatTimeToString(long seconds){
		String time="00";
		if (seconds<0)
		{
			return time;
		}
		if (seconds>=3600L)
		{
			time= String.format(Locale.ENGLISH,"%02d:%02d:%02d", seconds / 3600L, (seconds - 3600L * (seconds / 3600L)) / 60L, (seconds - 3600L * (seconds / 3600L)) % 60L);
		}
		else
		{
			// Below an hour seconds/3600 is 0, so the expressions reduce to seconds/60 and
			// seconds%60.
			time= String.format(Locale.ENGLISH,"%02d:%02d", (seconds - 3600L * (seconds / 3600L)) / 60L, (seconds - 3600L * (seconds / 3600L)) % 60L);
		}
		return time;
	}

	/**
	 * Always produces three fields, and negative input returns 00:00:00. Hours do not wrap at 24:
	 * 90061 gives 25:01:01, and hours above 99 widen beyond two digits.
	 */
	public  final String switchTimeToHHMMSS(long recordingTime){
		String str="";

		if (recordingTime<0)
		{
			return "00:00:00";
		}
		str= String.format(Locale.ENGLISH,"%02d:%02d:%02d", recordingTime / 3600L, (recordingTime - 3600L * (recordingTime / 3600L)) / 60L, (recordingTime - 3600L * (recordingTime / 3600L)) % 60L);


		return str;
	}
}
