/*
 * Screen that changes a connected device's Wi-Fi password. On start it asks the base activity for
 * the communication state: it either reads the current password at once, or shows a loading
 * overlay, connects, sends an initial command and waits under a timeout for each step. Three
 * fields capped at 8 characters unlock in order: the old entry must equal the stored device
 * password, a full new entry enables the confirm field, and a matching confirm shows the Update
 * button, which sends the new password. Disconnects, timeouts and failed initial responses set
 * result -99 and finish, and a new intent that fails IsSameSSID returns -98.
 */
package com.ao.pixpro.password;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ao.AoBaseActivity;
import com.ao.pixpro.R;
import com.ao.sdk.AoDeviceManager;
import com.ao.utility.AndroidBug5497Workaround;
import com.ao.utility.AoDBug;

public class AoChangePasswordAct extends AoBaseActivity {
    //*******************************************************//
    //                  Local Constants
    //*******************************************************//
    private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
    /**
     * Used both as the LengthFilter limit on all three fields and as the exact length the watchers
     * require, so reaching it means the field is full.
     */
    final int MAX_INPUT = 8;

    //*******************************************************//
    //                  Declare UI Resources
    //*******************************************************//
    ImageView imgChangePWDBackIcon = null;
    Button btnChangePWDUpdate = null;
    EditText edtChangePWDOldPassword = null;
    EditText edtChangePWDNewPassword = null;
    EditText edtChangePWDConfirmPassword = null;
    RelativeLayout rlLoadingGroup = null;
    ProgressBar pgLoadingUI = null;

    //*******************************************************//
    //                  Other Local Declarations
    //*******************************************************//
    Handler mMsgHandler = null;
    AoDeviceManager myAoDeviceManager = null;
    /**
     * Empty until getWifiPasswordAndInitUI runs, so while no password has been read an 8-character
     * old entry never matches and the new field stays disabled.
     */
    String mCurDevicePassword = "";

    //*******************************************************//
    //                  Local Click Listeners
    //*******************************************************//
    private View.OnClickListener mOnUpdateIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //1. Get new password
            String NewPassword = edtChangePWDNewPassword.getText().toString();

