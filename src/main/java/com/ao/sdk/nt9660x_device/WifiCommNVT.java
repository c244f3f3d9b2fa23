/*
 * Connects an Android app to a camera over HTTP. ExecuteCmd turns a numeric command and its
 * parameters into a request URL and posts it to a looper that this thread owns. On that looper,
 * SendCommand fetches the reply, then either parses it or saves it to a file, and passes the
 * result to the registered CommandCallback. run() must have started before any command or
 * heartbeat is posted, because it creates WifiThreadHandler and starts the SocketClientThreadNVT.
 * Link state lives in wifiCtl and changes through ServerConnection, which also forwards each state
 * to the NotifyCallback. WifiCommStop shuts down the socket thread and then the looper, and
 * returns the state to idle.
 */
package com.ao.sdk.nt9660x_device;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ao.sdk.AoCommon_device.AoSAXXMLFileListParser;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.Dbug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class WifiCommNVT extends Thread {
		
	final String LOG_TAG_PREFIX = "[NT9666x]";
	private static final String LOG_TAG = "WifiCommNVT";
	private Looper mylooper = null;
		
	public Handler WifiThreadHandler;
	
	public AoDevice_nt9666x targetDevice;
	
	// Connection status for application UI	
	static public final int wifi_status_idle           = 0x0000;
	static public final int wifi_status_UDP_connected  = 0x0001;
	static public final int wifi_status_TCP_connected  = 0x0002;
	static public final int wifi_status_DSC_connected  = 0x0003;
	public int wifi_status = wifi_status_idle;
	
	/**
	 * tcp_idle and tcp_disconnected both equal 0, so a reset link and a dropped link read the same
	 * in tcp_status.
	 */
	static public final int tcp_idle = 0;
	static public final int tcp_disconnected = 0;
	static public final int tcp_connected = 1;
	
	public cwifiControl wifiCtl = null;
	/**
	 * Holds the shared link state: tcp_status is written by ServerConnection and read by
	 * IsDscPhoneConnected, and tcpState is cleared by WifiReset.
	 */
	public class cwifiControl
	{
		public int  tcpState = 0;
		public int  tcp_status= tcp_idle;	
	}
	
	public WifiCommNVT(AoDevice_nt9666x targetDevice) {
		wifiCtl = new cwifiControl();
		this.targetDevice = targetDevice;
	}
	
	/**
	 * Same as the one-argument constructor, but also registers msgHandler as the first entry in
	 * mMsgHandlerList.
	 */
	public WifiCommNVT(AoDevice_nt9666x targetDevice, Handler msgHandler) {
		wifiCtl = new cwifiControl();
		this.targetDevice = targetDevice;
		mMsgHandlerList.add(msgHandler);
	}
	
	public void WifiReset() {		
		wifi_status = wifi_status_idle;
		wifiCtl.tcpState = tcp_idle;
	}

	@Override
	public void run() {
		Looper.prepare();
		mylooper = Looper.myLooper();
		WifiThreadHandler = new Handler();
		
		TCPclientThread = new SocketClientThreadNVT(this);
		TCPclientThread.start();
		TCPclientThread.EnableTCP();
		
		Looper.loop();
	}
	
	/**
	 * Returns true at once for every cmd, including ids not listed, which post nothing. The result
	 * arrives later through mCmdCb, which must already be registered. The case groups decide which
	 * parameters go into the URL; in the first three groups strPara1 is passed to SendCommand as
	 * the output file name.
	 */
	public boolean ExecuteCmd(final int cmd, final int intPara1, final int intPara2, final String strPara1, final String strPara2) 
	{
		switch (cmd) {
			// Command with integer parameter
			case 1002:
			case 2001:
			case 2002:
			case 2003:
			case 2004:
			case 2005:
			case 2006:
			case 2007:
			case 2008:
			case 2011:
			case 2012:
			case 2015:
			case 3001:
			case 3007:
			case 3008:
			case 3009:
			case 3010:
			case 3028:
			case 3033:
				// Example: cmd 2001 with intPara1 5 builds "...?custom=1&cmd=2001&par=5".
				WifiThreadHandler.post(new Runnable() {
		            public void run() {
		            	String strCMD = String.format(Locale.US, "http://192.168.1.254/?custom=1&cmd=%d&par=%d", cmd, intPara1);
		            	CameraResponse RspObj = SendCommand(strCMD, strPara1);
		            	mCmdCb.onCmdResponse(RspObj, null);	
		            	PrintCameraResponse(cmd, RspObj);
		            }
		        });	
				break;
			
			// Command without parameter
			case 1001:
			case 1003:
			case 2009:
			case 2016:
			case 2017:
			case 2018:
			case 3002:
			case 3011:
			case 3012:
			case 3013:
			case 3014:
			case 3015:
			case 3016:
			case 3017:
			case 3018:
			case 3019:
			case 3021:
			case 3022:
			case 3023:
			case 3024:
			case 3025:
			case 3026:
			case 3029:
			case 3030:
			case 4004:
                WifiThreadHandler.post(new Runnable() {
                    public void run() {
                        // Only 3015 also gets a parsed file list. ParseFileList makes a second
                        // request to the same URL, so the camera answers twice, and the list is
                        // passed as the callback object.
                        String strCMD = String.format(Locale.US, "http://192.168.1.254/?custom=1&cmd=%d", cmd);
                        CameraResponse RspObj = SendCommand(strCMD, strPara1);
                        // parse file list
                        if (cmd == 3015)
                            mCmdCb.onCmdResponse(RspObj, ParseFileList(strCMD, ""));
                        else
                            mCmdCb.onCmdResponse(RspObj, null);
                        PrintCameraResponse(cmd, RspObj);
                    }
                });
                break;

			// Command with string parameter
			case 2013:
			case 2014:
			case 3003:
			case 3004:
			case 3005:
			case 3006:
			case 3031:
			case 3032:
			case 4003:
				WifiThreadHandler.post(new Runnable() {
		            public void run() {
		            	// strPara1 is inserted as given, with no URL encoding, and is passed back
		            	// to the callback as its object.
		            	String strCMD = String.format(Locale.US, "http://192.168.1.254/?custom=1&cmd=%d&str=%s", cmd, strPara1);	
		            	CameraResponse RspObj = SendCommand(strCMD, strPara1);
		            	mCmdCb.onCmdResponse(RspObj, strPara1);	
		            	PrintCameraResponse(cmd, RspObj);
		            }
		        });		    		
				break;

		    // Special case, strPara1 is the file path and intPara1 selects the URL form
			case 4001:
			case 4002:
			case 4005:
			case 4990:
                WifiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String strCMD;
                        // Trace: intPara1 3 with any cmd, or intPara1 4 with cmd 4001, gives
                        // "/<strPara1>" with no query. intPara1 4 with cmd 4005 gives
                        // "/<strPara1>?custom=1&cmd=4005". A bare path has no "cmd=", so
                        // ParseUrlToGetCmdID returns 4990 only for .jpg or .mp4 names and 0
                        // otherwise. strPara2 is the save path.
                        if (intPara1 == 3 || (intPara1 == 4 && cmd != 4005))
                            strCMD = String.format(Locale.US, "http://192.168.1.254/%s", strPara1);
                        else
                            strCMD = String.format(Locale.US, "http://192.168.1.254/%s?custom=1&cmd=%d", strPara1, cmd);
                        CameraResponse RspObj = SendCommand(strCMD, strPara2);
                        mCmdCb.onCmdResponse(RspObj, strPara2);
                        PrintCameraResponse(cmd, RspObj);
                    }
                });
                break;	
		}
		return true;
	}
	
	// HTTP command
	public void SendHeartBeat() {
		// Queued behind any pending commands on the same looper. The response is not passed to
		// mCmdCb.
		WifiThreadHandler.post(new Runnable() {
            public void run() {
            	SendCommand("http://192.168.1.254/?custom=1&cmd=3016", "");
            }
        });		
	}
	
	public boolean IsDscPhoneConnected()
	{
		if(wifiCtl.tcp_status == tcp_connected)
		{
			return true;
		}
		return false;
	}
		
	// Server connection
	private SocketClientThreadNVT TCPclientThread = null;
	
	private void StopTcpThread() 
	{		
		// TcpStop runs on the socket thread's own handler, not here, so the stop happens on the
		// thread that owns the socket.
		TCPclientThread.clientThreadHandler.post(new Runnable() {
            public void run() {
            	TCPclientThread.TcpStop();
            }		            	
        });		
	}	
	
	// Wi-Fi communication shutdown process
	public void WifiCommStop() {					
		if(TCPclientThread != null)
		{	
			// Need stop first then reset
			StopTcpThread();		
			
			try {
				// Waits at most 2000 ms for the socket thread to finish. TcpReset runs afterwards
				// even if the thread is still alive.
				TCPclientThread.join(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			TCPclientThread.TcpReset();
			TCPclientThread = null;
		}
		
		// Quitting ends Looper.loop() in run(), and this thread finishes. Runnables still queued
		// on WifiThreadHandler are not run.
		if(mylooper != null)
		{
			mylooper.quit();
		}
		
		WifiReset();			
	}	
	
	/**
	 * Filled by the constructor and the register method and emptied by the remove methods.
	 */
	private ArrayList<Handler> mMsgHandlerList = new ArrayList<Handler>();
	
	public void WifiMsgHandler_Register(Handler msgHandler) {
		mMsgHandlerList.add(msgHandler);
	}
	
	public void WifiMsgHandler_RemoveAll() {
		mMsgHandlerList.clear();
	}
	
	public void WifiMsgHandler_RemoveIndex(int index) {
		// Indexes outside 0..size-1 are ignored silently.
		if(index >= 0 && index < mMsgHandlerList.size())
		{
			mMsgHandlerList.remove(index);	
		}
	}
	
	public void WifiMsgHandler_RemoveObj(Handler obj) {
		 try
		 {
			 // ArrayList.remove(Object) removes only the first entry equal to obj and does nothing
			 // if it is absent.
			 mMsgHandlerList.remove(obj);
		 }
		 catch(Exception ex)
		 {	 
			 Dbug.i(LOG_TAG, "Remove handler error !!");  
		 }
	}
	
	// common command response
	private CameraResponse SendCommand(final String sUrl, final String outputFileName) 
	{						
		HttpURLConnection conn = null;		
		CameraResponse RspObj = null;
		
        try {
        	 // Proxy.NO_PROXY sends the request directly, even if the device has a system proxy
        	 // configured.
        	 conn = (HttpURLConnection) new URL(sUrl).openConnection(Proxy.NO_PROXY);	// bypass system proxy
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

       int CmdID = -1; 
        if(conn != null)
        {
            InputStream in = null;						
			try {
							
	            in = conn.getInputStream();			           
	            // The id is read from the URL rather than passed in, so the bare file URLs built
	            // for 4001/4002 still pick the save branch only when they end in .jpg or .mp4.
	            CmdID = ParseUrlToGetCmdID(sUrl);
	            if(CmdID != 4001 && CmdID != 4002 && CmdID != 4990)
	            {
	            	Dbug.i(LOG_TAG, "3 SendCommand() strCMD:" + sUrl);
	            	RspObj = XMLParser.parse(in, CmdID, targetDevice.mCameraInfo);
	            }
	            else
	            {	
	        		boolean bSuccess = false;
					
					Dbug.i(LOG_TAG, "SendCommand:" + CmdID);
					
					if(outputFileName != "")
					{
						Dbug.i(LOG_TAG, "1 SendCommand() strCMD:" + sUrl);
						// SaveXML closes in itself, so the close that follows acts on a stream
						// that is already closed.
						bSuccess = SaveXML(in, outputFileName);
						Dbug.i(LOG_TAG, "2 SendCommand() strCMD:" + sUrl);
					}
					
					RspObj = new CameraResponse();
					RspObj.mCmd = CmdID;			
	        		
					if(bSuccess)
					{												
						RspObj.mStatus = 0;
				    }
					else
					{							
						RspObj.mStatus = -1;
					}
	            }
	            
	            if (in != null)
	            	in.close();
			} 
            catch (IOException e) {
            	ServerConnection(16386);
                e.printStackTrace();
			}
			conn.disconnect();
        }
        else
        {
        	ServerConnection(16386);
        	Dbug.e(LOG_TAG, "Video playback http connection NULL ");
        }
        
       Dbug.d(LOG_TAG, "send command completed : " + sUrl);
       
       // Lets the response copy its fields into the device parameter info; it runs for both the
       // parsed and the saved-file branches.
       if (RspObj != null)
    	   RspObj.toMapDeviceParaInfo(CmdID, RspObj);
       
       return RspObj;
	}
	
	// APP command callback
	private CommandCallback mCmdCb = null;
    public interface CommandCallback {
        public void onCmdResponse(CameraResponse Rsp, Object obj);
    }
    
    public void RegisterCmdCallback(CommandCallback cbobj) { mCmdCb = cbobj; }
    
    // APP notify callback    
    private NotifyCallback mNotifyCb = null;
    public interface NotifyCallback {
        public void onSysNotification(int type, int state, Object data);
        public void onServerConnection(int state);
    }

    public void RegisterNotifyCallback(NotifyCallback cbobj) { mNotifyCb = cbobj; }
    
    // Forward system state to notify callback
	public void StatusNotify(int type, int state) 	{	mNotifyCb.onSysNotification(type, state, null);	}
	    
    /**
     * 16384 is the only state that sets tcp_status to tcp_connected; every other value sets it to
     * disconnected. mNotifyCb must be registered before any state arrives, including the failures
     * that SendCommand reports.
     */
    public void ServerConnection(int state) 	
    {	    	  
		if(state == 16384)
		{
			wifiCtl.tcp_status = tcp_connected;
		}
		else
		{
			wifiCtl.tcp_status = tcp_disconnected;
		}    	
		mNotifyCb.onServerConnection(state);
    }     
    
    
    public void PrintCameraResponse(int cmdID, CameraResponse Rsp)
    {
    	Dbug.i(LOG_TAG, "cmd:" + cmdID + " @@@@@@@@@@@@@@@@");
	
    	// A failed 3002 request leaves no response to print.
    	if(cmdID == 3002 && Rsp != null)
    	{
	    	int ssize = Rsp.mSupportCmdList.size();
	   		for(int i = 0; i < ssize; i++)
	   		{
	   			Dbug.i(LOG_TAG, "support cmd list:" + Rsp.mSupportCmdList.get(i));
	   		}
    	}  
    }
    
	final String DIR_MEDIA = "/PIXPRO Image";
	
	/**
	 * Saves the body to DIR_MEDIA/CmdXML/cmdresponse_<cmdID>.xml under external storage; for
	 * example, cmdID 3015 gives "cmdresponse_3015.xml". A body of 65 bytes or less counts as a
	 * failure, as in SaveXML. Exceptions are logged and give false.
	 */
	protected boolean SaveXMLCameraResponse(String sUrl, int cmdID)
	{
		boolean bSuccess = false;
		String extStorage = Environment.getExternalStorageDirectory().toString();		
		
		String dirName = extStorage + DIR_MEDIA + "/" + "CmdXML";
		CreateDirIfNotExists(dirName);
		
		String xmlFile = "cmdresponse" + "_" + cmdID + ".xml";
		String fullfileName = dirName + "/" + xmlFile;										
		Dbug.i(LOG_TAG, "sUrl:" + sUrl);
		Dbug.i(LOG_TAG, "to save xml file:" + fullfileName);
				
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;			

		try {
			// Get connections
			connection = (HttpURLConnection) new URL(sUrl).openConnection(Proxy.NO_PROXY);
			connection.setRequestProperty("Connection", "close"); 			
			
			// start to get xml
			connection.setDoInput(true);
			connection.connect();
			Dbug.i(LOG_TAG, "1 SaveXMLCameraResponse() Status Line Code: " + connection.getResponseCode());			
			Dbug.i(LOG_TAG, "2 SaveXMLCameraResponse() Status Line Message: " + connection.getResponseMessage());

			// get content
			input = connection.getInputStream();
			output = new FileOutputStream(fullfileName);			
						
			byte data[] = new byte[4096];
			long total = 0;			
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				output.write(data, 0, count);
			}
			
			if(total <= 65)
				Dbug.i(LOG_TAG, "============================ NG XML File Total Size:" + total);
			else
			{
				Dbug.i(LOG_TAG, "============================ OK XML File Total Size:" + total);	
				bSuccess = true;
			}			
		} 
		catch (Exception e) {						
			Dbug.i(LOG_TAG, "error:" + e);
			e.printStackTrace();									
		} finally {
			try {								
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) { }
			
			if (connection != null)
				connection.disconnect();
		}
		
		Dbug.i(LOG_TAG, "end of SaveXMLCameraResponse()");
		return bSuccess;
	}	
		
	/**
	 * Returns the parsed list sorted by ascending getTimeInterval. It returns null if connecting
	 * or parsing throws, because the exception is caught and FileList keeps its initial null.
	 */
	private ArrayList<AoDeviceDscFile> ParseFileList(String url, String outputFileName) 
	{	

		ArrayList<AoDeviceDscFile> FileList = null;
		InputStream is = null ;
		HttpURLConnection connection = null;
		
		try 
		{					
			URL mUrl = new URL(url);
			connection = (HttpURLConnection) mUrl.openConnection(Proxy.NO_PROXY);	
			connection.setRequestProperty("Connection", "close"); 			
			
			// start to get xml
			connection.setDoInput(true);
			connection.connect();
			Dbug.i(LOG_TAG, "ParseFileList() Status Line Code: " + connection.getResponseCode());
			Dbug.i(LOG_TAG, "ParseFileList() Status Line Message: " + connection.getResponseMessage());
			
			// Get content
			is = connection.getInputStream();				
				
			FileList = AoSAXXMLFileListParser.parse(is);

			// write to storage for debugging
			if(outputFileName.isEmpty() == false)
			{
				connection.disconnect();			
				is.close();
				connection = (HttpURLConnection) mUrl.openConnection(Proxy.NO_PROXY);	
				connection.setRequestProperty("Connection", "close"); 			
				
				connection.setDoInput(true);
				connection.connect();
				is = connection.getInputStream();
				SaveXML(is, outputFileName);
			}			

			// The comparator uses the sign of the difference, so equal intervals compare as 0 and
			// keep their order in Collections.sort, which is stable.
			Collections.sort(FileList, new Comparator<AoDeviceDscFile>() {
				 public int compare(AoDeviceDscFile file1, AoDeviceDscFile file2) {
				if (file1.getTimeInterval() - file2.getTimeInterval() > 0) {								
				   return 1;
				  } else if (file1.getTimeInterval() - file2.getTimeInterval() < 0) {
				   return -1;
				  } else {
				   return 0;
				  }
				 }
				}); 
		}
		catch (Exception e) 
		{						
			Dbug.i(LOG_TAG, "error:" + e);
			e.printStackTrace();
		}
		finally
		{
			try {
				if (is != null)
					is.close();			
				
			} catch (IOException ignored) { }
			
			if (connection != null)
				connection.disconnect();
		}	
	
		Dbug.i(LOG_TAG, "end of ParseFileList()");
        return FileList;	
	}	

	/**
	 * Takes ownership of input and always closes it. It creates the parent directory first and
	 * returns true only for more than 65 bytes written, so 65 bytes gives false and 66 gives true.
	 * A failed open or write is logged and gives false.
	 */
	private boolean SaveXML(InputStream input,  String fullfileName)
	{
		boolean bSuccess = false;
		String filedir = GetDir_inFullPath(fullfileName);
		CreateDirIfNotExists(filedir);
        Dbug.i(LOG_TAG, "to save file:" + fullfileName);
        
		OutputStream output = null;
		try{
			output = new FileOutputStream(fullfileName);		           
                    			
			long total = 0;
			int count;
			byte data[] = new byte[4096];
			while ((count = input.read(data)) != -1) {
				total += count;
				output.write(data, 0, count);
			}
			if(total <= 65)
				Dbug.i(LOG_TAG, "Save File NG, File Total Size:" + total);	
	        else
	        {
	        	Dbug.i(LOG_TAG, "Save File OK, File Total Size:" + total);
	        	bSuccess = true;
	        }
	        
		} catch (Exception e) {						
        	Dbug.i(LOG_TAG, "error:" + e);
            e.printStackTrace();
        }
		finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}						
		}
		Dbug.i(LOG_TAG, "end of SaveXML()");
		return bSuccess;			
	}
	
	/**
	 * Reads exactly four characters after the first "cmd=", so "cmd=3012&par=1" gives 3012. This
	 * relies on the four-digit ids that ExecuteCmd writes. Without "cmd=", a .jpg/.JPG/.mp4/.MP4
	 * name gives 4990, and anything else gives 0.
	 */
	private int ParseUrlToGetCmdID(String sUrl)	{
		
		int cmdID = 0;

		// e.g. cmd=3012&par=1
		final String keyWS_cmd = "cmd=";

		int idx = sUrl.indexOf(keyWS_cmd);
		if(idx >= 0)
		{
			cmdID = Integer.parseInt(sUrl.substring(idx + keyWS_cmd.length(), idx + keyWS_cmd.length() + 4));		
		}
		else 
		{
			// media file request without command id
			if(sUrl.contains(".jpg") || sUrl.contains(".JPG") 
					|| sUrl.contains(".mp4") || sUrl.contains(".MP4"))		    					
			{
				cmdID = 4990;
			}
		}
		
		return cmdID;		
	}
	
	/**
	 * Keeps everything up to and including the last "/", falling back to "\\". For example,
	 * "/a/b.xml" gives "/a/" and "a\\b.xml" gives "a\\". A name with neither separator gives "//",
	 * and null gives null.
	 */
	private String GetDir_inFullPath(String fullfileName) {
		String dirpath = null;
		if (fullfileName == null)
			return dirpath;
		
		String sepfilter = "/";
		int idx = fullfileName.lastIndexOf(sepfilter);
		if (idx < 0) {
			sepfilter = "\\";
			idx = fullfileName.lastIndexOf(sepfilter);
			if (idx < 0) {
				dirpath = "//"; // set to root folder
			} else
				dirpath = fullfileName.substring(0, idx + 1);
		} else
			dirpath = fullfileName.substring(0, idx + 1);
		return dirpath;
	}
	
	/**
	 * Returns false only when the directory is missing and mkdirs fails. An existing path counts
	 * as success even if it is not a directory.
	 */
	private boolean CreateDirIfNotExists(String path) {
		boolean ret = true;
		File file = new File(path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Dbug.e(LOG_TAG, "Problem creating folder:"+ path);				
				ret = false;
			}
		}
		return ret;
	}	
}
