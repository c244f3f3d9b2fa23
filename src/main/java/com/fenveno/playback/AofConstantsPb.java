/*
 * Shared constants for the playback side: saved-setting keys, download queue priorities and item
 * kinds, camera request codes, screen-update message codes, file and location type codes, HTTP
 * result codes, storage folder names, render modes and fragment flags. The values are grouped by
 * purpose, and numbers repeat across groups: 0x32 is both a download item kind and the
 * delete-start message. A code therefore only has meaning within the group it was taken from. Most
 * members are final, but the thumbnail and big-picture sizes are not, so a write to them changes
 * the size every reader sees.
 */
package com.fenveno.playback;

public class AofConstantsPb {
	
	// information of phone connect
	public static final int    SEL_PHONE   = 0x02;
	public static final int    SEL_CAMERA  = 0x01;
	// old connect or new connect identification
	public static final String PB_SAVE_INFO_IS_CAMERA_SELECTED = "IS_CAMERA_SELECTED";
	/**
	 * Keys for stored playback settings; they are plain strings, so if one is renamed, a lookup
	 * with the new text will not find a value saved under the old one.
	 */
	public static final String PB_SAVE_INFO_MAC            = "CAMERA_MAC";
	public static final String PB_SAVE_INFO_PRODUCT_NAME   = "CAMERA_PRODUCT_NAME";
	public static final String PB_SAVE_INFO_SSID           = "CAMERA_SSID";
	public static final String PB_SAVE_INFO_PHONE_SEL      = "CAMERA_PHONE_SEL";
	public static final String PB_SAVE_INFO_MENU_DLSIZE    = "MENU_DLSIZE";
	public static final String PB_SAVE_INFO_WORKING_DIR    = "WORKING_DIR";
	//----------------------------------------------------------------------------
	public static final int DOWNLOADER_TYPE_HFS   = 0x01;
	public static final int DOWNLOADER_TYPE_FTP  = 0x02;
	
	// 下载队列优先度
	public static final int DOWNLOAD_HIGH_QUEUE  = 0x01;
	/**
	 * Priority numbers rise as priority falls: high is 1 and low is 3.
	 */
	public static final int DOWNLOAD_MID_QUEUE   = 0x02;
	public static final int DOWNLOAD_LOW_QUEUE   = 0x03;

	// 下载队列项目类别
	public static final int DOWNLOAD_TYPE_SINGLE_KIND   = 0x32;
	/**
	 * Item kinds run 0x32 to 0x35 and do not overlap the queue priorities 1 to 3.
	 */
	public static final int DOWNLOAD_TYPE_SINGLE_FILE   = 0x33;
	public static final int DOWNLOAD_TYPE_COMBINED_KIND = 0x34;
	public static final int DOWNLOAD_TYPE_TWIN_FILES    = 0x35;

	// 连接状况返回值
	public static final int ACT_REQUEST_CONNECT_STATE    = -1879048240;
	// 请求获取下载尺寸
	public static final int ACT_REQUEST_GET_DLSIZE       = -1879048224;
	// 发送选择的下载尺寸给相机
	public static final int ACT_REQUEST_CHANGE_DLSIZE    = -1879048208;
	
	// 请求数据返回的Gsensor setting
	public static final int ACT_REQUEST_GET_GSENSOR_SETTING    = -1879048230;
	// 发送选择的Gsensor setting给相机
	public static final int ACT_REQUEST_CHANGE_GSENSOR_SETTING = -1879048229;
	
	// 回放菜单中的下载尺寸选项
	public static final  int PB_MENU_DLSIZE_ORIGINAL   	    = 0x00000000;
	/**
	 * Download-size menu choices: the original size is 0 and the reduced size is 1.
	 */
	public static final  int PB_MENU_DLSIZE_2M_VGA          = 0x00000001;
	
	// Bundle key
	public static final  String BUNDLE_KEY_PARA_VALUE_DLSIZE = "aofFrg.paravalue.dlsize";
	public static final  String BUNDLE_KEY_PARA_STATE_DLSIZE = "aofFrg.parastate.dlsize";
	/**
	 * The G-sensor key uses a different prefix from the two download-size keys, so each key must
	 * be matched exactly as written.
	 */
	public static final  String BUNDLE_KEY_PARA_VALUE_GSENSOR_SETTING = "aoFrg.pb.key.para.value.gsensor.setting";
	
