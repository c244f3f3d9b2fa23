/*
 * Shares one or more media files through the system chooser and then finishes the hosting
 * Activity. When isConnected is true, a dialog with a checkbox asks first, unless a remembered
 * answer is stored in default SharedPreferences under shareState; shareSelect holds whether that
 * answer was OK. Files go through MediaScannerConnection so each gets a content Uri, and the share
 * Intent is built in the scan callback. After the chooser is launched, mRunnable sets
 * Aof_BaseActivity.mIsClosingApp and finishes the Activity. The Context must be an Activity, since
 * it is cast for startActivityForResult and finish.
 */
package com.fenveno.playbackview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.fenveno.aofbase.Aof_BaseActivity;
import com.fenveno.mediamgr.AofMediaInfo;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;

public class ShareMedia {
	
	private Context mContext = null;
    /**
     * Chooses which share path the dialog's OK button and the stored-answer branch take.
     */
    private boolean mIsSingle = false;
    private String mFilePath;
    private View mCheckBox;
    private SharedPreferences mShared;
    private SharedPreferences.Editor mEdit;
    private boolean mIsVideo = true;
	/**
	 * mMultiList and mNoFiles gather scan results; shareMultiple resets both before each scan.
	 */
	private ArrayList<Uri> mMultiList;
	private int mNoFiles;
	private ArrayList<AofMediaInfo> mAofMediaInfo;
	/**
	 * Static Handler bound to the thread that first loads this class; it posts mRunnable after
	 * each chooser launch.
	 */
	private static final Handler mMsgHandler = new Handler();
	public AlertDialog mShareAlert;
	public CheckBox mCheck;
	
	public ShareMedia(Context context){
		mContext = context;
	}
	
	public void shareMedia(String filePath){
		shareImage(filePath);
	}
	
	/**
	 * Without a connection the file is shared at once; with one, the dialog decides. A null
	 * context skips the dialog, and nothing is shared.
	 */
	public void shareSingleMedia(String filePath,boolean isConnected){
		
	  mFilePath = filePath;
	  mIsSingle = true;

	  if(isConnected == true){
		  if (mContext != null) { 
			  displayLocalAlert();
		  }
	  }else{
		  				shareImage(mFilePath);
	  } 
	 
	}
	
	public void shareMultipleMedia(ArrayList<AofMediaInfo> aofMediaInfo,boolean isConnected){
	mAofMediaInfo = 	aofMediaInfo;
	mIsSingle 		= 	false;

	if(isConnected == true){
		
		 if (mContext != null) {
			 displayLocalAlert();
		 }
	 }else{
		  shareMultiple(mAofMediaInfo);
	 }
	  
	}
	
	/**
	 * mCheck exists only after displayLocalAlert has inflated the dialog layout; passing false
	 * leaves the box as it is.
	 */
	public void selectCheckBox(boolean check){			  
		  if(check == true){
			  mCheck.setChecked(check);
		  } 
	}
	
