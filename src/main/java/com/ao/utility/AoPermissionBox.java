/*
 * Works out which media or storage permissions a given activity still lacks and asks the system
 * for them. getLostPermissionList picks a candidate list by SDK level, keeps the entries the held
 * activity has not been granted and that isCliamPermission assigns to the named caller, and
 * returns them as an array. IsPermissionOK reports whether that array is empty, and
 * PermissionApply requests the array with request code 4, which
 * AoPermissionApply.onRequestPermissionsResult handles.
 */
package com.ao.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.startup.AoStartupActivity;

public class AoPermissionBox{
    private final String LOG_TAG = "AoBaseActivity";
    /**
     * Candidate permissions, reassigned on every call to getLostPermissionList according to the
     * SDK level.
     */
    String[] CliamPermission;
    private Activity mRuntimeActivity = null;
    //-- constructor
    public AoPermissionBox(Activity theActivity )
    {
        // Every permission check and request goes through this activity, so its results are
        // delivered to that activity's onRequestPermissionsResult.
        mRuntimeActivity = theActivity;
    }
    public boolean IsNeedSpecialPermission()
    {
        String systemVersion = android.os.Build.VERSION.RELEASE;
        return false;
    }

    /**
     * True when no permission from the candidate list is both missing and assigned to the named
     * activity. An activity name that matches neither known case is always reported as OK.
     */
    public boolean IsPermissionOK(String theActivityName){
        String[] string = getLostPermissionList(theActivityName);
        return string.length==0;
    }

    private String[] getLostPermissionList( String theActivityClassName )
    {
        // API 33 and later use the separate image and video media permissions. Older levels use
        // the external storage read and write pair.
        if (Build.VERSION.SDK_INT >= 33) {
            CliamPermission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        } else {
            CliamPermission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }

        // The result is built as a '#'-separated string. The leading "#" stands for "nothing added
        // yet" and is replaced by the first missing permission.
        String permissionList ="#";

        for (String permission : CliamPermission ){
            if (mRuntimeActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                //-- 根据不同Activity 取出不同设置的权限
                if( isCliamPermission( theActivityClassName, permission ) )
                {
                    // Length 1 means only the starting "#" is present. For example, two missing
                    // permissions give "A", then "A#B".
                    if(permissionList.length()==1)
                    {
                        permissionList = permission;
                    }
                    else
                    {
                        permissionList = String.format("%s#%s", permissionList,permission);
                    }
                }
            }
        }
        // Splitting "A#B" yields two entries. When nothing was added, splitting "#" yields an
        // empty array, because Java drops trailing empty strings.
        return permissionList.split("#");
    }


    /**
     * Matching on the caller's class name ignores case. Each known activity accepts only the
     * permissions listed for the current SDK level.
     */
    private boolean isCliamPermission( String theActivityName, String thePermission )
    {


        if(theActivityName.equalsIgnoreCase(AoStartupActivity.class.getName()))
        {
            //-- case AoStartupActivity
            boolean isAdd = false;
            if (Build.VERSION.SDK_INT >= 33) {
                //-- >= 13.0
                if (thePermission.equals(Manifest.permission.READ_MEDIA_IMAGES))
                    isAdd = true;
                if(thePermission.equals(Manifest.permission.READ_MEDIA_VIDEO))
                    isAdd=true;
            } else {
                if (thePermission.equals(Manifest.permission.ACCESS_FINE_LOCATION))
                    isAdd = true;
                if (thePermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                    isAdd = true;
                if (thePermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    isAdd = true;
            }
            return isAdd;
        }
        else if(theActivityName.equalsIgnoreCase(AoPlaybackActivity.class.getName()))
        {
            //-- case AoPlaybackActivity
            boolean isAdd = false;
            if (Build.VERSION.SDK_INT >= 33) {
                //-- >= 13.0
                if (thePermission.equals(Manifest.permission.READ_MEDIA_IMAGES))
                    isAdd = true;
                if(thePermission.equals(Manifest.permission.READ_MEDIA_VIDEO))
                    isAdd=true;
            } else {
                if (thePermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                    isAdd = true;
                if (thePermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    isAdd = true;
            }
            return isAdd;
        }
        //-- other case
        return false;
    }


    public void PermissionApply( String theActivityClassName ){
        //-- always request
        String[] permissions = getLostPermissionList(theActivityClassName);
        // Code 4 is the value that AoPermissionApply.onRequestPermissionsResult switches on.
        mRuntimeActivity.requestPermissions(permissions, 4);
    }
}