	// 更新页面的Category
    public static final int      PB_MSG_DOWNLOAD_ALL_FINISH = 0x25;
    /**
     * Download messages use 0x22 to 0x25 and delete messages use 0x32 to 0x34; every code in this
     * message group is distinct, so one handler can tell them all apart.
     */
    public static final int      PB_MSG_DOWNLOAD_INIT_COUNT = 0x22;
    public static final int      PB_MSG_START_TO_DOWNLOAD   = 0x24;
    public static final int      PB_MSG_READY_TO_DOWNLOAD   = 0x23;
    public static final int      PB_MSG_DELETE_FILES_FINISH = 0x34;
    public static final int      PB_MSG_DELETE_FILES_PROCESSING = 0x33;
    public static final int      PB_MSG_DELETE_FILES_START      = 0x32;
    public static final int      PB_MSG_CLOSE_DIALOG_BOX        = 0x51;
    // 更新页面的Category
    public static final int      PB_MSG_SCN_PIC_READY           = 0x53;
    public static final int      PB_MSG_SHOW_FIRST_PIC          = 0x52;
    public static final int      PB_MSG_NO_FILE                 = 0x50;
    public static final int 	 PB_MSG_XMLPARSE_FINISH			= 0xc9;
    // 上传相关的消息
    public static final int      PB_MSG_UPLOAD_START            = 90;
    /**
     * Upload messages are written in decimal: 90 to 93 equal 0x5A to 0x5D, just above the picture
     * messages 0x50 to 0x53.
     */
    public static final int      PB_MSG_UPLOAD_SUCCESS          = 91;
    public static final int      PB_MSG_UPLOAD_FAIL             = 92;
    public static final int      PB_MSG_UPLOAD_FINISH           = 93;
	
    // 支持的最大视频分辨率
    public static final int      PB_SUPPORT_MAX_VIDEO_RESOLUTION_WITH    = 1920;
    public static final int      PB_SUPPORT_MAX_VIDEO_RESOLUTION_HEIGHT  = 1080;
    
    // 定义几个可能的视频格式类别
    public static final int      VIDEO_TYPE_MOV   = 0x01;
    /**
     * Video container kinds; 0 is not assigned to either of them.
     */
    public static final int      VIDEO_TYPE_MP4   = 0x02;
    
    // 定义获取的类型为文件或是目录
    public static final int      FILE_TYPE_NULL       = 0x00;
    /**
     * FILE_TYPE_NULL is 0 and the known kinds run from 1 to 9; FILE_TYPE_UNKNOWN is 0x1E (30),
     * which leaves room above 9.
     */
    public static final int      FILE_TYPE_THM        = 0x01;
    public static final int      FILE_TYPE_SCN        = 0x02;
    public static final int      FILE_TYPE_JPG        = 0x03;
    public static final int      FILE_TYPE_VIDEO      = 0x04;
    public static final int      FILE_TYPE_XML_5      = 0x05;
    public static final int      FILE_TYPE_XML_20     = 0x06;
    public static final int      FILE_TYPE_XML_40     = 0x07;
    public static final int      FILE_TYPE_XML_ALL    = 0x08;
    public static final int      FILE_TYPE_XML_ONLY   = 0x09;
    public static final int      FILE_TYPE_UNKNOWN    = 0x1E;

    public static final String   FILENAME_PREFIX_JPG   	= "aofjpg";
    public static final String   FILENAME_PREFIX_VIDEO 	= "aofvideo";
    
    /**
     * These sizes are not final, so any code may reassign them, and the change applies to every
     * later reader in the process.
     */
    public static int THUMBNAIL_WIDTH    = 250; // thumbnail image standard width
    public static int THUMBNAIL_HEIGHT   = 250; // thumbnail image standard height
    /**
     * Spacing in pixels between neighbouring thumbnails, horizontally and vertically.
     */
    public static int THUMBNAIL_WIDTH_GAP   = 2; // thumbnail image standard width gap
    public static int THUMBNAIL_HEIGHT_GAP  = 2; // thumbnail image standard height gap
    public static int BIG_PIC_WIDTH      = 500; // big image standard width
    public static int BIG_PIC_HEIGHT     = 500; // big image standard height
    
    // 下载和删除的操作，采用不同的返回值，
    public static final int      FILE_ACTION_NONE     = 0;
    /**
     * FILE_ACTION_NONE is 0, so a zero value means neither a download nor a delete.
     */
    public static final int      FILE_ACTION_DOWNLOAD = 1;
    public static final int      FILE_ACTION_DELETE 		 = 2;
    
    // HTTP 下载和删除的操作
    public static final int      HTTP_ACTION_DOWNLOAD = 1;
    /**
     * The HTTP action codes have the same numbers as FILE_ACTION_DOWNLOAD and FILE_ACTION_DELETE
     * (1 and 2).
     */
    public static final int      HTTP_ACTION_DELETE   = 2;
    // HTTP 下载返回值
    public static final int      HTTP_DOWNLOAD_CANCEL = 3;
    /**
     * The download results are not declared in numeric order; sorted, they are fail 0, success 1,
     * regen 2, cancel 3, resume 4 and not found 5.
     */
    public static final int      HTTP_DOWNLOAD_NOTFOUND = 5;
    public static final int      HTTP_DOWNLOAD_RESUME = 4;
    public static final int      HTTP_DOWNLOAD_FAIL   = 0;
    public static final int      HTTP_DOWNLOAD_SUCCESS = 1;
    public static final int      HTTP_DOWNLOAD_REGEN  = 2;
    // HTTP 删除返回状态值
    public static final int      HTTP_DELETE_FAIL     = 0;
    /**
     * Delete results use 0 for failure and 1 for success, the same numbers as the download fail
     * and success results.
     */
    public static final int      HTTP_DELETE_SUCCESS  = 1;
    // 文件位置类别
    public static final int      LOC_TYPE_LOCAL_RAW  = 102;
    /**
     * The local location kinds run from 100 to 105, and the server is 106.
     */
    public static final int      LOC_TYPE_LOCAL_THUMBNAIL_PHONE = 101;
    public static final int      LOC_TYPE_LOCAL_THUMBNAIL_CAMERA = 100;

