/*
 * Collects the constants an app uses to control a Wi-Fi connected recording device. These are
 * numeric command IDs, return codes, text tokens for notifications and responses, tables of
 * parameter values, and request strings ready to send. Each cCommand string joins a fixed request
 * prefix and a command number. Commands that take an argument also end in "&par=" (an integer
 * index) or "&str=" (text), and the caller appends the value. The parameter tables give those
 * indices, and cReturnID gives the codes reported back. No member holds state: every field is a
 * compile-time constant.
 */
package com.ao.sdk.nt9660x_device;

public class WifiComPacketNVT {
	/**
	 * Package-private and empty. The nested constants are reached through their class names
	 * without any instance, because static final compile-time constants are allowed inside these
	 * non-static inner classes.
	 */
	WifiComPacketNVT() {}

	//---------------------------------------------------------------------------------------------------
	//Command ID
	public class cCommandID
	{
		/**
		 * IDs are grouped by thousands: 1xxx for photo capture, 2xxx for movie recording, 3xxx for
		 * system and settings, 4xxx for file access and 5xxx for upload. Each value is the number
		 * that the matching cCommand string places after "cmd=".
		 */
		public static final int WIFIAPP_CMD_CAPTURE 					= 1001;
		public static final int WIFIAPP_CMD_CAPTURESIZE 				= 1002;
		public static final int WIFIAPP_CMD_FREE_PIC_NUM				= 1003;

		/**
		 * Movie and recording group; its members run 2001 to 2018 with no gaps.
		 */
		public static final int WIFIAPP_CMD_RECORD 						= 2001;
		public static final int WIFIAPP_CMD_MOVIE_REC_SIZE 				= 2002;
		public static final int WIFIAPP_CMD_CYCLIC_REC 					= 2003;
		public static final int WIFIAPP_CMD_MOVIE_HDR 					= 2004;
		public static final int WIFIAPP_CMD_MOVIE_EV 					= 2005;
		public static final int WIFIAPP_CMD_MOTION_DET 					= 2006;
		public static final int WIFIAPP_CMD_MOVIE_AUDIO	 				= 2007;
		public static final int WIFIAPP_CMD_DATEIMPRINT	 				= 2008;
		public static final int WIFIAPP_CMD_MAX_RECORD_TIME 			= 2009;
		public static final int WIFIAPP_CMD_MOVIE_LIVEVIEW_SIZE			= 2010;
		public static final int WIFIAPP_CMD_MOVIE_GSENSOR_SENS			= 2011;
		public static final int WIFIAPP_CMD_SET_AUTO_RECORDING			= 2012;
		public static final int WIFIAPP_CMD_MOVIE_REC_BITRATE			= 2013;
		public static final int WIFIAPP_CMD_MOVIE_LIVEVIEW_BITRATE		= 2014;
		public static final int WIFIAPP_CMD_MOVIE_LIVEVIEW_START		= 2015;
		public static final int WIFIAPP_CMD_MOVIE_RECORDING_TIME		= 2016;
		public static final int WIFIAPP_CMD_MOVIE_REC_TRIGGER_RAWENC	= 2017;
		public static final int WIFIAPP_CMD_MOVIE_GET_RAWENC_JPG		= 2018;
		
		/**
		 * System group, 3001 to 3033. Mode change, SSID, date and the other settings live here
		 * beside status queries.
		 */
		public static final int WIFIAPP_CMD_MODECHANGE					= 3001;
		public static final int WIFIAPP_CMD_QUERY						= 3002;
		public static final int WIFIAPP_CMD_SET_SSID					= 3003;
		public static final int WIFIAPP_CMD_SET_PASSPHRASE				= 3004;
		public static final int WIFIAPP_CMD_SET_DATE					= 3005;
		public static final int WIFIAPP_CMD_SET_TIME					= 3006;
		public static final int WIFIAPP_CMD_POWEROFF					= 3007;
		public static final int WIFIAPP_CMD_LANGUAGE					= 3008;
		public static final int WIFIAPP_CMD_TVFORMAT					= 3009;
		public static final int WIFIAPP_CMD_FORMAT						= 3010;
		public static final int WIFIAPP_CMD_SYSRESET					= 3011;
		public static final int WIFIAPP_CMD_VERSION						= 3012;
		public static final int WIFIAPP_CMD_FWUPDATE					= 3013;
		public static final int WIFIAPP_CMD_QUERY_CUR_STATUS			= 3014;
		public static final int WIFIAPP_CMD_FILELIST					= 3015;

