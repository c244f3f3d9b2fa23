/*
 * Runs live view for a connected camera. onCreate first leaves for startup on a foreign tag, then
 * picks the fragment set from the model name and adds it on a fresh start; onStart asks for lens
 * calibration or, without an initialised device, leaves for startup. Fragments register through
 * toRegisterCallback and talk to the activity only through toSendRequestToActivity, which answers
 * queries in the returned Bundle, sends commands and turns setting changes into events. Device
 * answers come back as the base class callbacks and go out with a result code under
 * BUNDLE_KEY_CMDRESPONSE_STATE. A lost device or a switch to playback replaces this screen.
 */
package com.ao.pixpro.liveview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ao.AoBaseActivity;
import com.ao.AoConstants;
import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.about.AoAboutAct;
import com.ao.pixpro.databinding.AolvBaseuiBinding;
import com.ao.pixpro.liveview.frg_liveview.AoFrg_LiveView;
import com.ao.pixpro.liveview.frg_menu.AoFrg_GeoAnnounce;
import com.ao.pixpro.liveview.frg_menu.AoFrg_Menu;
import com.ao.pixpro.liveview.frg_menu.AofFrg_SlideMenuUI;
import com.ao.pixpro.liveview.frg_osd.AoFrg_FunctionOsd;
import com.ao.pixpro.liveview.frg_osd.AoFrg_LvOsd;
import com.ao.pixpro.liveview.resourece_map.AoResManager;
import com.ao.pixpro.password.AoChangePasswordAct;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.startup.AoStartupActivity;
import com.ao.pixpro.startup.STI;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceFocusInfo;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.AoDeviceOpModeInfo;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoDeviceStatusInfo;
import com.ao.sdk.AoDeviceZoomInfo;
import com.ao.sdk.AoGpsInfo;
import com.ao.utility.AoDBug;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Live-view screen. It hosts the stream fragment, the on-screen display and the menus, answers
 * their requests (IRequest_ActivityToDo) with AoDeviceManager calls, and hands the device's
 * answers and notifications back to every registered fragment as events.
 */
public class AoLiveView extends AoBaseActivity implements IRequest_ActivityToDo, STI.OnFragActionListener, AoLvConstants {
    private static final String TAG = "AoLiveView";
    /** The on-screen display with the settings menu serves this model; every other model gets the function OSD and the slide menu. */
    private static final String MODEL_360 = "DV139";
    /** Parameter ids that a reply for id 0 ("all") carries. */
    private static final int[] ALL_PARA_IDS = {7, 1, 9, 10, 6, 12, 25, 16, 13, 28, 42, 24, 38, 37, 34, 43, 2, 3, 4, 8, 18, 44, 26, 19};