            //2. Send command to Set device password
            int errcode = myAoDeviceManager.sendCommandSetDevicePWD(NewPassword);
            // A nonzero result means the command could not be sent, so only a toast is shown; on
            // zero the loading overlay stays up, and among the callbacks here only an error
            // response of type 2 hides it.
            if (errcode != 0){
                aoToShowToast("Send change password command with error code = " + errcode);
            }else{
                aoShowLoadingUIWithBg();
            }
        }
    };

    private View.OnClickListener mOnBackIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private TextWatcher mOnOldPasswordEdit = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check runs only once the 8th character is typed; for example, with a stored
            // password of 12345678, typing that value locks the old field and moves focus on,
            // while any other 8 characters show the error icon and shorter text shows no icon.
            if(s.length() == MAX_INPUT){
                if(mCurDevicePassword.equals(s.toString())) {
                    //Show correct icon
                    edtChangePWDOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                            , getResources().getDrawable(R.mipmap.commonapp_enter_correct_3), null);
                    //Disable old password
                    edtChangePWDOldPassword.setEnabled(false);
                    edtChangePWDOldPassword.setBackgroundResource(R.mipmap.commonapp_enter_box_bottom_3);
                    //Enable new password
                    edtChangePWDNewPassword.setBackgroundResource(R.mipmap.commonapp_enter_3);
                    edtChangePWDNewPassword.setEnabled(true);
                    edtChangePWDNewPassword.requestFocus();
                    // setText fires the new field's watcher with length 0, which shows its error
                    // icon and keeps the confirm field disabled.
                    edtChangePWDNewPassword.setText("");
                }else{
                    //Show error icon
                    edtChangePWDOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                            , getResources().getDrawable(R.mipmap.commonapp_enter_error_3), null    );
                }
            }else{
                //Show no icon
                edtChangePWDOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mOnNewPasswordEdit = new TextWatcher() {
        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after){

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an exactly 8-character new password unlocks the confirm field; any other length
            // locks it again and clears it.
            if(s.length() == MAX_INPUT){
                //Show correct icon
                edtChangePWDNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.commonapp_enter_correct_3), null);
                //Enable confirm password
                edtChangePWDConfirmPassword.setEnabled(true);
                edtChangePWDConfirmPassword.setBackgroundResource(R.mipmap.commonapp_enter_3);
                //Recheck an existing confirm entry against the changed new password
                if(!"".equals(edtChangePWDConfirmPassword.getText().toString())){
                    // Editing the new field does not fire the confirm watcher, so the check is
                    // re-run by hand; for example, replacing one selected character keeps the
                    // length at 8, and a confirm entry that matched before must then hide Update.
                    mOnConfirmPasswordEdit.onTextChanged(edtChangePWDConfirmPassword.getText(), 0, 0, 0);
                }
            }else{
                //Show error icon
                edtChangePWDNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.commonapp_enter_error_3), null);

                //Disable confirm password
                edtChangePWDConfirmPassword.setEnabled(false);
                edtChangePWDConfirmPassword.setBackgroundResource(R.mipmap.commonapp_enter_box_bottom_3);
                //Clear previous password
                if(!"".equals(edtChangePWDConfirmPassword.getText().toString())){
                    edtChangePWDConfirmPassword.setText("");
                    // Runs after setText because clearing the confirm field fires its own watcher,
                    // which sets an icon that this line then removes.
                    edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mOnConfirmPasswordEdit = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String NewPassword = edtChangePWDNewPassword.getText().toString();
            String ConfirmPassword = s.toString();
            // Update visibility follows plain string equality only; the 8-character requirement is
            // enforced by the confirm field being disabled until the new entry is full.
            if(NewPassword.equals(ConfirmPassword)) {
                //Show Change button
                btnChangePWDUpdate.setVisibility(View.VISIBLE);
                //Show correct icon
                edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.commonapp_enter_correct_3), null);
            }else{
                //Disable Change button
                btnChangePWDUpdate.setVisibility(View.INVISIBLE);
                //Show error icon
                edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.commonapp_enter_error_3), null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnFocusChangeListener mOnEditTextFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the confirm field uses this listener: focusing it while empty shows the error
            // icon as a prompt, and leaving it while still empty removes that icon.
            if(v.getId() == R.id.edtChangePWDConfirmPassword){
                if(hasFocus){
                    if("".equals(edtChangePWDConfirmPassword.getText().toString())){
                        edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null
                                , getResources().getDrawable(R.mipmap.commonapp_enter_error_3), null);
                    }
                }else{
                    if("".equals(edtChangePWDConfirmPassword.getText().toString())){
                        edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }
        }
    };

    //*******************************************************//
    //                  Other Local Implementations
    //*******************************************************//
    /*
        Overrides 'AoBaseActivity::onDeviceConnection' callback function.
     */
    @Override
    public void onDeviceConnection(Object data1, Object data2) {
        // The broadcast timeout must be removed before the initial command goes out, because
        // aoToInitRemoteDevice posts the same runnable again with INITTIMEOUT.
        super.onDeviceConnection(data1, data2);
        //Stop the broadcast timeout
        mMsgHandler.removeCallbacks(mCmdTimeoutToDisconnectState);
        //Init remote device
        aoToInitRemoteDevice();
    }

    /*
        Overrides 'AoBaseActivity::onDeviceDisconnection' callback function.
     */
    @Override
    public void onDeviceDisconnection(Object data1, Object data2){
        // -99 is the result code every disconnect and timeout path reports to the caller.
        setResult(-99);
        finish();
    }

    /*
        Overrides 'AoBaseActivity::onDeviceInitialResponse' callback function.
     */
    @Override
    public void onDeviceInitialResponse(int errorcode, Object data1, Object data2) {
        super.onDeviceInitialResponse(errorcode, data1, data2);
        mMsgHandler.removeCallbacks(mCmdTimeoutToDisconnectState);
        // Either outcome cancels the init timeout; a nonzero error is handled as a disconnection,
        // and the overlay is hidden in both cases.
        if(errorcode != 0){
            onDeviceDisconnection(null, null);
        }else{
            getWifiPasswordAndInitUI();
        }

        aoHideLoadingUI();
    }

    /*
    Overrides 'AoBaseActivity::onSetSSIDorPWDResponse' callback function.
    */
    @Override
    public void onSetSSIDorPWDResponse(int errorcode, int type, Object data1, Object data2){
        super.onSetSSIDorPWDResponse(errorcode, type, data1, data2);
        //Type 2: password response
        if(2 == type){
            // Only failures are handled here: hiding the overlay lets the user edit and press
            // Update again.
            if(errorcode != 0){
                //Recovery from Loading UI
                aoHideLoadingUI();
                aoToShowToast("Set wifi password with error code = " + errorcode);
            }
        }
    }

    //AoWifi notfiy that current Network is disconnected.
    @Override
    public void aoWifiNotify_Disconnect(){

        onDeviceDisconnection(null, null);
    }

    //AoWifi broadcast timeout.
    @Override
    public void aoWifiNotify_ConnectTimeout(){

        onDeviceDisconnection(null, null);
    }

    //*******************************************************//
    //                  Local Implementations
    //*******************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao_changepassword_ui);

        //1. Get references of UI components
        imgChangePWDBackIcon = (ImageView)findViewById(R.id.imgChangePWDBackIcon);
        edtChangePWDOldPassword = (EditText)findViewById(R.id.edtChangePWDOldPassword);
        edtChangePWDNewPassword = (EditText)findViewById(R.id.edtChangePWDNewPassword);
        edtChangePWDConfirmPassword = (EditText)findViewById(R.id.edtChangePWDConfirmPassword);
        btnChangePWDUpdate = (Button)findViewById(R.id.btnChangePWDUpdate);
        btnChangePWDUpdate.setOnClickListener(mOnUpdateIconClick);
        //Customization State
        StateListDrawable st = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed state comes
        // first; the empty set matches every state and must be added last.
        st.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.color.st_click_hover));
        st.addState(new int[]{}, getResources().getDrawable(R.color.st_click_normal));
        btnChangePWDUpdate.setBackground(st);
        rlLoadingGroup = (RelativeLayout)findViewById(R.id.rlLoadingGroup);
        pgLoadingUI = (ProgressBar)findViewById(R.id.pgLoadingUI);

        //2.Customize other UI components
        btnChangePWDUpdate.setVisibility(View.INVISIBLE);
        // LengthFilter truncates input beyond 8 characters, which is why the watchers can test for
        // equality with MAX_INPUT instead of a range.
        InputFilter[] NumFilter = {new InputFilter.LengthFilter(MAX_INPUT)};
        edtChangePWDOldPassword.setFilters(NumFilter);
        edtChangePWDNewPassword.setFilters(NumFilter);
        edtChangePWDConfirmPassword.setFilters(NumFilter);
        // Runs before the watchers are attached below, so its setText calls reset the fields
        // without triggering any of them.
        initEditTextStatus();

        //3. Set event listeners.
        imgChangePWDBackIcon.setOnClickListener(mOnBackIconClick);
        edtChangePWDOldPassword.addTextChangedListener(mOnOldPasswordEdit);
        edtChangePWDNewPassword.addTextChangedListener(mOnNewPasswordEdit);
        edtChangePWDConfirmPassword.addTextChangedListener(mOnConfirmPasswordEdit);
        edtChangePWDConfirmPassword.setOnFocusChangeListener(mOnEditTextFocusChange);

        //4. Get handler for postDelayed event.
        mMsgHandler = new Handler();

        //5. Keep input fields visible above the soft keyboard.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //1. Inherit AoDeviceManager object.
        myAoDeviceManager = mDeviceManager;

        //2. Init device communication and handle result
        AoBaseActivity.DEVICE_STATE result = super.aoInitDeviceCommunication();
        // DEVICE_ALREADY_INITED reads the password at once, NEED_TO_BROADCAST starts a connection
        // and waits for onDeviceConnection, and NOT_CONNECT leaves with result -99.
        switch (result){
            case DEVICE_ALREADY_INITED:
                getWifiPasswordAndInitUI();
                break;
            case NEED_TO_BROADCAST:
                aoShowLoadingUIWithBg();
                myAoDeviceManager.AoStartDeviceConnection(false);
                //Set timeout event
                mMsgHandler.postDelayed(mCmdTimeoutToDisconnectState, BROADCASTTIMEOUT);
                break;
            case NOT_CONNECT:
                //Disconnected already
                setResult(-99);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AoDBug.d(LOG_TAG, "onNewIntent");
        // A new intent for a different network makes the current connection state invalid, so the
        // screen returns -98 with that intent.
        if(!IsSameSSID()){
            setResult(-98, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }



    @Override
    protected void onStop() {
        super.onStop();
        // Clears every pending timeout so the runnable cannot finish the activity while it is
        // stopped; onStart posts a new one when it broadcasts again.
        mMsgHandler.removeCallbacksAndMessages(null);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void aoShowLoadingUIWithBg(){
        // The visibility guard makes repeated calls, such as from both onStart and
        // aoToInitRemoteDevice, leave an overlay that is already shown untouched.
        if(rlLoadingGroup.getVisibility() != View.VISIBLE){
            rlLoadingGroup.setBackgroundColor(0xFF000000);
            pgLoadingUI.setVisibility(View.VISIBLE);
            rlLoadingGroup.setVisibility(View.VISIBLE);
        }
    }
    private void aoHideLoadingUI(){
        rlLoadingGroup.setVisibility(View.GONE);
    }


    /**
     * Shared by the broadcast and init timeouts; onDeviceConnection, onDeviceInitialResponse and
     * onStop remove it before it can fire.
     */
    private Runnable mCmdTimeoutToDisconnectState = new Runnable() {
        @Override
        public void run() {
            //No response within the timeout: treat as disconnected.
            AoDBug.w(LOG_TAG, "Broadcast Timeout !!!");
            onDeviceDisconnection(null, null);
        }
    };
    /**
     * Milliseconds, as postDelayed expects.
     */
    final long BROADCASTTIMEOUT = 10000L;

    private void aoToInitRemoteDevice(){
        int errcode = myAoDeviceManager.sendCommandDeviceInitial();
        // On a send failure no overlay is shown and no timeout is posted; the error is only
        // logged.
        if(errcode != 0){
            AoDBug.e(LOG_TAG, "aoToInitRemoteDevice fail " + errcode);
            return;
        }

        aoShowLoadingUIWithBg();
        mMsgHandler.postDelayed(mCmdTimeoutToDisconnectState, INITTIMEOUT);
    }
    /**
     * Milliseconds allowed for the initial response before the screen is treated as disconnected.
     */
    final long INITTIMEOUT = 15000L;

    /**
     * Returns the form to its first stage: only the old-password field is enabled, and the later
     * fields and Update are locked and hidden.
     */
    private void initEditTextStatus(){
        edtChangePWDOldPassword.setText("");
        edtChangePWDOldPassword.setBackgroundResource(R.mipmap.commonapp_enter_3);
        edtChangePWDOldPassword.setEnabled(true);
        edtChangePWDNewPassword.setText("");
        edtChangePWDNewPassword.setBackgroundResource(R.mipmap.commonapp_enter_box_bottom_3);
        edtChangePWDNewPassword.setEnabled(false);
        edtChangePWDNewPassword.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        edtChangePWDConfirmPassword.setText("");
        edtChangePWDConfirmPassword.setBackgroundResource(R.mipmap.commonapp_enter_box_bottom_3);
        edtChangePWDConfirmPassword.setEnabled(false);
        edtChangePWDConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        btnChangePWDUpdate.setVisibility(View.INVISIBLE);
    }

    /**
     * Called on each successful connection or initialization, so the stored password is refreshed
     * every time the screen reconnects.
     */
    private void getWifiPasswordAndInitUI(){
        //Get current wifi password when connection complete.
        mCurDevicePassword = myAoDeviceManager.aoDeviceGetPWD();
        AoDBug.d(LOG_TAG, "Current Wifi Password retrieved");

        //Reset status when wifi changed from external.
        String ExistPwd = edtChangePWDOldPassword.getText().toString();
        // For example, if the user had verified 11111111 and the device password is now 22222222,
        // the old entry no longer matches and the form resets; an empty or still-matching entry
        // keeps the user's progress.
        if(!"".equals(ExistPwd)){
            //Wifi password updated by external
            if(!mCurDevicePassword.equals(ExistPwd)){
                initEditTextStatus();
            }
        }
    }
}