		/**
		 * cCommand.APP_NVT_HEARTBEAT embeds this value (3016) with no parameter suffix.
		 */
		public static final int WIFIAPP_CMD_HEARTBEAT					= 3016;
		public static final int WIFIAPP_CMD_DISK_FREE_SPACE				= 3017;
		public static final int WIFIAPP_CMD_RECONNECT_WIFI				= 3018;
		public static final int WIFIAPP_CMD_GET_BATTERY					= 3019;
		public static final int WIFIAPP_CMD_NOTIFY_STATUS				= 3020;
		public static final int WIFIAPP_CMD_SAVE_MENUINFO				= 3021;
		public static final int WIFIAPP_CMD_GET_HW_CAP					= 3022;
		public static final int WIFIAPP_CMD_REMOVE_USER					= 3023;
		public static final int WIFIAPP_CMD_GET_CARD_STATUS				= 3024;
		public static final int WIFIAPP_CMD_GET_DOWNLOAD_URL			= 3025;
		public static final int WIFIAPP_CMD_GET_UPDATEFW_PATH			= 3026;
		public static final int WIFIAPP_CMD_UPLOAD_FILE					= 3027;
		public static final int WIFIAPP_CMD_SET_PIP_STYLE				= 3028;
		public static final int WIFIAPP_CMD_GET_SSID_PASSPHRASE			= 3029;
		public static final int WIFIAPP_CMD_QUERY_MOVIE_SIZE			= 3030;
		public static final int WIFIAPP_CMD_QUERY_MENUITEM				= 3031;
		public static final int WIFIAPP_CMD_SEND_SSID_PASSPHRASE		= 3032;
		public static final int WIFIAPP_CMD_WIFI_CONNECT_MODE			= 3033;

		
		/**
		 * SCREEN (4002) is written before THUMB (4001). Only the values matter to anything
		 * comparing against them, not their order in the source.
		 */
		public static final int WIFIAPP_CMD_SCREEN						= 4002;
		public static final int WIFIAPP_CMD_THUMB						= 4001;
		public static final int WIFIAPP_CMD_DELETE_ONE					= 4003;
		public static final int WIFIAPP_CMD_DELETE_ALL					= 4004;
		public static final int WIFIAPP_CMD_MOVIE_FILE_INFO				= 4005;
		
		public static final int WIFIAPP_CMD_UPLOAD						= 5001;
		public static final int WIFIAPP_CMD_JPGVIDEO					= 4990;

		/**
		 * 5002 is greater than every other ID in this class, including UPLOAD at 5001 and JPGVIDEO
		 * at 4990.
		 */
		public static final int WIFIAPP_CMD_MAX 						= 5002;					
	};

	public class cReturnID
	{
		/**
		 * Sits far below the contiguous error range -1 to -21, so a range test over those errors
		 * does not include it.
		 */
		public static final int WIFIAPP_RET_CMD_NOTFOUND 	=  -256; //command not found

		/**
		 * Zero means success, and positive codes report events or states such as record start and
		 * stop, disconnect, microphone, power off and removal by user. Negative codes are
		 * failures.
		 */
		public static final int WIFIAPP_RET_POWER_OFF 		=  6;
		public static final int WIFIAPP_RET_REMOVE_BY_USER	=  7;
		public static final int WIFIAPP_RET_MIC_ON 			=  4;
		public static final int WIFIAPP_RET_MIC_OFF 		=  5;

