/*
 * Runs one background worker that takes media requests from three priority queues and fetches them
 * from a camera over FTP, or, for file-list requests, retrieves the camera's media list from a
 * URL. The host activity supplies the credentials, IP and URL parts at construction and receives
 * results through its completion, failure and list callbacks. Every transfer uses the shared
 * mFTPClient, so DoConnect must succeed before downloads work; StartFtpDownloadTask starts the
 * worker and AddPriorityQueue feeds it. The task reference and its running flag are static, so at
 * most one worker runs across all instances.
 */
package com.fenveno.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.fenveno.playbackview.AofMediaFiles;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Downloads camera files over FTP, taking requests from a high, medium and low priority queue.
 * <ul>Usage :
 * <li>Create an instance : new FTPDownload(Context, Activity)</li>
 * <li>Connect to the camera : DoConnect()</li>
 * <li>Start download task : StartFtpDownloadTask()</li>
 * <li>Queue a request : AddPriorityQueue(int, HttpFileInfo)</li>
 * <li>To stop task : StopFtpDownloadTask()</li>
 * </ul>
 */
public class FTPDownload 
{
    private static String LOG_TAG = "[CommonApp]" + FTPDownload.class.getSimpleName();
    /**
     * Shared by all instances; non-null from StartFtpDownloadTask until StopFtpDownloadTask, and
     * IsDownloadTaskRunning reports from it.
     */
    public static FTPDownloadTask mFtpDownloadTask = null;
    /**
     * Loop condition of the worker thread; clearing it lets the thread finish its current request
     * and then leave the loop.
     */
    public static boolean mIsDownloadTaskRunning = false;
    /**
     * High-priority requests are inserted at the front with offerFirst, while the mid and low
     * queues append at the tail and are served in arrival order. Producer and worker both lock
     * each queue on itself.
     */
    public LifoBlockingDeque<HttpFileInfo> PriHighQ = new LifoBlockingDeque<HttpFileInfo>();
    public Queue<HttpFileInfo> PriMidQ = new LinkedList<HttpFileInfo>();
    public Queue<HttpFileInfo> PriLowQ = new LinkedList<HttpFileInfo>();
    /**
     * Host-supplied URL parts, read once in the constructor; GetDownloadUrl and GetDownloadUrl_XML
     * wrap paths with them.
     */
    private String mURL_PreFix;
    private String mURL_PostFix;
    
    // FTP connection settings
    private int mPort = 21;
    /**
     * Set by the connect thread, read by DoConnect and DoConnectThread, and cleared by
     * StopFtpDownloadTask.
     */
    private boolean mIsFtpConnect = false;
    /**
     * Created by FtpConnect and used by every transfer and directory call; null until the first
     * connect and again after StopFtpDownloadTask.
     */
    public FTPClient mFTPClient = null;
    private String mUserName;
    private String mPassword;
    private String mIP;
    
    Context mContext;
    
    /**
     * Callback contract for the host; this class calls these methods directly on the
     * AofPlaybackActivity it holds, not through this interface type.
     */
    public interface iAof_HFSDownload
    {
     
        public void IAof_onHttpDeleteLocalFile(String fullpath_local_file);
        
        public void IAof_onHttpDownloadComplete(HttpFileInfo httpfile, boolean is_localfile);
        
        public void IAof_onHttpDownloadFail(HttpFileInfo filelist);
        
        public void IAof_onHttpCameraRegenThmScnFile(int total_count, int index);
        
        public boolean IAof_onHttpSaveXMLFileList(String xmlstring);
        
        public boolean IAof_onHttpCheckIfFileExistAtLocal(String fullpath_local);
       
        public String IAof_onHttpGetURLPreFix();
        
        public String IAof_onHttpGetURLPostFix();
        
        public String IAof_onFtpGetUserName();
        
        public String IAof_onFtpGetPassword();
        
        public String IAof_onFtpGetIP();
        
        public void IAof_onHttpGetDSCFileList(ArrayList<AofMediaFiles> media_file_list);
    }
    
    
    private AofDSCMediaFiles mAofDSCMediaFiles = null;
    /**
     * Last list returned by RetrieveMediaInfoList; when AofPlaybackActivity.mCamManager is null it
     * is not refreshed, so the host gets the previous list, or null before any retrieval.
     */
    private ArrayList<AofMediaFiles> mMediaFileList;
    private AofPlaybackActivity mCallBack2=null;
    
