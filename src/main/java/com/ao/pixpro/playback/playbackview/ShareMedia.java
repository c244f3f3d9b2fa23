package com.ao.pixpro.playback.playbackview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.utility.AoDBug;

import java.util.ArrayList;
import java.util.List;

public class ShareMedia {

    private Context mContext = null;
    private String mFilePath;
    private ArrayList<AoMediaInfo> mAoMediaInfo;

    /**
     * Picks which stored input, mFilePath or mAoMediaInfo, the dialog path shares.
     */
    private boolean mIsSingle = false;
    /**
     * Cleared by shareMultiple when any path lacks a video extension and never set back to true
     * within this object.
     */
    private boolean mIsVideo = true;

    /**
     * Counts scan callbacks; the chooser starts when it equals the number of paths.
     */
    private int mNoFiles;
    /**
     * Uris in the order the scan callbacks arrive.
     */
    private ArrayList<Uri> mMultiList;

    public AlertDialog mShareAlert;
    public CheckBox mCheck;
    private SharedPreferences mShared;
    private SharedPreferences.Editor mEdit;

    private View mCheckBox;

    /**
     * Static, so it binds to the looper of the thread that first loads the class and is shared by
     * all instances.
     */
    private static final Handler mMsgHandler = new Handler();

    /**
     * Finishes the activity right after the chooser starts; a 0 ms delay runs it on a later
     * message-loop turn.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            if (null != mContext) {
                ((AppCompatActivity)mContext).finish();
            }
        }
    };

    public ShareMedia(Context mContext) {
        this.mContext = mContext;
    }

    public void shareMedia(String strFilePath) {
        shareImage(strFilePath);
    }

    /**
     * With isAlertOn, displayLocalAlert decides whether to ask, share or do nothing; otherwise the
     * file is shared at once.
     */
    public void shareSingleMedia(String strFilePath, boolean isAlertOn) {

        mFilePath = strFilePath;
        mIsSingle = true;
        if (isAlertOn) {
            if (null != mContext) {
                displayLocalAlert();
            }
        } else {
            shareImage(strFilePath);
        }
    }

    public void shareMultipleMedia(ArrayList<AoMediaInfo> sharelist, boolean isAlertOn) {

        mAoMediaInfo = sharelist;
        mIsSingle = false;

        if (isAlertOn) {
            if (null != mContext) {
                displayLocalAlert();
            }
        } else {
            shareMultiple(sharelist);
        }
    }

    /**
     * Only ever checks the box; mCheck exists only after displayLocalAlert has inflated the dialog
     * view.
     */
    public void selectCheckBox(boolean isChecked) {
        if(isChecked) {
            mCheck.setChecked(isChecked);
        }
    }