		public static final int WIFIAPP_RET_DISCONNECT 		=  3;
		public static final int WIFIAPP_RET_RECORD_STARTED 	=  1;
		public static final int WIFIAPP_RET_RECORD_STOPPED 	=  2;
		public static final int WIFIAPP_RET_OK				=  0;	
		public static final int WIFIAPP_RET_NOFILE			= -1;
		public static final int WIFIAPP_RET_EXIF_ERR		= -2;
		public static final int WIFIAPP_RET_NOBUF			= -3;
		public static final int WIFIAPP_RET_FILE_LOCKED		= -4;
		public static final int WIFIAPP_RET_FILE_ERROR		= -5;
		public static final int WIFIAPP_RET_DELETE_FAILED	= -6;
		public static final int WIFIAPP_RET_MOVIE_FULL		= -7;
		public static final int WIFIAPP_RET_MOVIE_WR_ERROR	= -8;
		public static final int WIFIAPP_RET_MOVIE_SLOW		= -9;
		public static final int WIFIAPP_RET_BATTERY_LOW		= -10;
		public static final int WIFIAPP_RET_STORAGE_FULL	= -11;
		public static final int WIFIAPP_RET_FOLDER_FULL		= -12;

		public static final int WIFIAPP_RET_FAIL			= -13;

		/**
		 * Seven firmware-update failure codes, -14 through -20.
		 */
		public static final int WIFIAPP_RET_FW_WRITE_CHK_ERR= -14;
		public static final int WIFIAPP_RET_FW_READ2_ERR	= -15;
		public static final int WIFIAPP_RET_FW_WRITE_ERR	= -16;
		public static final int WIFIAPP_RET_FW_READ_CHK_ERR	= -17;
		public static final int WIFIAPP_RET_FW_READ_ERR		= -18;
		public static final int WIFIAPP_RET_FW_INVALID_STG	= -19;
		public static final int WIFIAPP_RET_FW_OFFSET		= -20;
		
		/**
		 * The lowest value in the contiguous error block that starts at -1.
		 */
		public static final int WIFIAPP_RET_PAR_ERR			= -21;
	};

	public class cNotify
	{
		/**
		 * Notification tokens are plain text beginning with "dv ". The strings the app sends in
		 * cCommand begin with "app " instead.
		 */
		public static final String DV_FREEPICNUM	= "dv freePicNum";
		public static final String DV_BATTERY		= "dv battery";
		public static final String DV_STATUS		= "dv status";
		public static final String DV_MAXRECTIME	= "dv maxRecTime";
		public static final String DV_CAPFOV		= "dv capFOV";
		public static final String DV_MOVIEFOV		= "dv movieFOV";
		public static final String DV_CAPFOVMASK	= "dv capFOVMask";
		public static final String DV_MOVIEFOVMASK	= "dv movieFOVMask";
	};

	public class cResponse
	{
		/**
		 * Responses follow the pattern "dv <item> rslt". DV_RESPONSE and DV_HEARTBEAT do not
		 * follow it.
		 */
		public static final String DV_RESPONSE			= "dv ack";
		public static final String DV_RECORD_RSLT		= "dv record rslt";
		public static final String DV_QUERY_RSLT		= "dv query rslt";
		public static final String DV_CAP_RSLT			= "dv cap rslt";
		public static final String DV_CHANGEMODE_RSLT	= "dv changeMode rslt";
		public static final String DV_DATE_RSLT			= "dv date rslt";
		/**
		 * "dv heartBeat" is a prefix of "dv heartBeat rslt" on the next line. A startsWith test
		 * against DV_HEARTBEAT therefore also matches the result string, so check the longer token
		 * first if the two must be told apart.
		 */
		public static final String DV_HEARTBEAT			= "dv heartBeat";
		public static final String DV_HEARTBEAT_RSLT	= "dv heartBeat rslt";
		public static final String DV_SETCAPSIZE_RSLT	= "dv capSize rslt";
		public static final String DV_SETCAPFOV_RSLT	= "dv capFOV rslt";
		public static final String DV_SETCAPWB_RSLT		= "dv capWB rslt";
		public static final String DV_SETMOVIEWB_RSLT	= "dv movieWB rslt";
		public static final String DV_SETCAPBURST_RSLT	= "dv capBurst rslt";
		public static final String DV_SETMOVIESIZE_RSLT	= "dv movieSize rslt";
		public static final String DV_SETMOVIEFOV_RSLT	= "dv movieFOV rslt";
		public static final String DV_GPS_RSLT			= "dv GPS rslt";
	};