    /**
     * The callback must be an AofPlaybackActivity, or the cast throws ClassCastException.
     * Credentials, IP and URL parts are copied once here, so later changes on the host are not
     * seen.
     */
    public FTPDownload(Context mCon, Activity callback)
    {
        mContext = mCon;
        mCallBack2 =(AofPlaybackActivity) callback;
        mUserName = mCallBack2.IAof_onFtpGetUserName();
        mPassword = mCallBack2.IAof_onFtpGetPassword();
        mIP = mCallBack2.IAof_onFtpGetIP();
        mURL_PreFix = mCallBack2.IAof_onHttpGetURLPreFix();
        mURL_PostFix = mCallBack2.IAof_onHttpGetURLPostFix();
    }
    
    /**
     * Starts the worker only when no task exists; a second call, from any instance, does nothing
     * until StopFtpDownloadTask clears the static reference.
     */
    public void StartFtpDownloadTask()
    {
        if (mFtpDownloadTask==null)
        {
            mIsDownloadTaskRunning  = true;
            mFtpDownloadTask = new FTPDownloadTask(mContext);
            mFtpDownloadTask.start();
        }
    }
    
    // Stops the download thread by clearing mIsDownloadTaskRunning and closes the FTP connection
    public void StopFtpDownloadTask()
    {
        // The thread is not joined; it sees the cleared flag only after finishing any request in
        // progress.
        if (mFtpDownloadTask!=null)
        {
            mIsDownloadTaskRunning = false;
            mFtpDownloadTask = null;
        }
        // Runs even if no task was running, and resets the connect flag so a later DoConnect
        // builds a new connection.
        if(mFTPClient != null){
            FtpDisconnect();
            mFTPClient = null;
            mIsFtpConnect = false;
        }
    }
    
    /**
     * Routes one request by file_type4action: 1 thumbnail, 2 screennail, 3 or 4 raw file, each
     * with its own server and local path pair, and 5 to 8 a file-list fetch that returns early.
     * Values outside 1 to 8 leave srcfile, destfile and url null.
     */
    private void DoDownload(HttpFileInfo httpfile)
    {   
        int rst;
        String url =null,srcfile=null, destfile=null;
        
        if (httpfile!=null)
        {
            switch(httpfile.file_type4action)
            {
            case 3:
            case 4:
                // raw image or video file
                srcfile = httpfile.fullpath_server;
                destfile = httpfile.fullpath_local_raw;
                url = GetDownloadUrl(srcfile);
                break;
            case 1:
                // thumbnail
                srcfile = httpfile.fullpath_server_thm;
                destfile= httpfile.fullpath_local_thm_camera;
                url = GetDownloadUrl(srcfile);
                break;
            case 2:
                // screennail
                srcfile =httpfile.fullpath_server_scn;
                destfile = httpfile.fullpath_local_scn_camera;
                url = GetDownloadUrl(srcfile);
                break;
                
                // XML file list requests; "fullpath_server" is not used in this case
            case 5:
            case 6:
            case 7:
            case 8:      
                                
                // The list URL depends only on the type code; for example 6 asks for the latest 20
                // entries.
                url = GetDownloadUrl_XML(httpfile.file_type4action);

                mCallBack2.IAof_onHttpSaveXMLFileList(url);

                mAofDSCMediaFiles = AofDSCMediaFiles.getInstance();
                
                // Without a camera manager the protocol type is unavailable, so retrieval is
                // skipped and mMediaFileList keeps its earlier value.
                if (AofPlaybackActivity.mCamManager != null) 
                {
                    mMediaFileList = mAofDSCMediaFiles.RetrieveMediaInfoList
                                (url, AofPlaybackActivity.mCamManager.Aof_GetWifiProtocolType());
                }
                mCallBack2.IAof_onHttpGetDSCFileList(mMediaFileList);

                return;                       
            }

            // The directory part of the server path, as GetDir cuts it, is compared with the
            // working directory before the transfer.
            String curdir = this.FtpGetCurrentDir();
            String newdir = GetDir(srcfile);
            if(curdir != newdir){
                this.FtpChangeDir(newdir);
            }
            // When the host's local check returns true, completion is reported with is_localfile
            // true and no transfer is made.
            if (mCallBack2.IAof_CheckIfFileExistInLocal(httpfile))
            {
                mCallBack2.IAof_onHttpDownloadComplete(httpfile,     true);    
            }
            else
            {                           
                // The first attempt passes the server path as the remote name; DownloadAction
                // returns 0 on failure and 1 on success.
                rst = DownloadAction(srcfile, destfile, httpfile);
                if (rst == 0)
                {
                    mCallBack2.IAof_onHttpDownloadFail(httpfile);
                }
                else if (rst == 1)
                {                    
                    mCallBack2.IAof_onHttpDownloadComplete(httpfile, false);
                }
                else if (rst == 2)
                {                                   
                    // For a result of 2, a second attempt is made with url as the remote name, and
                    // its outcome alone picks the callback.
                    if (DownloadAction(url,destfile,httpfile) == 1)
                        mCallBack2.IAof_onHttpDownloadComplete(httpfile, false);
                    else
                       mCallBack2.IAof_onHttpDownloadFail(httpfile);
                }
            }
    
        }
    }
    
