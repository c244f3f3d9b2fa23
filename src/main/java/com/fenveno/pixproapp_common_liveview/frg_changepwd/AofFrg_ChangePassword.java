/*
 * Drives a change-password form with three fields (old, new and confirm) and checks them as the
 * user types. The old field is compared with mCurPwd, which getInstance sets and which the
 * activity's profile bundle updates in onStart and on request 19. New and confirm stay disabled
 * until the old field matches, and the confirm field shows a mark for whether it equals the new
 * field. The update button runs both checks again, requires 8 characters and sends the new
 * password to the activity in a Bundle. One static instance is kept and cleared in onDestroy, and
 * the activity callback is registered in onStart and unregistered in onStop.
 */
package com.fenveno.pixproapp_common_liveview.frg_changepwd;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.jkimaging.pixproremoteviewer.R;

public  class AofFrg_ChangePassword extends Fragment implements IRequest_FragmentToDo{
	final String TAG="[AofFrg_ChangePassword] ";
	//UI
	private ImageView     		mBack			= null;

	private EditText 	        mOldPwdInput		 = null;
	private EditText 	        mNewPwdInput	 	 = null;
	private EditText 	        mConfirmPwdInput	 = null;
	private Button              mToUpdatePwdBtn		 = null;

	//Mode
	private Context 			mContext		 = null;
	/**
	 * Password the old-password field must match. If a profile bundle lacks the password key this
	 * becomes null, and then the old-password check fails whatever is typed.
	 */
	private String              mCurPwd          = "";
	/**
	 * Set as a LengthFilter on all three fields. Together with the "< 8" test on update, a new
	 * password must be exactly 8 characters: 9 cannot be typed, and 7 is rejected with a notice.
	 */
	private int                 maxLen           = 8;

	//Object
	private static AofFrg_ChangePassword  mAofFrg_ChangePassword = null;

	//Callback
	IRequest_ActivityToDo       mCallback      = null;