	public class cFileType
	{
		/**
		 * File kinds numbered 1 to 4, with no zero entry.
		 */
		public static final int FILE_TYPE_THM			= 1;
		public static final int FILE_TYPE_SCN			= 2;
		public static final int FILE_TYPE_JPG			= 3;
		public static final int FILE_TYPE_VIDEO			= 4;
	};

	/**
	 * Same value as cReturnID.WIFIAPP_RET_OK.
	 */
	public static final int status_OK = 0;

	/* Related parameter values from the application */
	public class PARA_CARDSTATE
	{
		/**
		 * Card states 0 to 2; zero is the removed state.
		 */
		public static final int CARD_REMOVED 	= 0;
		public static final int CARD_INSERTED 	= 1;
		public static final int CARD_LOCKED 	= 2;
	}; //Parameter of CardState
	
	public class PRAR_MOVIE_ACTION
	{
		/**
		 * Stop is 0 and start is 1. Appending one to cCommand.APP_NVT_RECORD gives a request
		 * ending in cmd=2001&par=1 for start.
		 */
		public static final int WIFIAPP_MOVIE_RECORD_STOP  	=0;
		public static final int WIFIAPP_MOVIE_RECORD_START 	=1;
	};  //Parameter of Video Action	

	public class WiFi_App_Mode
 	{
		/**
		 * Appending one of these to APP_NVT_CHANGEMODE gives, for movie mode, a request ending in
		 * cmd=3001&par=1.
		 */
		public static final int WIFI_APP_MODE_PHOTO 	 =0x00;
		public static final int WIFI_APP_MODE_MOVIE 	 =0x01;
		public static final int WIFI_APP_MODE_PLAYBACK =0x02;
	};

	public class PHOTO_SIZE
	{
		/**
		 * Indices run from the largest size down to VGA. PHOTO_SIZE_ID_MAX (6) is the count, so
		 * valid values are 0 to 5. For example, PHOTO_SIZE_5M appended to APP_NVT_CAPSIZE gives
		 * cmd=1002&par=3.
		 */
		public static final int PHOTO_SIZE_12M   = 0;
		public static final int PHOTO_SIZE_10M   = 1;
		public static final int PHOTO_SIZE_8M    = 2;
		public static final int PHOTO_SIZE_5M    = 3;
		public static final int PHOTO_SIZE_3M    = 4;
		public static final int PHOTO_SIZE_VGA   = 5;
		public static final int PHOTO_SIZE_ID_MAX= 6;
	};

	public class PARA_CYCLICREC
	{
		/**
		 * Zero turns cyclic recording off. MOVIE_CYCLICREC_ID_MAX (4) is the count, not a setting.
		 */
		public static final int MOVIE_CYCLICREC_OFF	= 0;
		public static final int MOVIE_CYCLICREC_3MIN	= 1;
		public static final int MOVIE_CYCLICREC_5MIN	= 2;
		public static final int MOVIE_CYCLICREC_10MIN	= 3;
		public static final int MOVIE_CYCLICREC_ID_MAX  = 4;
	};

