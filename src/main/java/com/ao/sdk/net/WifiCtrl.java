package com.ao.sdk.net;

/**
 * Wi-Fi controller class 
 * 
*/
public class WifiCtrl 
{
	/**
	 * Prefix shared by the log tags below, so every SDK log line can be filtered by one string.
	 */
	public static final String LOG_TAG_PREFIX = "[AO]";

	public static final String MAKER_NAME = "PIXPRO"; 
	
	// Log tag
    public static final String LOG_TAG = LOG_TAG_PREFIX + "WifiRoamer"; 
	
	//=======================================
	/**  callback event msg  */				
	// Wi-Fi connected. 
	public static final int AE_WIFI_CONNECTED	        = 0xae000001;
	
	// Wi-Fi connecting timeout.
	public static final int AE_WIFI_CONNECT_TIMEOUT	    = 0xae010002;		
	
	// Wi-Fi authenticating error. 
	public static final int AE_WIFI_AUTHENTICATING_ERROR	= 0xae010001;
	
	// Wi-Fi disconnected .
	public static final int AE_WIFI_DISCONNECT	        = 0xae000002;      
	
	// Wi-Fi scan result.
	public static final int AE_WIFI_SCAN_RESULT         = 0xae000003;
	
	// Ready.
	public static final int AE_READY           		    = 0xae000000;
	
	// Unknown error.
	public static final int AE_UNKNOWN_ERROR           	= 0xae010000;
	//=======================================
	
	//=======================================
	/**  Client info update message  */
	public static final int MSG_UPDATE_CLIENT_INFO		= 0x00000E02;
	
	//=======================================
	/** supplicant msg */
	public static final int MSG_SUPPLICANT_DISCONNECTED 		= 0x00000E10;

	/**
	 * Supplicant messages sit in the 0x0E10 range, apart from the 0x0E02 client update message.
	 */
	public static final int MSG_SUPPLICANT_COMPLETED 			= 0x00000E11;

}