    public static final int      LOC_TYPE_LOCAL_SCNNAIL_CAMERA = 104;

    public static final int      LOC_TYPE_SERVER         = 106;
    public static final int      LOC_TYPE_LOCAL_SCNNAIL_PHONE = 105;

    /**
     * A lost location code is a local code plus LOC_TYPE_LOST_OFFSET, and the first lost code is
     * LOC_TYPE_LOST_START.
     */
    public static final int      LOC_TYPE_LOST_START           = 200;
    public static final int      LOC_TYPE_LOST_OFFSET          = 100;
    /**
     * 200 also equals LOC_TYPE_LOCAL_THUMBNAIL_CAMERA (100) plus the offset of 100, so this code
     * follows the same rule as the one below.
     */
    public static final int      LOC_TYPE_LOST_THUMBNAIL_CAMERA = LOC_TYPE_LOST_START;
    /**
     * 104 + 100 = 204.
     */
    public static final int      LOC_TYPE_LOST_SCNNAIL_CAMERA  = LOC_TYPE_LOCAL_SCNNAIL_CAMERA + LOC_TYPE_LOST_OFFSET;


    public static final String   LOG_TAG_PREFIX     = "[CommonApp]";

    public static final String   Dir_Media    =	"/PIXPRO Image";
    /**
     * Subfolder names start with "/.", so each one joins a base path as a dot-named folder, which
     * Unix-like file listings hide by default.
     */
    public static final String   Dir_Phone    =	"/.Phone";
    public static final String   Dir_Camera   =	"/.Camera";
    public static final String   Dir_Thmnail  = "/.Thmnail";
    public static final String   Dir_Scnnail  = "/.Scnnail";
    public static final String   Dir_Raw      = "";
    public static final String   Dir_Database = "/.Database";
    public static final String   Dir_Temp     = "/.Temp";
    
    // 分享出去的视频文件类别
   	public static final int       VRSHARE_TYPE_GLOBAL         = 0x01;
    public static final int       VRSHARE_TYPE_EQURIRECTANGULAR  = 0x02;
    
    // 定义render显示模式
   	public static final int       RENDER_UNFOLD_MODE_INIT          = -1;
    /**
     * INIT (-1) lies outside the real modes, which take the values 0, 1, 2, 3, 6 and 9, so it can
     * mark that no mode has been chosen yet.
     */
    public static final int       RENDER_UNFOLD_MODE_FRONT         = 0x00;
    public static final int       RENDER_UNFOLD_MODE_SEGMENT       = 0x01;
    public static final int       RENDER_UNFOLD_MODE_RING          = 0x02;
    public static final int       RENDER_UNFOLD_MODE_DOME          = 0x03;
    public static final int       RENDER_UNFOLD_MODE_PANORAMA      = 0x06;
    public static final int       RENDER_UNFOLD_MODE_INDOME        = 0x09;
    
    public static final String PB_CHECK_DEVICE_CONNECT_STATE  = "aofFrg.pb.checkdevice.connect.state";
    
    // EXIF
    public static final int EXIF_FILE_TYPE_JPG   = 0;
    /**
     * EXIF source kinds: a picture is 0 and a video is 1.
     */
    public static final int EXIF_FILE_TYPE_VIDEO = 1;
    
    // fragment intent action
    public static final long FRAGMENT_PREVIOUS     = 0x01;
    /**
     * Each fragment code is a separate bit, so codes can be combined with OR into one mask and
     * tested with AND; for example, index viewer plus video player gives 0x02 | 0x20 = 0x22.
     */
    public static final long FRAGMENT_INDEX_VIEWER = 0x02;
    public static final long FRAGMENT_IMAGE_VIEWER = 0x04;
    public static final long FRAGMENT_DOWNLOAD_BOX = 0x08;
    public static final long FRAGMENT_CANCEL_BOX   = 0x10;
    public static final long FRAGMENT_VIDEO_PLAYER = 0x20;
    public static final long FRAGMENT_NOTICE_VIEWER= 0x40;
    public static final long FRAGMENT_SPINNER      = 0x80;
    public static final long FRAGMENT_VRSHARE      = 0x100;
    
    /**
     * Preference key for whether the slow video-playback box is shown.
     */
    public static final String SHAREDPREFERENCES_VIDEO_PLAY_SLOW_BOX_SHOW = "video_play_slow_box_show";
    
}