	public class PARA_ONOFF
	{
		/**
		 * Shared off/on pair for the switch-style commands whose cCommand strings end in "&par=",
		 * such as HDR, audio and motion detection.
		 */
		public static final int WIFI_APP_PARA_OFF  = 0;
		public static final int WIFI_APP_PARA_ON	= 1;
	};

	public class PARA_EV
	{
		/**
		 * Thirteen entries with EV_00 at index 6, the middle, and six entries on each side.
		 * EV_SETTING_MAX (13) is the count, so valid indices are 0 to 12.
		 */
		public static final int EV_P20			= 0;
		public static final int EV_P16			= 1;
		public static final int EV_P13			= 2;
		public static final int EV_P10			= 3;
		public static final int EV_P06			= 4;
		public static final int EV_P03			= 5;
		public static final int EV_00			= 6;
		public static final int EV_N03			= 7;
		public static final int EV_N06			= 8;
		public static final int EV_N10			= 9;
		public static final int EV_N13			= 10;
		public static final int EV_N16			= 11;
		public static final int EV_N20			= 12;
		public static final int EV_SETTING_MAX	= 13;
	};

	public class PARA_POWEROFF
	{
		/**
		 * Index 0 is POWER_ON. POWEROFF_SETTING_MAX (6) is the count, so valid indices are 0 to 5.
		 */
		public static final int POWER_ON			= 0;
		public static final int POWER_1MIN		= 1;
		public static final int POWER_2MIN		= 2;
		public static final int POWER_3MIN		= 3;
		public static final int POWER_5MIN		= 4;
		public static final int POWER_10MIN		= 5;
		public static final int POWEROFF_SETTING_MAX	= 6;
	};

	public class BATTERY_ST 
	{
		/**
		 * Six states, 0 to 5. BATTERY_STATUS_TOTAL_NUM equals that count and is not a state
		 * itself.
		 */
		public static final int BATTERY_FULL			= 0;
		public static final int BATTERY_MED				= 1;
		public static final int BATTERY_LOW				= 2;
		public static final int BATTERY_EMPTY			= 3;
		public static final int BATTERY_EXHAUSTED	= 4;
		public static final int BATTERY_CHARGE		= 5;	
		public static final int BATTERY_STATUS_TOTAL_NUM = 6;
	};	

	public class FS_STATUS
	{
		/**
		 * These values, 3024 to 3029, are the same numbers as cCommandID GET_CARD_STATUS through
		 * GET_SSID_PASSPHRASE. A bare number cannot show which table it belongs to, so the message
		 * it arrives in has to decide.
		 */
		public static final int FS_DISK_ERROR					  = 3024;
		public static final int FS_UNKNOWN_FORMAT			  = 3025;
		public static final int FS_UNFORMATTED			      = 3026;
		public static final int FS_NOT_INIT					  = 3027;
		public static final int FS_INIT_OK					  = 3028;
		public static final int FS_NUM_FULL					  = 3029;
	};