    private void DoDelete(HttpFileInfo httpfile)
    {
        
    }
    
    /**
     * Priority 1 is high, 2 medium and 3 low; any other value drops the request without notice.
     * Each insert locks the same queue object the worker locks when polling.
     */
    public void AddPriorityQueue(int priority, HttpFileInfo httpfile)
    {
        switch(priority)
        {
        case 1:
            synchronized(PriHighQ){
                PriHighQ.offerFirst(httpfile);
            }
            break;
        case 2:
            synchronized(PriMidQ){
                PriMidQ.add(httpfile);
            }
            break;
        case 3:
            synchronized(PriLowQ){
                PriLowQ.add(httpfile);
            }
            break;
        }
    }

    /**
     * Builds the list URL from the type code: 5, 6 and 7 add latest=5, 20 and 40, while 8 and any
     * other value add nothing. With prefix P and postfix Q, code 6 gives P/?custom=1&latest=20&Q.
     */
    private  String GetDownloadUrl_XML(int latest_count)
    {
        String url;
        String latest="";
            
        switch (latest_count)
        {
        case 5:
            latest="latest=5&";
           break;
        case 6:
            latest="latest=20&";
           break;
        case 7:
            latest="latest=40&";
           break;
        case 8:
            latest="";
            break;
        }
   
      url = mURL_PreFix+ "/?custom=1&"+latest+mURL_PostFix;
        
        return url; 
    }
    
    /**
     * Joins prefix, path, a question mark and postfix; prefix P, path DCIM/a.jpg and postfix Q
     * give PDCIM/a.jpg?Q.
     */
    private  String GetDownloadUrl(String srcfilepath)
    {
        String url;
        url=mURL_PreFix+srcfilepath+ "?" +mURL_PostFix;
        
        return url;    
    }  
    
    /**
     * Returns 0 when any argument is null or the transfer throws, including when mFTPClient is
     * still null, and 1 when the download call completes.
     */
    protected int DownloadAction(String sUrl, String destfile, HttpFileInfo httpfile) {
          
           int result =0;                   
           
           if ((sUrl == null)||(destfile == null)||(httpfile==null)) return 0;
               
           Log.i(LOG_TAG,"Ftp download:"+destfile);
        try {
            // download file
            File dstFile = new File(destfile);
            mFTPClient.download(sUrl, dstFile);
            
            result = 1;
        }catch (Exception e) {
            Log.d(LOG_TAG, "download failed");
        }
        return result;

     }
    