    /**
     * shareState true means the dialog is skipped and the stored shareSelect answer is reused.
     * Either button stores the checkbox state and the choice, and only OK shares.
     */
    private void displayLocalAlert() {

        mCheckBox = View.inflate(mContext, R.layout.alert_dialog, null);
        mCheck = mCheckBox.findViewById(R.id.alert_check);

        mShared = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEdit = mShared.edit();

        boolean isShown = mShared.getBoolean("shareState", false);
        // true ==> hide
        // false ==> show

        if (!isShown) {
            // The answer stores the checkbox state and whether to share; OK then shares.
            mShareAlert = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).setView(mCheckBox)
                    .setPositiveButton(R.string.STR_ok_caps, (DialogInterface dialog, int which) -> {
                        mEdit.putBoolean("shareState", mCheck.isChecked());
                        mEdit.putBoolean("shareSelect", true);
                        mEdit.commit();
                        if (mIsSingle) {
                            shareImage(mFilePath);
                        } else {
                            shareMultiple(mAoMediaInfo);
                        }
                    })
                    .setNegativeButton(R.string.STR_cancel_caps, (DialogInterface dialog, int which) -> {
                        mEdit.putBoolean("shareState", mCheck.isChecked());
                        mEdit.putBoolean("shareSelect", false);
                        mEdit.commit();
                    })
                    .create();
            mShareAlert.show();

            // getButton returns the buttons only once show() has created the dialog, so this must
            // follow show().
            Button negativeBtn = mShareAlert.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button positiveBtn = mShareAlert.getButton(AlertDialog.BUTTON_POSITIVE);
            // Red while pressed, transparent on release; returning false lets normal click
            // handling still run.
            View.OnTouchListener mTLForAlertButton = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(Color.RED);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundColor(Color.TRANSPARENT);   // or remove background
                            break;
                    }
                    return false;
                }
            };

            if ((null != negativeBtn) && (null != positiveBtn)) {
                negativeBtn.setOnTouchListener(mTLForAlertButton);
                positiveBtn.setOnTouchListener(mTLForAlertButton);
            }
        } else {
            // With the dialog suppressed, a remembered OK shares and a remembered Cancel does
            // nothing.
            boolean shareSelect = mShared.getBoolean("shareSelect", false);

            if (!shareSelect) {

            } else {
                if (mIsSingle) {
                    shareImage(mFilePath);
                } else {
                    shareMultiple(mAoMediaInfo);
                }
            }
        }
    }

    /**
     * The scan yields a content Uri for the path. A path containing .MP4, .mp4, .MOV or .mov
     * anywhere goes as one video stream, and any other path as a one-item image list.
     */
    private void shareImage(String filePath) {

        MediaScannerConnection.scanFile(mContext, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = null;
                ArrayList<Uri> list = new ArrayList<Uri>();
                AoDBug.d("TAG", "Uri:" + uri);
                list.add(uri);
                AoDBug.d("TAG", "list:" + list);

                if (filePath.contains(".MP4") || filePath.contains(".mp4") || filePath.contains(".MOV")
                        || filePath.contains(".mov")) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                }

                AoDBug.d("TAG", "shareImage");
                ((AppCompatActivity)mContext).startActivityForResult(Intent.createChooser(shareIntent, "Share via.."), 100);
                mMsgHandler.postDelayed(mRunnable, 0);
            }
        });
    }

    /**
     * Collects the paths and clears mIsVideo for any non-video path, then resets the counter and
     * list so this batch's callbacks start from zero.
     */
    private void shareMultiple(ArrayList<AoMediaInfo> sharelist) {
        String[] filePathArray = new String[sharelist.size()];
        for (int count = 0; count < sharelist.size(); count++) {
            filePathArray[count] = sharelist.get(count).getFilePath();
            if (!filePathArray[count].contains(".MP4") && !filePathArray[count].contains(".mp4")
                    && !filePathArray[count].contains(".MOV") && !filePathArray[count].contains(".mov")) {
                mIsVideo = false;
            }
        }
        mNoFiles = 0;
        mMultiList = new ArrayList<Uri>();
        scanFile(filePathArray);
    }

    /**
     * The callback runs per path and only the one that brings the count to the path total builds
     * the intent: one path sends that Uri alone, more send the whole list. Unlike shareImage, a
     * read-URI grant flag is added.
     */
    private void scanFile(String[] filePathArray) {
        MediaScannerConnection.scanFile(mContext, filePathArray, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = null;

                        AoDBug.d("TAG", "URI: " + uri);
                        mNoFiles += 1;
                        mMultiList.add(uri);

                        if (mNoFiles == filePathArray.length) {
                            AoDBug.d("TAG", "List:" + mMultiList);
                            if (mNoFiles == 1) {
                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mMultiList);
                            }
                            if (mIsVideo) {
                                shareIntent.setType("video/*");
                            } else {
                                shareIntent.setType("image/*");
                            }
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            AoDBug.d("TAG", "scanFile");
                            ((AppCompatActivity)mContext).startActivityForResult(Intent.createChooser(shareIntent, "Share via.."), 100);
                            mMsgHandler.postDelayed(mRunnable, 0);
                        }
                    }
                });
    }

    public void ShowShareApp() {
        List<String> packagesList = new ArrayList<String>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("video/*");

        final PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);

        for (final ResolveInfo app : activityList) {
            packagesList.add(app.activityInfo.packageName);
            AoDBug.d("TAG", "packages :" + app.activityInfo.packageName);
        }
    }

    /**
     * Returns the list stored by the last shareMultipleMedia call, or null if there was none.
     */
    public ArrayList<AoMediaInfo> getMultipleMedia() {
        return mAoMediaInfo;
    }
}