	//Command definition
	public class cCommand
	{
		/**
		 * Every request string below that holds "cmd=" starts with this prefix, except the
		 * thumbnail, screen and movie-info pairs, which split host and query.
		 */
		public static final String APP_NVT_CMD_PREFIX = "http://192.168.1.254/?custom=1&cmd=";
		/**
		 * Java concatenation of a String and an int appends the decimal digits, so this constant
		 * ends in cmd=1001 and needs nothing appended.
		 */
		public static final String APP_NVT_CAP = APP_NVT_CMD_PREFIX + 1001;//WIFIAPP_CMD_CAPTURE;
		/**
		 * A "&par=" ending means the caller must append an integer index from one of the parameter
		 * tables before sending.
		 */
		public static final String APP_NVT_CAPSIZE = APP_NVT_CMD_PREFIX + 1002 + "&par=";//WIFIAPP_CMD_CAPTURESIZE
		public static final String APP_NVT_FREE_CAP_NUM = APP_NVT_CMD_PREFIX + 1003;//WIFIAPP_CMD_FREE_PIC_NUM
		public static final String APP_NVT_RECORD = APP_NVT_CMD_PREFIX + 2001 + "&par=";//WIFIAPP_CMD_RECORD
		public static final String APP_NVT_MOVIE_RECORD_SIZE = APP_NVT_CMD_PREFIX + 2002 + "&par=";//WIFIAPP_CMD_MOVIE_REC_SIZE
		public static final String APP_NVT_CYCLIC_RECORD = APP_NVT_CMD_PREFIX + 2003 + "&par=";//WIFIAPP_CMD_CYCLIC_REC
		public static final String APP_NVT_MOVIE_HDR = APP_NVT_CMD_PREFIX + 2004 + "&par=";//WIFIAPP_CMD_MOVIE_HDR
		public static final String APP_NVT_MOVIE_EV = APP_NVT_CMD_PREFIX + 2005 + "&par=";//WIFIAPP_CMD_MOVIE_EV
		public static final String APP_NVT_MOTION_DETECT = APP_NVT_CMD_PREFIX + 2006 + "&par=";//WIFIAPP_CMD_MOTION_DET
		public static final String APP_NVT_MOVIE_AUDIO = APP_NVT_CMD_PREFIX + 2007 + "&par=";//WIFIAPP_CMD_MOVIE_AUDIO
		public static final String APP_NVT_MOVIE_DATE_PRINT = APP_NVT_CMD_PREFIX + 2008 + "&par=";//WIFIAPP_CMD_DATEIMPRINT
		/**
		 * Constants with no suffix are complete requests and are sent as they are.
		 */
		public static final String APP_NVT_MOVIE_MAX_REC_TIME = APP_NVT_CMD_PREFIX + 2009;//WIFIAPP_CMD_MAX_RECORD_TIME
		public static final String APP_NVT_MOVIE_GSENSOR_SENSE = APP_NVT_CMD_PREFIX + 2011 + "&par=";//WIFIAPP_CMD_MOVIE_GSENSOR_SENS
		public static final String APP_NVT_AUTO_RECORD = APP_NVT_CMD_PREFIX + 2012 + "&par=";//WIFIAPP_CMD_SET_AUTO_RECORDING
		/**
		 * A "&str=" ending takes free text rather than a table index, as the bitrate, SSID,
		 * passphrase, date and time commands do.
		 */
		public static final String APP_NVT_MOVIE_REC_BITRATE = APP_NVT_CMD_PREFIX + 2013 + "&str=";//WIFIAPP_CMD_MOVIE_REC_BITRATE
		public static final String APP_NVT_MOVIE_LIVEVIEW_BITRATE = APP_NVT_CMD_PREFIX + 2014 + "&str=";//WIFIAPP_CMD_MOVIE_LIVEVIEW_BITRATE
		public static final String APP_NVT_MOVIE_LIVEVIEW_START = APP_NVT_CMD_PREFIX + 2015 + "&par=";//WIFIAPP_CMD_MOVIE_LIVEVIEW_START
		public static final String APP_NVT_MOVIE_REC_TIME = APP_NVT_CMD_PREFIX + 2016;//WIFIAPP_CMD_MOVIE_RECORDING_TIME
		public static final String APP_NVT_RAW_ENCODE = APP_NVT_CMD_PREFIX + 2017;//WIFIAPP_CMD_MOVIE_REC_TRIGGER_RAWENC
		public static final String APP_NVT_GET_RAW_ENCODE_JPG = APP_NVT_CMD_PREFIX + 2018;//WIFIAPP_CMD_MOVIE_GET_RAWENC_JPG
		