	/**
	 * Both buttons store the checkbox state as shareState, so a checked box skips this dialog next
	 * time; shareSelect then decides: OK (true) makes later calls share without asking, and Cancel
	 * (false) makes later calls do nothing.
	 */
	private void displayLocalAlert() {
		
	mCheckBox = View.inflate(mContext, R.layout.alert_dialog, null);
	mCheck = (CheckBox) mCheckBox.findViewById(R.id.alert_check);
	mShared = PreferenceManager.getDefaultSharedPreferences(mContext);
	mEdit = mShared.edit();
	// The stored flag is written from the checkbox once the user answers the dialog.
	if (mShared.getBoolean("shareState", false) == false) {

	    mShareAlert = new AlertDialog.Builder(mContext,
					AlertDialog.THEME_HOLO_DARK).setView(mCheckBox)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mEdit.putBoolean("shareState", mCheck.isChecked());
							mEdit.putBoolean("shareSelect", true);
							mEdit.commit();
							if (mIsSingle == true) {
								shareImage(mFilePath);
							} else {
								shareMultiple(mAofMediaInfo);
							}
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mEdit.putBoolean("shareState", mCheck.isChecked());
							mEdit.putBoolean("shareSelect", false);
							mEdit.commit();
						}
					})
					.create();
	    // The buttons exist only after show(), so the touch listeners are attached afterwards.
	    mShareAlert.show();

			// Setting custom styles for AlertDialog buttons
				Button no_button = mShareAlert.getButton(DialogInterface.BUTTON_NEGATIVE); 
				Button continue_button = mShareAlert.getButton(DialogInterface.BUTTON_POSITIVE); 
							                		 
				View.OnTouchListener onTouch = new View.OnTouchListener() {
							        	
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									    switch(event.getAction()){
								          
								          //Highlight the button when pressed
								          case MotionEvent.ACTION_DOWN:
								        	  v.setBackgroundColor(Color.RED);
								        	  break;
								          
								         // Remove highlight when button is released
								          case MotionEvent.ACTION_UP: 
								        	  v.setBackgroundColor(Color.TRANSPARENT);
								        	  break;
								          default: 
								        	  break;
								      }
								      // Returning false lets the button still handle the touch as
								      // a normal click.
								      return false;
								 }
								            
				};
							       
						 // Checks if the positive and negative buttons are null/not visible
						 if(no_button != null && continue_button != null){
								no_button.setOnTouchListener(onTouch);
								continue_button.setOnTouchListener(onTouch);
						 }
			         
				 
	} else {
		      if (mShared.getBoolean("shareSelect", false) == true) { 
			    if (mIsSingle == true) {
			    	shareImage(mFilePath);
				} else {
			    	shareMultiple(mAofMediaInfo);
				}
		      }
	 
	}
}
	
	private void shareImage(final String filePath){
		
	MediaScannerConnection.scanFile(mContext,
	new String[] { filePath }, null,
	new MediaScannerConnection.OnScanCompletedListener() {

	@Override
	public void onScanCompleted(String path, Uri uri) {

	ArrayList<Uri> list = new ArrayList<Uri>();
	Log.d("TAG","Uri:"+uri);
	list.add(uri);
	Log.d("TAG","list:"+list);
	Intent shareIntent = new Intent(
	Intent.ACTION_SEND_MULTIPLE);
	    
	if(filePath.contains(".MP4") || filePath.contains(".mp4") || filePath.contains(".MOV"))
	 shareIntent.setType("video/*");
	else
	 shareIntent.setType("image/*");
	Log.d("TAG","shareImage");
	shareIntent.putParcelableArrayListExtra(
	Intent.EXTRA_STREAM, list);
	((Activity) mContext)
		.startActivityForResult(Intent.createChooser(
			shareIntent, "Share via.."), 106);

	// Posted with zero delay, so the Activity finishes only after this callback returns and the
	// chooser request has been issued.
	mMsgHandler.postDelayed(mRunnable, 0);
	}
	});
	}
	
	private void shareMultiple(ArrayList<AofMediaInfo> mAofMediaInfo){
		
	   String[] filePath = new String[mAofMediaInfo.size()];

	 mIsVideo = true;
	 for(int i=0;i<mAofMediaInfo.size();i++){
		 
		 filePath[i] = mAofMediaInfo.get(i).getFilePath();
		 if(!filePath[i].contains(".MP4") && !filePath[i].contains(".mp4") && !filePath[i].contains(".MOV"))
		 mIsVideo = false;
			
	  }	
	 
	mNoFiles = 0;
	mMultiList = new ArrayList<Uri>();    
	scanFile(filePath); 
	}
	
	
	/**
	 * The listener is called once per path, and the Intent is built only when mNoFiles reaches the
	 * number of paths. One path uses ACTION_SEND with its Uri; more paths use ACTION_SEND_MULTIPLE
	 * with the list in the order the scans completed.
	 */
	private void scanFile(final String[] filePath){
	MediaScannerConnection.scanFile(mContext,filePath, null, new MediaScannerConnection.OnScanCompletedListener() {   
		
		@Override
		public void onScanCompleted(String path, Uri uri){
	    
		Log.d("TAG","URI: "+uri);
		
		Intent intent;
		mNoFiles++;
		mMultiList.add(uri);
			
		if(mNoFiles ==filePath.length){ 
			Log.d("TAG","List:"+mMultiList);
			if(mNoFiles == 1){
				intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM,uri);
			}else {
				
				intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,mMultiList);
			}
			
		    if(mIsVideo == true)
		        intent.setType("video/*");
		    else
			    intent.setType("image/*");
			    Log.d("TAG","scanFile");
					((Activity) mContext).startActivityForResult(
							Intent.createChooser(intent, "Share via.."), 106);
					mMsgHandler.postDelayed(mRunnable, 0);
		}
			
		}
	    
	});
	
	}

	private final Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
		    if(mContext!=null){
		    	Aof_BaseActivity.mIsClosingApp = true;		    	
		    	((Activity)mContext).finish();
		    }
		}
	};


	
}