	private  View.OnClickListener    mBackToOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Ask the activity to close this page
			mCallback.request_ActivityToDo(-2147483476, null, null);
		}
	};
	
	private  View.OnClickListener    mToUpdatePWD = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			// Short-circuit order matters: when the confirm check fails, the old check is not run
			// and has no side effects. When confirm passes but old fails, the old check clears and
			// disables the new and confirm fields.
			if(!Aof_CheckConfirmPassWordCorrection()||!Aof_CheckOldPassWordCorrection()){
				Toast.makeText(mContext,
						Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_password_error),
						Toast.LENGTH_SHORT).show();
			}else{
				String NewPwd_Input = mNewPwdInput.getText().toString();
				// The length filter already blocks anything over 8, so only shorter entries reach
				// this notice.
				if(NewPwd_Input.length() < 8){
					Toast.makeText(mContext,
							Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_notice_password_8letters_only),
							Toast.LENGTH_SHORT).show();
				}else{
					Bundle b = new Bundle();
					// Same key that Aof_UpdatePrivateProfileInfo reads back when the activity
					// reports the profile.
					b.putString("aofFrg.privateprofile.pwd",NewPwd_Input);
					// Hand the new password to the activity
					mCallback.request_ActivityToDo(-2147483625, b, null);
				}
			}
		}
	};
	
	private TextWatcher mOldPwdTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every keystroke, so any mismatch immediately empties and disables the new
			// and confirm fields.
			Aof_CheckOldPassWordCorrection();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher           mConfirmPwdTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Aof_CheckConfirmPassWordCorrection();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher mNewInputPwdTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {			
			// Edits to the new field rerun the confirm comparison, so the confirm mark follows
			// changes to either field.
			Aof_CheckConfirmPassWordCorrection();
		}

		@Override
		public void afterTextChanged(Editable s) {			
		}
	};
		
	private View.OnFocusChangeListener mTxtOnFocusChange = 
	   		new View.OnFocusChangeListener() {		
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// One listener is shared by the three fields; it swaps the background between
					// the focused and unfocused drawables.
					if(hasFocus){
						((EditText)v).setBackgroundResource(R.drawable.commonapp_enter_3);
					}else{
						((EditText)v).setBackgroundResource(R.drawable.commonapp_enter_box_bottom_3);
			}
		}
	};
	public AofFrg_ChangePassword(){
		super();
	}
	/**
	 * Reuses the static instance and replaces its mCurPwd on every call. If the views already
	 * exist, the old-password check runs again so the icon and enabled state follow the new value.
	 */
	public static AofFrg_ChangePassword getInstance(String curPwd){
		if(mAofFrg_ChangePassword==null){
			mAofFrg_ChangePassword = new AofFrg_ChangePassword();
		}
		mAofFrg_ChangePassword.mCurPwd=curPwd;
		if(mAofFrg_ChangePassword.mOldPwdInput != null){
			mAofFrg_ChangePassword.Aof_CheckOldPassWordCorrection();
		}
		return mAofFrg_ChangePassword;
	}
	/**
	 * Only drops the static reference; the fragment itself is not detached here.
	 */
	public static void delInstance(){
		mAofFrg_ChangePassword=null;
	}
	
	/**
	 * Empties the old field and checks again. With a non-empty mCurPwd this disables and clears
	 * the new and confirm fields; with mCurPwd "" the empty text matches and they stay enabled.
	 */
	public static void clearTextContent(){
		if(mAofFrg_ChangePassword!=null){
			if(mAofFrg_ChangePassword.mOldPwdInput != null){
				mAofFrg_ChangePassword.mOldPwdInput.setText("");
				mAofFrg_ChangePassword.Aof_CheckOldPassWordCorrection();
			}
		}
	}
	//Fragment part
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        Aof_LogCat.lifeCycle_Log(TAG,"onAttach");
        mContext = activity;
        try {
        	// A host that does not implement the callback interface fails here with a message
        	// naming the activity.
        	mCallback = (IRequest_ActivityToDo) activity;
        	mContext = activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IRequest_ActivityToDo");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Aof_LogCat.lifeCycle_Log(TAG,"onCreateView");
        View v = inflater.inflate(R.layout.pixproapp_common_frgui_change_password, container, false);
        mBack = (ImageView)v.findViewById(R.id.pixproapp_frgui_pwd_back);
        mOldPwdInput   = (EditText)v.findViewById(R.id.pixproapp_frgui_pwd_oldpwd_input);
        mNewPwdInput   = (EditText)v.findViewById(R.id.pixproapp_frgui_pwd_newpwd_input);
        mConfirmPwdInput = (EditText)v.findViewById(R.id.pixproapp_frgui_pwd_confirmpwd_input);
        mToUpdatePwdBtn = (Button)v.findViewById(R.id.pixproapp_frgui_pwd_update);
        
 		// A single filter array is shared by all three fields.
 		InputFilter fArray[] = new InputFilter[1];
 		fArray[0]= new InputFilter.LengthFilter(maxLen);
 		mOldPwdInput.setFilters(fArray);
 		mNewPwdInput.setFilters(fArray);
 		mConfirmPwdInput.setFilters(fArray);
        
        mOldPwdInput.setOnFocusChangeListener(mTxtOnFocusChange);
        mNewPwdInput.setOnFocusChangeListener(mTxtOnFocusChange);
        mConfirmPwdInput.setOnFocusChangeListener(mTxtOnFocusChange);
        
        mBack.setOnClickListener(mBackToOnClick);
        mOldPwdInput.addTextChangedListener(mOldPwdTextWatcher);
        mNewPwdInput.addTextChangedListener(mNewInputPwdTextWatcher);
        mConfirmPwdInput.addTextChangedListener(mConfirmPwdTextWatcher);
        mToUpdatePwdBtn.setOnClickListener(mToUpdatePWD);
        return v;
    }

    @Override
    public void onStart(){
    	super.onStart();
    	Aof_LogCat.lifeCycle_Log(TAG,"onStart");
    	// Registered before the profile request so that pushes through requestToDo reach this page
    	// while it is visible.
    	mCallback.registLVCallBack(this);
    	// Fetch the current private profile from the activity
    	Bundle rlt =mCallback.request_ActivityToDo(-2147480829, null, null);
        // A null reply leaves mCurPwd as getInstance set it.
        if(rlt!=null){
        	Aof_UpdatePrivateProfileInfo(rlt);
        }
    }
    
	@Override
	public void onResume(){
		super.onResume();
		Aof_LogCat.lifeCycle_Log(TAG,"onResume");
        boolean isRTL = false;
	        // Picks the mirrored back arrow when the layout direction is right-to-left.
	        if((getResources().getConfiguration().screenLayout & 
	                Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == 
	                Configuration.SCREENLAYOUT_LAYOUTDIR_RTL){
	        	isRTL = true;
	        }
	        	
        if(!isRTL){
        	mBack.setImageResource(R.drawable.commonapp_back);
        }else{
        	mBack.setImageResource(R.drawable.commonapp_back_rtl);
        }
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);	    
	}

	@Override
	public void onPause(){
		super.onPause();
		Aof_LogCat.lifeCycle_Log(TAG,"onPause");
	}

	@Override
	public void onStop(){
		super.onStop();
		// Hides the keyboard using the old field's window token; this relies on mContext set in
		// onAttach.
		InputMethodManager imm =  (InputMethodManager)
				mContext
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(mOldPwdInput.getWindowToken(), 0);
		Aof_LogCat.lifeCycle_Log(TAG,"onStop");
		mCallback.unRegistLVCallBack(this);
	}
	
    @Override
    public void onDestroy() {
    	Aof_LogCat.lifeCycle_Log(TAG,"onDestroy");
    	// Clearing the static reference makes the next getInstance build a fresh fragment.
    	mAofFrg_ChangePassword=null;
        super.onDestroy();
        
    }

    @Override
    public void onDetach() {
    	Aof_LogCat.lifeCycle_Log(TAG,"onDetach");
        super.onDetach();
    }

	
	 //////////////////////////////////////////////////////////
	 //Data relative functions
	   private void Aof_UpdatePrivateProfileInfo(Bundle b){
		   // Only ids 0 and 1 carry a password; other ids are ignored. A missing id reads as 0, so
		   // the password key is still read.
		   int cmd_type = b.getInt("aofFrg.privateprofile.id");
		   switch(cmd_type){
		   case 0:
		   case 1:
			   Aof_UpdateData_Password(b.getString("aofFrg.privateprofile.pwd"));
			   break;
		   }
	   }
	   
	   private void Aof_UpdateData_Password(String new_pwd){
		   Aof_LogCat.flow_d(TAG,"Password updated");
		   mCurPwd=new_pwd;
		   // When the stored password no longer matches what is typed, focus returns to the old
		   // field and the other two fields get the unfocused background.
		   if(!Aof_CheckOldPassWordCorrection()){
			   String oldPwd_input =
					   mOldPwdInput.getEditableText().toString();
			   if(oldPwd_input!=null){
				   mOldPwdInput.requestFocus();
				   mNewPwdInput.setBackgroundResource(R.drawable.commonapp_enter_box_bottom_3);
				   mConfirmPwdInput.setBackgroundResource(R.drawable.commonapp_enter_box_bottom_3);
			   }			   
		   }
	   }
	   
	   /**
	    * On a match, shows the correct icon and enables the new and confirm fields. Otherwise the
	    * error icon appears only once 8 or more characters are typed, and both other fields are
	    * emptied and disabled. Example: mCurPwd "abcd1234" with "abcd123" typed gives no icon and
	    * disabled fields.
	    */
	   private boolean Aof_CheckOldPassWordCorrection(){
		   boolean rlt = false;
		   String oldPwd_input =
				   mOldPwdInput.getEditableText().toString();
		   String oldPwd_dsc =mCurPwd;
			   if(oldPwd_dsc!=null && oldPwd_input.contentEquals(oldPwd_dsc)){
				   mOldPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
        				  getResources().getDrawable(R.drawable.commonapp_enter_correct_3), null);
				   mNewPwdInput.setEnabled(true);
        			mNewPwdInput.setHintTextColor(getResources()
        					.getColor(R.color.pixproapp_common_pwd_hit_color_caninput));
				   mConfirmPwdInput.setEnabled(true);
        			mConfirmPwdInput.setHintTextColor(getResources()
        					.getColor(R.color.pixproapp_common_pwd_hit_color_caninput));
				   rlt=true;
			   }else{
				   if(oldPwd_input.length() >= 8){
				   			mOldPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
				   				getResources().getDrawable(R.drawable.commonapp_enter_error_3), null);		   						   			 
				   }else{
					   		mOldPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
				   }
				   mNewPwdInput.setText("");
				   mNewPwdInput.setEnabled(false);
   					mNewPwdInput.setHintTextColor(getResources()
   							.getColor(R.color.pixproapp_common_pwd_hit_color_cannotinput));
				   mConfirmPwdInput.setText("");
				   mConfirmPwdInput.setEnabled(false);
        			mConfirmPwdInput.setHintTextColor(getResources()
        					.getColor(R.color.pixproapp_common_pwd_hit_color_cannotinput));
			   }
   		   // The confirm mark is cleared in both branches; the confirm check draws it again on the
   		   // next edit.
   		   mConfirmPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		   return rlt;
	   }
	   
	   private boolean Aof_CheckConfirmPassWordCorrection(){
		   boolean rlt = false;
		   String newPwd_input    = mNewPwdInput.getEditableText().toString();
		   String confirmPwd_input = mConfirmPwdInput.getEditableText().toString();
		   // If either field is empty, no mark is shown and the result stays false.
		   if ((newPwd_input != null && newPwd_input.equals("")) || (confirmPwd_input != null && confirmPwd_input.equals("")))
			   mConfirmPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		   else {
			   // Example: new "abcd1234" with confirm "abcd1235" shows the error icon and returns
			   // false.
			   if((confirmPwd_input!=null)&&(newPwd_input.contentEquals(confirmPwd_input))){
				   mConfirmPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
	   				getResources().getDrawable(R.drawable.commonapp_enter_correct_3), null);
				   rlt = true;	   
			   }else{
					   mConfirmPwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.commonapp_enter_error_3), null);			   
			   }
		   }
		   return rlt;
	   }
		@Override
		public void requestToDo(int requestCode, Bundle bundle, Object para1) {
				// Only request 19 is handled; other request codes are ignored.
				switch(requestCode){
				// Private profile changed while this page is shown
				case 19:
					Aof_UpdatePrivateProfileInfo(bundle);
					break;
			}
		}
}