		public static final String APP_NVT_CHANGEMODE = APP_NVT_CMD_PREFIX + 3001 + "&par=";//WIFIAPP_CMD_MODECHANGE
		public static final String APP_NVT_QUERY = APP_NVT_CMD_PREFIX + 3002;//WIFIAPP_CMD_QUERY
		/**
		 * The SSID and passphrase text is appended directly, so any characters with special
		 * meaning in a URL query would need encoding by the caller.
		 */
		public static final String APP_NVT_SET_SSID = APP_NVT_CMD_PREFIX + 3003 + "&str=";//WIFIAPP_CMD_SET_SSID
		public static final String APP_NVT_SET_PASSPHRASE = APP_NVT_CMD_PREFIX + 3004 + "&str=";//WIFIAPP_CMD_SET_PASSPHRASE
		public static final String APP_NVT_DATE = APP_NVT_CMD_PREFIX + 3005 + "&str=";//WIFIAPP_CMD_SET_DATE
		public static final String APP_NVT_TIME = APP_NVT_CMD_PREFIX + 3006 + "&str=";//WIFIAPP_CMD_SET_TIME
		public static final String APP_NVT_POWEROFF = APP_NVT_CMD_PREFIX + 3007 + "&par=";//WIFIAPP_CMD_POWEROFF
		public static final String APP_NVT_LANGUAGE = APP_NVT_CMD_PREFIX + 3008 + "&par=";//WIFIAPP_CMD_LANGUAGE
		public static final String APP_NVT_TV_FORMAT = APP_NVT_CMD_PREFIX + 3009 + "&par=";//WIFIAPP_CMD_TVFORMAT
		/**
		 * Formatting takes a "&par=" argument even though the command has no parameter table in
		 * this file.
		 */
		public static final String APP_NVT_FORMAT_SD = APP_NVT_CMD_PREFIX + 3010 + "&par=";//WIFIAPP_CMD_FORMAT
		public static final String APP_NVT_SYSTEM_RESET = APP_NVT_CMD_PREFIX + 3011;//WIFIAPP_CMD_SYSRESET
		public static final String APP_NVT_GET_VERSION = APP_NVT_CMD_PREFIX + 3012;//WIFIAPP_CMD_VERSION
		public static final String APP_NVT_START_FW_UPDATE = APP_NVT_CMD_PREFIX + 3013;//WIFIAPP_CMD_FWUPDATE
		public static final String APP_NVT_QUERY_CURRENT_STATUS = APP_NVT_CMD_PREFIX + 3014;//WIFIAPP_CMD_QUERY_CUR_STATUS
		public static final String APP_NVT_GET_FILE_LIST = APP_NVT_CMD_PREFIX + 3015;//WIFIAPP_CMD_FILELIST
		public static final String APP_NVT_HEARTBEAT = APP_NVT_CMD_PREFIX + 3016;//WIFIAPP_CMD_HEARTBEAT
		public static final String APP_NVT_GET_SD_FREE_SPACE = APP_NVT_CMD_PREFIX + 3017;//WIFIAPP_CMD_DISK_FREE_SPACE
		public static final String APP_NVT_RECONNECT_WIFI = APP_NVT_CMD_PREFIX + 3018;//WIFIAPP_CMD_RECONNECT_WIFI
		public static final String APP_NVT_GET_BATTERY_LEVEL = APP_NVT_CMD_PREFIX + 3019;//WIFIAPP_CMD_GET_BATTERY
		public static final String APP_NVT_SAVE_MENU_INFO = APP_NVT_CMD_PREFIX + 3021;//WIFIAPP_CMD_SAVE_MENUINFO
		public static final String APP_NVT_GET_HW_CAPACITY = APP_NVT_CMD_PREFIX + 3022;//WIFIAPP_CMD_GET_HW_CAP
		public static final String APP_NVT_REMOVE_LAST_USER = APP_NVT_CMD_PREFIX + 3023;//WIFIAPP_CMD_REMOVE_USER
		public static final String APP_NVT_GET_SD_STATUS = APP_NVT_CMD_PREFIX + 3024;//WIFIAPP_CMD_GET_CARD_STATUS
		public static final String APP_NVT_GET_DOWNLOAD_URL = APP_NVT_CMD_PREFIX + 3025;//WIFIAPP_CMD_GET_DOWNLOAD_URL
		public static final String APP_NVT_GET_UPDATE_FW_PATH = APP_NVT_CMD_PREFIX + 3026;//WIFIAPP_CMD_GET_UPDATEFW_PATH
		public static final String APP_NVT_SET_PIP_STYLE = APP_NVT_CMD_PREFIX + 3028 + "&par=";//WIFIAPP_CMD_SET_PIP_STYLE
		public static final String APP_NVT_GET_SSID_PASSPHRASE = APP_NVT_CMD_PREFIX + 3029;//WIFIAPP_CMD_GET_SSID_PASSPHRASE
		public static final String APP_NVT_GET_MOVIE_SIZE_CAPACITY = APP_NVT_CMD_PREFIX + 3030;//WIFIAPP_CMD_QUERY_MOVIE_SIZE
		/**
		 * Carries its argument already ("&str=all"), so it is complete as written, unlike the
		 * other "&str=" commands.
		 */
		public static final String APP_NVT_QUERY_MENU_ITEM = APP_NVT_CMD_PREFIX + 3031 + "&str=all";//WIFIAPP_CMD_QUERY_MENUITEM
		/**
		 * Prefix ends in "/" and the postfix starts with "?". Placing a file path between them
		 * gives a request for that path with query cmd=4001.
		 */
		public static final String APP_NVT_GET_THM_PREFIX = "http://192.168.1.254/";
		public static final String APP_NVT_GET_THM_POSTFIX = "?custom=1&cmd=" + 4001;//WIFIAPP_CMD_THUMB;
		/**
		 * Same split as the thumbnail pair, but the postfix carries 4002.
		 */
		public static final String APP_NVT_GET_SCN_PREFIX = "http://192.168.1.254/";
		public static final String APP_NVT_GET_SCN_POSTFIX = "?custom=1&cmd=" + 4002;// WIFIAPP_CMD_SCREEN;
		/**
		 * The file to delete is appended as text after "&str=".
		 */
		public static final String APP_NVT_DELETE_A_FILE = APP_NVT_CMD_PREFIX + 4003 + "&str=";//WIFIAPP_CMD_DELETE_ONE
		public static final String APP_NVT_DELETE_ALL_FILE = APP_NVT_CMD_PREFIX + 4004;//WIFIAPP_CMD_DELETE_ALL
		/**
		 * Only the host root, with no command number. Whatever is appended forms the whole path of
		 * the request.
		 */
		public static final String APP_NVT_GET_JPG_VIDEO = "http://192.168.1.254/";
		/**
		 * Built and joined like the thumbnail pair, with 4005 in the postfix.
		 */
		public static final String APP_NVT_GET_MOVIE_INFO_PREFIX = "http://192.168.1.254/";
		public static final String APP_NVT_GET_MOVIE_INFO_POSTFIX = "?custom=1&cmd=" + 4005;//WIFIAPP_CMD_MOVIE_FILE_INFO

		/**
		 * Text tokens rather than URLs, each ending in a space so that a value can follow
		 * directly. They match the "dv ... rslt" replies in cResponse, for example capFOV with
		 * DV_SETCAPFOV_RSLT.
		 */
		public static final String APP_NVT_CAPBURST = "app capBurst ";
		public static final String APP_NVT_CAPFOV = "app capFOV ";
		public static final String APP_NVT_CAPWB = "app capWB ";
		public static final String APP_NVT_MOVIEWB = "app movieWB ";
		public static final String APP_NVT_SETGPS = "app GPS ";
		public static final String APP_NVT_MOVIEFOV = "app movieFOV ";
		public static final String APP_NVT_MOVIESIZE = "app movieSize ";
		/**
		 * Unlike the other "app " tokens, this one has no trailing space, so appending a value
		 * runs straight on after "sts".
		 */
		public static final String APP_NVT_NOTIFY_ACK = "app ack_sts";
	};

}
