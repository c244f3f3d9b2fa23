/*
 * Holds one camera media entry together with the server and local paths derived for its raw file,
 * thumbnail and screennail. SetData and SetData122 fill it from an AofMediaFiles record using two
 * naming schemes. Callers then set file_type4action, which FTPDownload uses to pick the path pair,
 * and queue the entry, where action 1 means download. Local paths sit under parent_path in
 * .Thmnail and .Scnnail folders, each split into .Camera and .Phone copies.
 */
package com.fenveno.playback;

import com.fenveno.playbackview.AofMediaFiles;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HttpFileInfo
{
    public String filename;           /* [ aofjpgdsc00008.jpg ] */
    public String fullpath_server;    /*  "DCIM/100MEDIA/DU125825.jpg" */
    public String fullpath_server_thm;
    public String fullpath_server_scn;
    public String fullpath_local_thm_camera; /* /.Thmnail/.Camera/aofvideoDU140507.thm  */
    public String fullpath_local_thm_phone; /* /.Thmnail/.Phone/aofvideoDU140507.thm  */
    public String fullpath_local_scn_camera; /* /.Scnnail/.Camera/aofvideoDU140507.scn  */
    public String fullpath_local_scn_phone; /* /.Scnnail/.Phone/aofvideoDU140507.scn  */
    public String fullpath_local_raw;
    public String datetime;           /* [ 20121219100001] , YYYYMMDDHHMMSS */
    public long size;                 /* [ 123456 ] */
    public long timecode;
    public int dcf_index;
    public int videotime;
    
    /**
     * Set to 3 for .jpg and 4 for .mov or .mp4; other extensions leave it unchanged.
     */
    public int file_type;             // This variable is updated by checking the media extension name
    /**
     * FTPDownload reads it as 1 thumbnail, 2 screennail, 3 or 4 raw file, and 5 to 8 file-list
     * fetch. Both setters reset it to 0, so it must be set after SetData or SetData122.
     */
    public int file_type4action;      // This variable is used on the basis of set-in by the call 

    /**
     * 1 sends the request to DoDownload and any other value to DoDelete; both setters set 1.
     */
    public int action;      
    
    /**
     * Lower-cases the name and server path first, so every derived path is lower case; the final
     * pass lowers the local paths too, including the parent_path and raw_path parts. Name and path
     * must each contain a dot, because lastIndexOf returning -1 makes substring throw.
     */
    public void SetData(AofMediaFiles mediafile, String parent_path, String raw_path) {
        //Set local path and parent path
        String temp;
        String filename;
        String fullpath;
        String prefix=null;
        String Thmnail = "/.Thmnail";
        String Scnnail = "/.Scnnail";
        String Camera  = "/.Camera";
        String Phone   = "/.Phone";
        String Raw     = "";
        String mLocal_Path_Thm_Camera = parent_path + Thmnail+Camera;
        String mLocal_Path_Thm_Phone  = parent_path + Thmnail+Phone;
        String mLocal_Path_Scn_Camera = parent_path + Scnnail+Camera;
        String mLocal_Path_Scn_Phone  = parent_path + Scnnail+Phone;
        String mLocal_Path_Raw = raw_path + Raw;
        
        filename = mediafile.getFileName();           /* [ DSC00008.jpg ] */
        fullpath = mediafile.getFilePath();    /*  "DCIM/100MEDIA/DU125825.jpg" */
        
        //to lowercase
        filename = filename.toLowerCase(Locale.ENGLISH);
        fullpath = fullpath.toLowerCase(Locale.ENGLISH);
        
        this.fullpath_server = fullpath;
        this.timecode = mediafile.getTimeCode();
        this.size = mediafile.getFileSize();
        this.dcf_index = mediafile.getMediaId();
        this.file_type4action =0;    
        this.action = 1;
        
        temp=filename;
        
        // For DSC00008.JPG under DCIM/100MEDIA with parent /p and raw /r: the raw local path is
        // /r/dsc00008.jpg, the local thumbnail is /p/.thmnail/.camera/aofjpgdsc00008.thm, and the
        // server thumbnail is dcim/100media/dsc00008.thm.
        if (temp.endsWith(".jpg")) 
        {
           this.file_type = 3;
           temp = filename.substring(0, filename.lastIndexOf("."))+".jpg";
           this.fullpath_local_raw = mLocal_Path_Raw+"/"+temp;
           prefix="aofjpg";
        }
        else if(temp.endsWith(".mov") || temp.endsWith(".mp4"))
        {
            file_type = 4;
            this.fullpath_local_raw = mLocal_Path_Raw+"/"+temp;
            this.fullpath_server=fullpath_server;
            prefix="aofvideo";
        }
        // For extensions other than jpg, mov and mp4, prefix stays null and concatenation inserts
        // the text null, while fullpath_local_raw stays unset.
        temp=prefix+filename.substring(0, filename.lastIndexOf(".")) +".thm";
        
        
        this.fullpath_local_thm_camera = mLocal_Path_Thm_Camera+"/"+temp;   
        this.fullpath_local_thm_phone = mLocal_Path_Thm_Phone+"/"+temp;
        
        temp=fullpath.substring(0, fullpath.lastIndexOf("."))+ ".thm";
        this.fullpath_server_thm = temp;
        
        temp=prefix+filename.substring(0, filename.lastIndexOf(".")) +".scn";
        
        this.fullpath_local_scn_camera = mLocal_Path_Scn_Camera+"/"+temp;
        this.fullpath_local_scn_phone = mLocal_Path_Scn_Phone+"/"+temp;
        
        // Swaps the extension for .scn and every dcim for scn, so dcim/100media/dsc00008.jpg
        // becomes scn/100media/dsc00008.scn.
        temp=(fullpath.substring(0, fullpath.lastIndexOf(".")) + ".scn").replace("dcim", "scn");
        
        // Loop-recording paths get a further /scn in front: dcim/looprecording/x.mov becomes
        // /scnscn/looprecording/x.scn.
        if(temp.contains("looprecording")){
            temp="/scn"+temp;
        }
        
        this.fullpath_server_scn = temp;
        
        // The stored name gains the type prefix, for example aofjpgdsc00008.jpg.
        this.filename=prefix+filename.toLowerCase(Locale.ENGLISH);
        
        this.fullpath_server=fullpath_server.toLowerCase(Locale.ENGLISH);
        this.fullpath_server_thm=  fullpath_server_thm.toLowerCase(Locale.ENGLISH);
        this.fullpath_server_scn=  fullpath_server_scn.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_thm_camera=this.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_thm_phone=  this.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_scn_camera=this.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_scn_phone = this.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
        
        // Only jpg and video entries set this path, hence the null check.
        if (this.fullpath_local_raw!=null)
        {
            this.fullpath_local_raw= this.fullpath_local_raw.toLowerCase(Locale.ENGLISH);
        }
        
        
        this.datetime = ConvertMilliSecondTimeCodeToDate(timecode);           /* [ 20121219100001] , YYYYMMDDHHMMSS */
        this.action = 1;
        this.videotime=mediafile.getVideoTime();
    }
    
    /**
     * Keeps server paths in their original case and appends sidecar extensions to the full name
     * instead of replacing it: DCIM/100MEDIA/DSC00008.JPG gives thumbnail
     * DCIM/100MEDIA/DSC00008.JPG.thu and screennail DCIM/100MEDIA/DSC00008.JPG.scr. For other
     * extensions fullpath_server_scn is left as it was.
     */
    public void SetData122(AofMediaFiles mediafile, String parent_path, String raw_path) {
        //Set local path and parent path
        String temp;
        String filename;
        String fullpath;
        String prefix=null;
        String Thmnail = "/.Thmnail";
        String Scnnail = "/.Scnnail";
        String Camera  = "/.Camera";
        String Phone   = "/.Phone";
        String Raw     = "";
        String mLocal_Path_Thm_Camera = parent_path + Thmnail+Camera;
        String mLocal_Path_Thm_Phone  = parent_path + Thmnail+Phone;
        String mLocal_Path_Scn_Camera = parent_path + Scnnail+Camera;
        String mLocal_Path_Scn_Phone  = parent_path + Scnnail+Phone;
        String mLocal_Path_Raw = raw_path + Raw;
        
        filename = mediafile.getFileName();           /* [ DSC00008.jpg ] */
        fullpath = mediafile.getFilePath();    /*  "DCIM/100MEDIA/DU125825.jpg" */
        
        // filename and fullpath keep their original case here
        this.filename = filename;
        this.fullpath_server = fullpath;
        this.timecode = mediafile.getTimeCode();
        this.size = mediafile.getFileSize();
        this.dcf_index = mediafile.getMediaId();
        this.file_type4action =0;
        this.action = 1;
        temp=filename.toLowerCase(Locale.ENGLISH);
        
        if (temp.endsWith(".jpg")) 
        {
            this.file_type = 3;
            
            // The local raw name uses the lowered file name, for example /r/dsc00008.jpg.
            this.fullpath_local_raw = mLocal_Path_Raw+"/"+temp;
            this.fullpath_server_scn = fullpath+".scr";
            
            prefix="aofjpg";
        }
        else if(temp.endsWith(".mov") || temp.endsWith(".mp4"))
        {
            this.file_type = 4;
            
            this.fullpath_local_raw = mLocal_Path_Raw+"/"+temp;
            this.fullpath_server_scn = fullpath+".scr";
            
            prefix="aofvideo";
        }
        // Local names start from the original-case name and are lowered in the final pass, giving
        // the same result as SetData, for example /p/.thmnail/.camera/aofjpgdsc00008.thm.
        temp=prefix+filename.substring(0, filename.lastIndexOf(".")) +".thm";
        
        this.fullpath_local_thm_camera = mLocal_Path_Thm_Camera+"/"+temp;
        this.fullpath_local_thm_phone = mLocal_Path_Thm_Phone+"/"+temp;
        
        this.fullpath_server_thm = fullpath+".thu";
        
        temp=prefix+filename.substring(0, filename.lastIndexOf(".")) +".scn";
        
        this.fullpath_local_scn_camera = mLocal_Path_Scn_Camera+"/"+temp;
        this.fullpath_local_scn_phone = mLocal_Path_Scn_Phone+"/"+temp;
        
        this.filename=prefix+filename.toLowerCase(Locale.ENGLISH);
        
        this.fullpath_local_thm_camera=this.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_thm_phone=  this.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_scn_camera=this.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
        this.fullpath_local_scn_phone = this.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
        
        if (this.fullpath_local_raw!=null)
        {
            this.fullpath_local_raw= this.fullpath_local_raw.toLowerCase(Locale.ENGLISH);
        }
        
        this.datetime = ConvertMilliSecondTimeCodeToDate(timecode);           /* [ 20121219100001] , YYYYMMDDHHMMSS */
        this.action = 1;
        this.videotime=mediafile.getVideoTime();
    }

    public HttpFileInfo() {
 
    }

    /**
     * Formats in the default locale and time zone; 0 gives 19700101000000 when that zone is UTC.
     * Creating a new formatter per call avoids sharing a SimpleDateFormat, which is not
     * thread-safe.
     */
    static public String ConvertMilliSecondTimeCodeToDate(long timestampInMilliSeconds)
    {
        Date date = new Date();
        String strfmt = "yyyyMMddHHmmss";
        SimpleDateFormat formatter = null;
        
        date.setTime(timestampInMilliSeconds);
        formatter = new SimpleDateFormat(strfmt);
        String dateFormatted = formatter.format(date);   
        
        return dateFormatted;
    }
        
}