    /**
     * Each call replaces mFTPClient with a new client, even when the attempt fails. After a
     * welcome reply it logs in, switches to binary transfers so media bytes are not altered and
     * enables passive mode; an exception at any step, login included, returns false.
     */
    public boolean FtpConnect(String host, String username, String password, int port){
        try {
            mFTPClient = new FTPClient();
            // connecting to the host
    
            String[] welcome = mFTPClient.connect(host, port);
            if (welcome != null) {
                // login using username & password
                mFTPClient.login(username, password);
                mFTPClient.setType(FTPClient.TYPE_BINARY);
                mFTPClient.setPassive(true);
                return true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: could not connect to host " + host + e.toString());
        }
    
        return false;
    }
    
    /**
     * A null client throws inside the try, so it lands in the catch and returns false. The true
     * argument asks ftp4j to send QUIT before closing.
     */
    public boolean FtpDisconnect(){
        boolean success = true;
    
        try {
            // disconnect from the host
            mFTPClient.disconnect(true);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error occurred while disconnecting from ftp server." + e.toString());
            success = false;
        }
    
        return success;
    }
    
    /**
     * Returns null when the server query fails or no client exists.
     */
    private String FtpGetCurrentDir(){
        
        String dir;
        try {
            dir = mFTPClient.currentDirectory();
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error: could not get current working directory.");
            dir = null;
        }
        
        return dir;
    }
    
    /**
     * Errors are logged and ignored, so the following transfer runs in whatever directory is
     * current.
     */
    private boolean FtpChangeDir(String directory_path){
        try {
            mFTPClient.changeDirectory(directory_path);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error: could not change directory to " + directory_path);
        }
    
        return false;
    }

    /**
     * Keeps everything up to and including the last slash, falling back to backslash:
     * DCIM/100MEDIA/a.jpg gives DCIM/100MEDIA/, a\b.jpg gives a\, and a.jpg with no separator
     * gives //.
     */
    private String GetDir(String fullpath){
        String delimitor = "/";
        String path = fullpath;
        String dir;
        int idx = path.lastIndexOf(delimitor);
        if (idx < 0){
            delimitor = "\\";
            idx = path.lastIndexOf(delimitor);
            if(idx < 0){
                // can not find dir in fullpath
                dir = "//";
            }
            else{
                dir = path.substring(0, idx+1);
            }
        }
        else{
            dir =  path.substring(0, idx+1);
        }
        return dir;
    }
    
    /**
     * The connect runs on a new thread, so the returned flag is its value before this attempt
     * finishes; the outcome shows only in later reads.
     */
    public boolean DoConnect()
    {
        Thread connect = new DoConnectThread();
        connect.start();
     
        return mIsFtpConnect;
    }
    
    class DoConnectThread extends Thread
    {
        @Override
        public void run() {

            // The thread gets its own Looper, and loop() then blocks until that looper is quit, so
            // the thread stays alive after the connect attempt.
            Looper.prepare();         
            // Skips connecting when an earlier attempt already succeeded.
            if(mIsFtpConnect == false){
                mIsFtpConnect = FtpConnect(mIP, mUserName, mPassword, mPort);
                if(mIsFtpConnect == true)
                {
                    Log.i(LOG_TAG, "FTP connect Success !");
                }
                else
                {
                    Log.i(LOG_TAG, "FTP connect failed !");
                }
                
            }

            Looper.loop();                                                                                                                                                                                                               
        }
        
    }
    
    /**
     * Reports from the static task reference, not from mIsDownloadTaskRunning.
     */
    public boolean IsDownloadTaskRunning()
    {
        if (mFtpDownloadTask != null)
            return true;
        else
            return false;
    }
    
    /**
     * Each pass of the worker takes at most one request: from the high queue first, from medium
     * only if high is empty, and from low only if both are empty. Action 1 downloads and any other
     * action goes to DoDelete. With all queues empty the loop polls again at once.
     */
    public class FTPDownloadTask extends Thread 
    {

        /**
         * The context argument is not kept.
         */
        public FTPDownloadTask(Context context)
        {
            
        }
        public void run ()
        {
            HttpFileInfo http_file;
            
            while(mIsDownloadTaskRunning) {
                
                http_file = null;
                
                synchronized (PriHighQ)
                {
                    http_file = PriHighQ.poll();
                }

                if ( null != http_file ) 
                {  
                    if (http_file.action == 1)
                    {
                        DoDownload(http_file);
                    }
                    else
                    {
                        DoDelete(http_file);    
                    }
                }
                else //High Priority Queue is Empty
                {
                    synchronized (PriMidQ)
                    {
                        http_file = PriMidQ.poll();
                    }
                    
                    if (null != http_file)
                    {
                        if (http_file.action == 1)
                        {
                            DoDownload(http_file);
                        }
                        else
                        {
                            DoDelete(http_file);    
                        }
                    }
                    else  //Medium Priority Queue is Empty
                    {
                        synchronized (PriLowQ)
                        {
                            http_file = PriLowQ.poll();
                        }
                        
                        if (null != http_file)
                        {
                            if (http_file.action == 1)
                            {
                                DoDownload(http_file);
                            }
                            else
                            {
                                DoDelete(http_file);    
                            }
                        }
                    }
                }
            }
        }        
    } 
}