    private AolvBaseuiBinding mBinding;
    /**
     * The same preferences file as the base class's mSharedPreferences, opened again under this
     * name.
     */
    private SharedPreferences mPrefs;
    /**
     * LinkedHashSet keeps the registration order for event delivery and ignores a fragment that
     * registers twice.
     */
    private final Set<IRequest_FragmentToDo> mFragments = new LinkedHashSet<>();
    private boolean mIs360Model;
    /**
     * Carries across the asynchronous mode switch whether the stream was stopped for it, so the
     * answer can report it; cleared once reported.
     */
    private boolean mStopLvForOpMode;
    /**
     * Held only in memory: each new activity starts at 2 and 0, and nothing is written to
     * preferences.
     */
    private int mRoundViewMode = 2, mVRViewMode = 0;
    /**
     * Lens calibration as x, y, width scale, height scale, width range, height range; these
     * defaults stand until onGetCalibDataInfoResponse replaces the array.
     */
    private float[] mCalibData = {0, 0, 1, 1, 1, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = AolvBaseuiBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mPrefs = getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The drawer never opens by swipe; only frgReqID_SlideMenuOpen opens it in code.
        mBinding.dlbaseuiMenuBox.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Runs before any fragment is added: a foreign tag leaves at once, and onStart then sees
        // isFinishing().
        if (toLeaveForOtherCamera(getIntent()))
            return;

        // toLeaveForOtherCamera has already called createInstance, so getInstance finds a manager
        // here even before the base onStart runs.
        String model = AoDeviceManager.getInstance().aoDeviceGetModelName();
        // A null model name counts as not the 360 model.
        mIs360Model = model != null && model.startsWith(MODEL_360);
        // After a re-creation the fragment manager restores the fragments itself, so they are
        // added only on a first start; mIs360Model is still worked out each time.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The fragments come from static holders, which onDestroy clears only when the screen
            // really finishes.
            ft.add(R.id.flLvFragContainer, AoFrg_LiveView.getInstance());
            if (mIs360Model) {
                ft.add(R.id.flOsdFragContainer, AoFrg_LvOsd.getInstance());
                ft.add(R.id.flMenuFragContainer, AoFrg_Menu.getInstance());
            } else {
                ft.add(R.id.flOsdFragContainer, AoFrg_FunctionOsd.getInstance(0));
                ft.add(R.id.aof_submenu_container, AofFrg_SlideMenuUI.getInstance());
            }
            ft.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFinishing())  // left for startup with a tag in onCreate
            return;
        // Any other state, for example DEVICE_NEED_INIT or NOT_CONNECT, is treated as a lost
        // camera and sends the user to startup; an initialised camera is asked for its lens
        // calibration, which arrives in onGetCalibDataInfoResponse.
        if (aoInitDeviceCommunication() != DEVICE_STATE.DEVICE_ALREADY_INITED)
            onDeviceDisconnection(null, null);
        else
            mDeviceManager.sendCommandGetLensCalibDataInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The result is not needed: when the new intent is a foreign tag the screen is already
        // finishing.
        toLeaveForOtherCamera(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish drops the singletons; a configuration change keeps them for the
        // re-created screen.
        if (isFinishing()) {
            AoFrg_LiveView.delInstance();
            AoFrg_LvOsd.delInstance();
            AoFrg_Menu.delInstance();
            AoFrg_FunctionOsd.delInstance();
            AofFrg_SlideMenuUI.delInstance();
            AoSortTool.delInstance();
            AoResManager.DeleteInstance();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reaches every attached fragment that implements IOnFocusListenable, whether it
        // registered for events or not.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AoLvBaseFragment.IOnFocusListenable)
                ((AoLvBaseFragment.IOnFocusListenable) f).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // With an entry on the back stack, such as the geotagging notice, back pops it; otherwise
        // the fragments get actReqID_OnBackKeyPress, and the activity does not finish itself here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            super.onBackPressed();
        else
            toSendToFragments(actReqID_OnBackKeyPress, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sub-screens report a disconnect or an NFC trigger by result code whatever the request
        // code was; an NFC trigger without data is ignored.
        if (resultCode == AoConstants.ACT_RLTCODE_DISCONNECT)
            onDeviceDisconnection(null, null);
        else if (resultCode == AoConstants.ACT_RLTCODE_NFCTRIGGER && data != null)
            toGoToStartup(data);
    }

    /** An NFC tag of another camera, or any tag before a camera session, goes to startup, which connects to it. */
    private boolean toLeaveForOtherCamera(Intent intent) {
        // Leaves when the intent is a tag and either no initiated session exists or the phone is
        // on a different network than the tag names. createInstance makes sure a manager exists
        // even before onStart.
        if (IsNDEFAction() && (AoDeviceManager.createInstance(getApplicationContext()).aoDeviceConnectStatus()
                != AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED || !IsSameSSID())) {
            // A copy of the intent goes on, so the startup screen can read the same tag.
            toGoToStartup(new Intent(intent));
            return true;
        }
        return false;
    }

    private void toGoToStartup(Intent intent) {
        // The session ends before the switch; the new-task and clear-task flags leave startup as
        // the only screen of the task.
        AoDeviceManager.getInstance().aoDeviceDestroy();
        intent.setClass(this, AoStartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //--------------------------------------------------------------------------------------------
    // Fragments
    //--------------------------------------------------------------------------------------------
    @Override
    public void toRegisterCallback(IRequest_FragmentToDo request) {
        // Until a fragment registers it receives no events from toSendToFragments.
        mFragments.add(request);
    }

    @Override
    public void toUnRegisterCallback(IRequest_FragmentToDo request) {
        mFragments.remove(request);
    }

    private void toSendToFragments(int id, Bundle bundle, Object value) {
        // Iterates over a copy, so a fragment may register or unregister while it handles the
        // event.
        for (IRequest_FragmentToDo f : new ArrayList<>(mFragments))
            f.toSendRequestToFragment(id, bundle, value, null);
    }

    /**
     * Event bundle carrying only a result code under BUNDLE_KEY_CMDRESPONSE_STATE.
     */
    private static Bundle toResult(int state) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_CMDRESPONSE_STATE, state);
        return b;
    }

    /** A command the device turns down at once gets its end event with that result. */
    private void toCheckSent(int rval, int endEvent) {
        // For example a refused sendCommandStopRecord sends actReqID_StopRecordEnd with that code
        // at once; a success sends nothing here and leaves the event to onStopRecordResponse.
        if (rval != AoDeviceManager.ResultCode_Success)
            toSendToFragments(endEvent, toResult(rval), null);
    }

    @Override
    public void OnFragClickAction(int id, String args) {
        // Only the OSD's menu button is handled, through the same path as a fragment's own
        // frgReqID_SettingMenuOpen; other ids are ignored.
        if (id == R.id.iblvosdui_Menu)
            toSendRequestToActivity(frgReqID_SettingMenuOpen, null, null, null);
    }

    @Override
    public void OnFragDoAction(int id, String args) {
    }

    @Override
    public Bundle OnFragGetAction(int id, String args) {
        return new Bundle();
    }

    @Override
    public Bundle toSendRequestToActivity(int req, Bundle bundle, Object obj, Object filter) {
        // Every request gets a Bundle back: queries fill it, commands and screen changes return it
        // empty and report through events instead.
        AoDeviceManager dm = AoDeviceManager.getInstance();
        Bundle reply = new Bundle();
        switch (req) {
            // queries
            case frgReqID_ToCheckInitState:
                reply.putBoolean(BUNDLE_KEY_INIT_STATE,
                        dm.aoDeviceConnectStatus() == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED);
                break;
            case frgReqID_ToGetLiveviewStreamURL:
                reply.putString(BUNDLE_KEY_LV_URL, dm.aoDeviceGetLiveViewUrl());
                break;
            case frgReqID_ToGetStatusInfoAt:
                // A missing bundle asks with status id 0.
                toPutStatus(reply, bundle == null ? 0 : bundle.getInt(BUNDLE_KEY_UPDATE_STATE_ID));
                break;
            case frgReqID_ToGetParamInfoAt:
                // Id 0 returns every parameter in ALL_PARA_IDS; any other id returns only that
                // one.
                toPutParams(reply, bundle == null ? 0 : bundle.getInt(BUNDLE_KEY_PARA_UPDATE_ID));
                break;
            case frgReqID_ToGetOperateModeInfo: {
                AoDeviceOpModeInfo info = dm.aoDeviceGetOperationMode();
                // Without mode info the reply stays empty, so the caller finds neither key.
                if (info != null) {
                    reply.putInt(BUNDLE_KEY_CUR_OPMODE_ID, info.getCurOperatingMode());
                    reply.putIntArray(BUNDLE_KEY_OPMODE_LIST, info.getOperateModeList());
                }
                break;
            }
            case frgReqID_ToGetParaItemListAt: {
                // The id is echoed so the caller can match the reply with its request.
                int id = bundle.getInt(BUNDLE_KEY_PARA_UPDATE_ID);
                reply.putInt(BUNDLE_KEY_PARA_UPDATE_ID, id);
                AoDeviceParaInfo info = dm.aoDeviceGetParaInfoAt(id);
                if (info != null) {
                    reply.putIntArray(BUNDLE_KEY_PARA_AVAILABLE_LIST, info.getAvailableList());
                    reply.putIntArray(BUNDLE_KEY_PARA_VISIBLE_LIST, info.getVisibleList());
                }
                break;
            }
            case frgReqID_ToGetTouchCapInfo:
                reply.putBoolean(BUNDLE_KEY_TOUCH_CAP_VALUE, mPrefs.getBoolean(AoSPConstants.KEY_AOLIVEVIEW_TOUCHCAP_VALUE, false));
                break;
            case frgReqID_ToGetTouchFocusInfo:
                reply.putBoolean(BUNDLE_KEY_TOUCH_FOCUS_VALUE, mPrefs.getBoolean(AoSPConstants.KEY_AOLIVEVIEW_TOUCH_FOCUS_VALUE, false));
                break;
            case frgReqID_ToGetGPSEnableInfo:
            // Both requests get the same pair from toPutGps: whether phone location is on, and the
            // geotagging preference.
            case frgReqID_ToGetGeotaggingState:
                toPutGps(reply);
                break;
            case frgReqID_ToGetRoundViewModeInfo:
                reply.putInt(BUNDLE_KEY_ROUND_VIEW_MODE_VALUE, mRoundViewMode);
                break;
            case frgReqID_ToGetVRViewModeInfo:
                reply.putInt(BUNDLE_KEY_VR_VIEW_MODE_VALUE, mVRViewMode);
                break;
            case frgReqID_ToGetCalibDataInfo:
                // A copy, so a fragment cannot change the stored calibration through the array it
                // receives.
                reply.putFloatArray(BUNDLE_KEY_CALIBRATION_DATA_VALUE, mCalibData.clone());
                break;
            case frgReqID_ToGetLVHasTimestamp:
                reply.putBoolean(BUNDLE_KEY_LV_HAS_TIMESTAMP_VALUE, false);
                break;
            case frgReqID_ToGetSupportList:
                reply.putIntArray(BUNDLE_KEY_DEVICE_SUPPORT_LIST, dm.aoDeviceGetSupportList());
                break;
            case frgReqID_ToCheckFuncState:
                reply.putBoolean(BUNDLE_KEY_CHECK_FUNC_RESULT,
                        dm.aoDeviceCheckSupportFuncAt(bundle.getInt(BUNDLE_KEY_CHECK_FUNC_ID_SUPPORT)));
                break;
            case frgReqID_ToGetProductName:
                reply.putString(BUNDLE_KEY_PRODUCT_NAME, dm.aoDeviceGetProductName());
                break;

            // camera commands
            case frgReqID_ToStartCapture:
                // Capture, record with GPS and PIV carry the phone position from toGetGpsInfo;
                // plain record and the stop commands carry none.
                toCheckSent(dm.sendCommandStartCapture(toGetGpsInfo()), actReqID_StartCaptureEnd);
                break;
            case frgReqID_ToStopCapture:
                toCheckSent(dm.sendCommandStopCapture(), actReqID_StopCaptureEnd);
                break;
            case frgReqID_ToStartRecord:
                toCheckSent(dm.sendCommandStartRecord(), actReqID_StartRecordEnd);
                break;
            case frgReqID_ToStartRecordWithGPSInfo:
                toCheckSent(dm.sendCommandStartRecord(toGetGpsInfo()), actReqID_StartRecordEnd);
                break;
            case frgReqID_ToStopRecord:
                toCheckSent(dm.sendCommandStopRecord(), actReqID_StopRecordEnd);
                break;
            case frgReqID_ToStartPIV:
                toCheckSent(dm.sendCommandStartPIV(toGetGpsInfo()), actReqID_StartPIVEnd);
                break;
            case frgReqID_ToChangeOpMode: {
                int mode = bundle.getInt(BUNDLE_KEY_CUR_OPMODE_ID);
                // A 1 in BUNDLE_KEY_TO_STOP_LV_STREAM stops the stream before the switch; the flag
                // comes back in onSwitchOpModeResponse.
                mStopLvForOpMode = bundle.getInt(BUNDLE_KEY_TO_STOP_LV_STREAM) == 1;
                if (mStopLvForOpMode)
                    toSendToFragments(actReqID_ToStopDisplayLvStream, null, null);
                // On an immediate refusal the answer is built locally with the current mode, so
                // the fragments get the same events as from the device.
                int rval = dm.sendCommandSwitchOpMode(mode);
                if (rval != AoDeviceManager.ResultCode_Success)
                    onSwitchOpModeResponse(rval, dm.aoDeviceGetOperationMode().getCurOperatingMode(), null, null);
                break;
            }
            case frgReqID_ToChangeParaValueAt: {
                int id = bundle.getInt(BUNDLE_KEY_PARA_UPDATE_ID);
                // -1 as the result marks a refused send; the fragments then get the parameter's
                // current values again.
                if (dm.sendCommandSetDevicePara(id, bundle.getInt(BUNDLE_KEY_PARA_UPDATE_NEW_VALUE)) != AoDeviceManager.ResultCode_Success)
                    onSetDeviceParaResponse(-1, id, null, null);
                break;
            }
            case frgReqID_ToSetZoom:
                // Zoom and focus are sent without a result check; their answers come through
                // onSetZoomResponse and onSetFocusResponse.
                dm.sendCommandSetZoom((AoDeviceConstant._CST_ZOOM_TELE_WIDE) bundle.getSerializable(BUNDLE_KEY_SET_ZOOM_TYPE));
                break;
            case frgReqID_ToSetTouchFocus:
                dm.sendCommandSetFocus(bundle.getInt(BUNDLE_KEY_PARA_VALUE_FOCUS_X_VALUE), bundle.getInt(BUNDLE_KEY_PARA_VALUE_FOCUS_Y_VALUE));
                break;
            case frgReqID_ToDoFormatSD:
                // Format and reset may wait for a dialog; the send and its check run only after
                // the user's yes.
                toConfirmThen(bundle, () -> toCheckSent(dm.sendCommandDoFormat(), actReqID_DoFormatEnd));
                break;
            case frgReqID_ToDoReset:
                toConfirmThen(bundle, () -> toCheckSent(dm.sendCommandDoReset(), actReqID_DoResetEnd));
                break;
            case frqReqID_ToCloseDeviceWifi:
                toCheckSent(dm.sendCommandCloseDeviceWifi(), actReqID_DoCloseDeviceWifiEnd);
                break;
            case frgReqID_ToGetLatestFile:
                // Asks for the newest file first and, if that is refused, for the whole list;
                // either answer goes through onGetFileListResponse, which picks the newest.
                if (dm.sendCommandGetLatestFiles(1) != AoDeviceManager.ResultCode_Success)
                    dm.sendCommandGetAllFiles();
                break;
            case frgReqID_ToGetAThumbnail:
                // Thumbnail requests are only relayed among the fragments; the activity keeps no
                // thumbnail itself.
                toSendToFragments(actReqID_ToGetAThumbnail, null, null);
                break;
            case frgReqID_ReturnAThumbnail:
                // obj, the thumbnail, passes on unchanged as the event value.
                toSendToFragments(actReqID_ThumbnailIsComing, null, obj);
                break;

            // phone-side settings
            case frgReqID_ToChangeTouchCapSettingValue: {
                boolean on = bundle.getBoolean(BUNDLE_KEY_TOUCH_CAP_VALUE);
                // Saved with apply, then announced so every fragment shows the same value; the
                // touch-focus case below works the same way.
                mPrefs.edit().putBoolean(AoSPConstants.KEY_AOLIVEVIEW_TOUCHCAP_VALUE, on).apply();
                Bundle b = new Bundle();
                b.putBoolean(BUNDLE_KEY_TOUCH_CAP_VALUE, on);
                toSendToFragments(actReqID_NotifyTouchCapInfoUpdate, b, null);
                break;
            }
            case frgReqID_ToChangeTouchFocusSettingValue: {
                boolean on = bundle.getBoolean(BUNDLE_KEY_TOUCH_FOCUS_VALUE);
                mPrefs.edit().putBoolean(AoSPConstants.KEY_AOLIVEVIEW_TOUCH_FOCUS_VALUE, on).apply();
                Bundle b = new Bundle();
                b.putBoolean(BUNDLE_KEY_TOUCH_FOCUS_VALUE, on);
                toSendToFragments(actReqID_NotifyTouchFocusInfoUpdate, b, null);
                break;
            }
            case frgReqID_ToChangeGpsSettingValue: {
                // Only the preference is stored; toPutGps then re-reads both values and they go
                // out as two events.
                mPrefs.edit().putBoolean(AoSPConstants.KEY_AOLIVEVIEW_GPSINFO_VALUE, bundle.getBoolean(BUNDLE_KEY_GPS_ENABLE_VALUE)).apply();
                Bundle b = new Bundle();
                toPutGps(b);
                toSendToFragments(actReqID_NotifyGpsInfoUpdate, b, null);
                toSendToFragments(actReqID_NotifyUpdateGPSState, b, null);
                break;
            }
            case frgReqID_ToChangeRoundViewModeValue: {
                // Held only in memory, see mRoundViewMode; the VR mode below works the same way.
                mRoundViewMode = bundle.getInt(BUNDLE_KEY_ROUND_VIEW_MODE_VALUE);
                Bundle b = new Bundle();
                b.putInt(BUNDLE_KEY_ROUND_VIEW_MODE_VALUE, mRoundViewMode);
                toSendToFragments(actReqID_NotifyRoundViewModeUpdate, b, null);
                break;
            }
            case frgReqID_ToChangeVRViewModeValue: {
                mVRViewMode = bundle.getInt(BUNDLE_KEY_VR_VIEW_MODE_VALUE);
                Bundle b = new Bundle();
                b.putInt(BUNDLE_KEY_VR_VIEW_MODE_VALUE, mVRViewMode);
                toSendToFragments(actReqID_NotifyVRViewModeUpdate, b, null);
                break;
            }

            // screens
            case frgReqID_ToDoGeotaggingSetting:
                // Added over the live view with a back-stack entry, so the back key removes it
                // through onBackPressed.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.aof_lv_container, new AoFrg_GeoAnnounce())
                        .addToBackStack(null).commit();
                break;
            case frgReqID_ToGotoPlaybackUI:
                // The stream stops first; a refused switch goes through
                // onSwitchToPlaybackModeResponse with -1, which brings the stream back.
                toSendToFragments(actReqID_ToStopDisplayLvStream, null, null);
                if (dm.sendCommandSwitchToPlaybackMode() != AoDeviceManager.ResultCode_Success)
                    onSwitchToPlaybackModeResponse(-1, null, null);
                break;
            case frgReqID_ToGotoChangePasswordUI:
                startActivityForResult(new Intent(this, AoChangePasswordAct.class), AoConstants.ACT_REQCODE_CHANGEPASSWORD);
                break;
            case frgReqID_ToGotoAboutUI:
                startActivityForResult(new Intent(this, AoAboutAct.class), AoConstants.ACT_REQCODE_ABOUT);
                break;
            case frgReqID_ToShowLoadingUI:
                // Without a bundle the loader is shown with its black background.
                toShowLoadingUI(bundle == null ? LOADINGUI_TYPE_WITHBG : bundle.getInt(BUNDLE_KEY_TYPE_OF_LOADINGUI));
                break;
            case frgReqID_ToHideLoadingUI:
                mBinding.rlLoadingGroup.setVisibility(View.GONE);
                break;
            case frgReqID_SettingMenuOpen:
                mBinding.flMenuFragContainer.setVisibility(View.VISIBLE);
                toSendToFragments(actReqID_SettingMenuOpen, null, null);
                break;
            case frgReqID_SettingMenuClose:
                mBinding.flMenuFragContainer.setVisibility(View.GONE);
                toSendToFragments(actReqID_SettingMenuClose, null, null);
                break;
            case frgReqID_SlideMenuOpen:
                mBinding.dlbaseuiMenuBox.openDrawer(mBinding.aofSubmenuContainer);
                toSendToFragments(actReqID_SlideMenuOpen, null, null);
                break;
            case frgReqID_SlideMenuClose:
                // Animates only when the bundle sets CLOSE_ANIM; with no bundle the drawer closes
                // without animation.
                mBinding.dlbaseuiMenuBox.closeDrawer(mBinding.aofSubmenuContainer,
                        bundle != null && bundle.getBoolean("CLOSE_ANIM"));
                toSendToFragments(actReqID_SlideMenuClose, null, null);
                break;
            case frgReqID_InRecordingState:
                toSendToFragments(actReqID_InRecordingState, null, null);
                break;
            case frgReqID_InSelfCapCountState:
                toSendToFragments(actReqID_InSelfCapCountState, null, null);
                break;
            case frgReqID_OutSelfCapCountState:
                toSendToFragments(actReqID_OutSelfCapCountState, null, null);
                break;
            default:
                // Example: frgReqID_InSetOpModeState + 3 goes out as actReqID_InSetOpModeState +
                // 3. Ids already in the act range pass on unchanged, and anything else is only
                // logged.
                if (req >= frgReqID_InSetOpModeState && req <= frgReqID_OutSetApertureState)
                    // In/Out of a setting panel: the two id ranges run in the same order.
                    toSendToFragments(actReqID_InSetOpModeState + (req - frgReqID_InSetOpModeState), null, null);
                else if (req >= actReqID_InSetOpModeState && req <= actReqID_OutSetApertureState)
                    toSendToFragments(req, null, null);
                else
                    AoDBug.w(TAG, "Unknown request " + req);
                break;
        }
        return reply;
    }

    private void toShowLoadingUI(int type) {
        // NOSHOW leaves the loading overlay as it is.
        if (type == LOADINGUI_TYPE_NOSHOW)
            return;
        // WITHBG paints the overlay black and other types leave it transparent; NOUI hides the
        // spinner but still shows the overlay.
        mBinding.rlLoadingGroup.setBackgroundColor(type == LOADINGUI_TYPE_WITHBG ? Color.BLACK : Color.TRANSPARENT);
        mBinding.pgLoadingUI.setVisibility(type == LOADINGUI_TYPE_NOUI ? View.INVISIBLE : View.VISIBLE);
        mBinding.rlLoadingGroup.setVisibility(View.VISIBLE);
    }

    /** With dialog texts in the bundle the command waits for the user's yes; without, it runs at once. */
    private void toConfirmThen(Bundle bundle, Runnable command) {
        // The positive-button text alone decides; title and message may be missing.
        if (bundle == null || bundle.getString(BUNDLE_KEY_DIALOG_POSITIVE_BTN_TXT) == null) {
            command.run();
            return;
        }
        // Not cancelable, so only a button closes it; the neutral button closes it without running
        // the command.
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(bundle.getString(BUNDLE_KEY_DIALOG_TITLE))
                .setMessage(bundle.getString(BUNDLE_KEY_DIALOG_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(bundle.getString(BUNDLE_KEY_DIALOG_POSITIVE_BTN_TXT), (d, w) -> command.run())
                .setNeutralButton(bundle.getString(BUNDLE_KEY_DIALOG_NEUTRALBTN_BTN_TXT), null)
                .show();
    }

    //--------------------------------------------------------------------------------------------
    // Replies
    //--------------------------------------------------------------------------------------------
    private void toPutStatus(Bundle b, int id) {
        // The id is echoed even when the manager has no status, so the reply then holds only that
        // key.
        b.putInt(BUNDLE_KEY_UPDATE_STATE_ID, id);
        AoDeviceStatusInfo s = AoDeviceManager.getInstance().aoDeviceGetStatusInfo();
        if (s == null)
            return;
        // Angles go in the order horizontal, vertical, height, and the EIS pair as depression,
        // margin.
        b.putIntArray(BUNDLE_KEY_G_SENSOR_ANGLE, new int[]{s.getHorizontalAngle(), s.getVerticalAngle(), s.getHeightAngle()});
        b.putIntArray(BUNDLE_KEY_EIS_INFO, new int[]{s.getEis_Depression(), s.getEis_Margin()});
        b.putInt(BUNDLE_KEY_BATTERY_USAGE, s.getBatteryUsage());
        b.putInt(BUNDLE_KEY_BATTERY_STATUS, s.getBatteryStatus());
        b.putInt(BUNDLE_KEY_REMAINING_RECORD_TIME, s.getRemainingRecordTime());
        b.putInt(BUNDLE_KEY_CAPTURE_NUMBEROFSHOTS, s.getCaptureNumber());
        b.putInt(BUNDLE_KEY_STORAGE_TYPE, s.getStorageType());
        b.putInt(BUNDLE_KEY_TOTAL_RECORD_TIME, s.getRecordingTime());
        b.putInt(BUNDLE_KEY_EP_ORIENTATION, s.getOrientation());
        b.putInt(BUNDLE_KEY_TIMELAPS_PROGRESS, s.getTimeLapseProgress());
    }

    private void toPutParams(Bundle b, int id) {
        b.putInt(BUNDLE_KEY_PARA_UPDATE_ID, id);
        // A single id writes just that parameter's value and state keys.
        if (id != 0) {
            toPutParam(b, id);
            return;
        }
        for (int each : ALL_PARA_IDS)
            toPutParam(b, each);
    }

    /**
     * Gives the word used in the parameter's bundle keys; an id not listed gives null, and
     * toPutParam then writes nothing for it.
     */
    private static String toParaKey(int id) {
        switch (id) {
            case 7: return "wb";
            case 1: return "ev";
            case 9: return "capsize";
            case 10: return "movsize";
            case 6: return "timelapse";
            case 12: return "fov";
            case 25: return "motiondetection";
            case 16: return "selftime";
            case 13: return "colorfilter";
            case 28: return "eis";
            case 42: return "lensmode";
            case 24: return "loop.rec";
            case 38: return "wifisave";
            case 37: return "powersave";
            case 34: return "dateprint";
            case 43: return "windcut";
            case 2: return "iso";
            case 3: return "shutter";
            case 4: return "aperture";
            case 8: return "flash";
            case 18: return "ascn";
            case 44: return "volume";
            case 26: return "unfoldmode";
            case 19: return "aspectratio";
            default: return null;
        }
    }

    private void toPutParam(Bundle b, int id) {
        String key = toParaKey(id);
        if (key == null)
            return;
        AoDeviceParaInfo info = AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(id);
        // Visible gives PARAM_ENABLE, gray gives PARAM_DISABLE, and any other status or no info at
        // all gives PARAM_NOTSUPPORT.
        int state = PARAM_NOTSUPPORT;
        if (info != null && info.getParaStatus() == AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE)
            state = PARAM_ENABLE;
        else if (info != null && info.getParaStatus() == AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY)
            state = PARAM_DISABLE;
        // The key is built from the word, so id 1 gives com.ao.pixpro.cur.ev.value; missing info
        // stores 0.
        b.putInt("com.ao.pixpro.cur." + key + ".value", info == null ? 0 : info.getParaCurValue());
        // the unfold mode's state key is spelled apart from its value key
        b.putInt(id == 26 ? BUNDLE_KEY_CUR_UNFOLDMODE_STATE : "com.ao.pixpro.cur." + key + ".state", state);
    }

    private boolean isPhoneLocationOn() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled counts as location on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private void toPutGps(Bundle b) {
        // STATE is the phone's location service, VALUE the user's geotagging choice.
        b.putBoolean(BUNDLE_KEY_GPS_ENABLE_STATE, isPhoneLocationOn());
        b.putBoolean(BUNDLE_KEY_GPS_ENABLE_VALUE, mPrefs.getBoolean(AoSPConstants.KEY_AOLIVEVIEW_GPSINFO_VALUE, false));
    }

    /** The phone's last known position while geotagging is on; otherwise an AoGpsInfo that means "unknown". */
    private AoGpsInfo toGetGpsInfo() {
        // Fine-location permission is checked as well, so without it the unknown position is sent
        // and getLastKnownLocation is never called.
        if (!mPrefs.getBoolean(AoSPConstants.KEY_AOLIVEVIEW_GPSINFO_VALUE, false)
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return new AoGpsInfo();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix is preferred and a network fix is the fallback; only cached fixes are used, no
        // new one is requested.
        Location where = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (where == null)
            where = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // AoGpsInfo takes longitude before latitude, then altitude.
        return where == null ? new AoGpsInfo()
                : new AoGpsInfo(where.getLongitude(), where.getLatitude(), where.getAltitude());
    }

    //--------------------------------------------------------------------------------------------
    // Device answers and notifications
    //--------------------------------------------------------------------------------------------
    /** The phone left the camera's network: the camera is lost. */
    @Override
    public void aoWifiNotify_Disconnect() {
        // Loss of the Wi-Fi link takes the same path as a device disconnection.
        onDeviceDisconnection(null, null);
    }

    @Override
    public void onDeviceDisconnection(Object arg1, Object arg2) {
        // Ends the session, opens startup with the ERR_DV_WARNING action and ERR_IN_LIVEVIEW_NONE
        // as the error kind, and finishes this screen.
        AoDeviceManager.getInstance().aoDeviceDestroy();
        Intent intent = new Intent(this, AoStartupActivity.class);
        intent.setAction(AoConstants.ERR_DV_WARNING);
        intent.putExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, AoConstants.ERR_IN_LIVEVIEW_NONE);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDeviceInitialResponse(int msg, Object arg1, Object obj) {
        super.onDeviceInitialResponse(msg, arg1, obj);
        // The base call runs first; only msg 0 is announced to the fragments.
        if (msg == 0)
            toSendToFragments(actReqID_NotifyDeviceInitialOK, null, null);
    }

    @Override
    public void onSwitchOpModeResponse(int msg, int opMode, Object arg2, Object obj) {
        // The mode comes from the manager, not from the opMode argument, so the local call with 0
        // from onSwitchToPlaybackModeResponse still reports the real mode.
        Bundle b = toResult(msg);
        b.putInt(BUNDLE_KEY_CUR_OPMODE_ID, AoDeviceManager.getInstance().aoDeviceGetOperationMode().getCurOperatingMode());
        b.putBoolean(BUNDLE_KEY_LV_STREAM_STATE_CHANGE_OPMODE, mStopLvForOpMode);
        // Cleared after use, so the next switch starts from false.
        mStopLvForOpMode = false;
        toSendToFragments(actReqID_NotifySwitchOpModeOK, b, null);
        // The start-stream event follows every answer, success or refusal.
        toSendToFragments(actReqID_NotifyStartLV, null, null);
    }

    @Override
    public void onSwitchToPlaybackModeResponse(int msg, Object arg2, Object obj) {
        if (msg != 0) {
            // the camera stays in its mode: the stream comes back
            mStopLvForOpMode = true;
            // Reuses the mode-switch answer; with the flag just set the fragments are told the
            // stream was stopped and get the start-stream event.
            onSwitchOpModeResponse(msg, 0, null, null);
            return;
        }
        Intent intent = new Intent(getApplication(), AoPlaybackActivity.class);
        // Starts playback as a new task that clears this one; the extra names this screen to the
        // playback screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, getClass().getSimpleName());
        startActivity(intent);
        finish();
    }

    @Override
    public void onStartCaptureResponse(int msg, Object arg1, Object arg2) {
        // Each command answer goes out with the same end event that toCheckSent sends on a refused
        // send, so fragments handle both in one place.
        toSendToFragments(actReqID_StartCaptureEnd, toResult(msg), null);
    }

    @Override
    public void onStopCaptureResponse(int msg, Object arg1, Object obj) {
        toSendToFragments(actReqID_StopCaptureEnd, toResult(msg), null);
    }

    @Override
    public void onStartRecordResponse(int msg, Object arg1, Object arg2) {
        toSendToFragments(actReqID_StartRecordEnd, toResult(msg), null);
    }

    @Override
    public void onStopRecordResponse(int msg, Object arg1, Object arg2) {
        toSendToFragments(actReqID_StopRecordEnd, toResult(msg), null);
    }

    @Override
    public void onStartPIVResponse(int msg, Object arg1, Object obj) {
        toSendToFragments(actReqID_StartPIVEnd, toResult(msg), null);
    }

    @Override
    public void onDoFormatResponse(int msg, Object arg1, Object obj) {
        toSendToFragments(actReqID_DoFormatEnd, toResult(msg), null);
    }

    @Override
    public void onDoResetResponse(int msg, Object arg1, Object arg2) {
        toSendToFragments(actReqID_DoResetEnd, toResult(msg), null);
    }

    @Override
    public void onCloseDeviceWifiResponse(int rCode, Object arg1, Object arg2) {
        toSendToFragments(actReqID_DoCloseDeviceWifiEnd, toResult(rCode), null);
    }

    @Override
    public void onSetDeviceParaResponse(int msg, int paraId, Object arg2, Object obj) {
        Bundle b = new Bundle();
        // The event carries the parameter's fresh values plus the result; the value TRUE marks an
        // answer to this app's own change, while onDeviceParaNotification sends FALSE.
        toPutParams(b, paraId);
        b.putInt(BUNDLE_KEY_CMDRESPONSE_STATE, msg);
        toSendToFragments(actReqID_NotifyParamUpdate, b, Boolean.TRUE);
    }

    @Override
    public void onDeviceParaNotification(int msg, Object arg1, Object obj) {
        Bundle b = new Bundle();
        // A notification refreshes every parameter, the same as asking with id 0.
        toPutParams(b, 0);
        toSendToFragments(actReqID_NotifyParamUpdate, b, Boolean.FALSE);
    }

    @Override
    public void onDeviceStatusNotification(int msg, Object arg1, Object obj) {
        Bundle b = new Bundle();
        // msg is passed on as the status id.
        toPutStatus(b, msg);
        toSendToFragments(actReqID_NotifyStatusUpdate, b, null);
    }

    @Override
    public void onDeviceSysNotification(int msg, Object arg1, Object obj) {
        // 24 and 25 are the camera's "photo stored" and "recording stopped" notices that came
        // without a command of this app (AoDevice_Common answers its own commands with them)
        if (msg == 24)
            toSendToFragments(actReqID_SysNotifyCapFinal, null, null);
        else if (msg == 25)
            toSendToFragments(actReqID_SysNotifyRecFinal, null, null);
    }

    @Override
    public void onSetZoomResponse(int msg, Object arg1, Object obj) {
        // Both the zoom answer and the zoom notification send the full current zoom info rather
        // than anything from their arguments.
        toSendZoomInfo();
    }

    @Override
    public void onDeviceZoomStatusNotification(Object arg1, Object obj) {
        toSendZoomInfo();
    }

    private void toSendZoomInfo() {
        AoDeviceZoomInfo z = AoDeviceManager.getInstance().aoDeviceGetZoomInfo();
        // No zoom info, no event.
        if (z == null)
            return;
        Bundle b = new Bundle();
        b.putSerializable(BUNDLE_KEY_PARA_VALUE_ZOOM_TYPE, z.getZoomType());
        b.putInt(BUNDLE_KEY_PARA_VALUE_ZOOM_OPTSTEP, z.get_OptMaxStep());
        b.putInt(BUNDLE_KEY_PARA_VALUE_ZOOM_DIGSTEP, z.get_DigMaxStep());
        b.putInt(BUNDLE_KEY_PARA_VALUE_ZOOM_OPTCURSTEP, z.get_OptCurStep());
        b.putInt(BUNDLE_KEY_PARA_VALUE_ZOOM_DIGCURSTEP, z.get_DigCurStep());
        b.putInt(BUNDLE_KEY_PARA_VALUE_ZOOM_VALUE, z.getZoomValue());
        toSendToFragments(actReqID_NotifyZoomInfoUpdate, b, null);
    }

    @Override
    public void onSetFocusResponse(int msg, Object arg1, Object obj) {
        AoDeviceFocusInfo f = AoDeviceManager.getInstance().aoDeviceGetFocusInfo();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_PARA_VALUE_FOCUS_X_VALUE, f.getFocus_X());
        b.putInt(BUNDLE_KEY_PARA_VALUE_FOCUS_Y_VALUE, f.getFocus_Y());
        b.putInt(BUNDLE_KEY_PARA_VALUE_FOCUS_RESULT, f.getResultCode());
        toSendToFragments(actReqID_NotifyTouchFocusPosition, b, null);
    }

    @Override
    public void onGetFileListResponse(int msg, Object arg1, Object obj) {
        AoDeviceDscFile latest = null;
        AoDeviceDscFile[] files = AoDeviceManager.getInstance().aoDeviceGetFileList();
        if (files != null) {
            for (AoDeviceDscFile f : files) {
                // Picks the highest DCF index; with >= a later entry with an equal index wins.
                if (latest == null || f.getFileDCFIndex() >= latest.getFileDCFIndex())
                    latest = f;
            }
        }
        Bundle b = new Bundle();
        // An empty or missing list gives an empty URL, not null.
        b.putString(BUNDLE_KEY_LAST_THUMBNAIL_URL, latest == null ? "" : latest.getDownloadPathThm());
        toSendToFragments(actReqID_NotifyGetFileList, b, null);
    }

    @Override
    public void onGetCalibDataInfoResponse(float x, float y, float wScale, float hScale, float wRange, float hRange) {
        // Only stored; fragments fetch it through frgReqID_ToGetCalibDataInfo, and no event is
        // sent here.
        mCalibData = new float[]{x, y, wScale, hScale, wRange, hRange};
    }
}
