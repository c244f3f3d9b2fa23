/*
 * Collects the fixed values shared across playback: request and result codes, action flags,
 * fragment bit flags, state, download, location and message codes, Bundle, Intent and preference
 * key strings, storage folder names, and rendering defaults for the unfold modes. It has no
 * methods, and other classes read these static fields directly. Most fields are static final with
 * constant initializers, so the compiler copies their values into each class that reads them, and
 * changing one means rebuilding those readers. The exceptions are the two folder names built from
 * AoScopedStorage, which are computed when the class initializes, and the thumbnail size and gap
 * fields, which are not final.
 */
package com.ao.pixpro.playback;

/**
 * Declares only static fields, so callers always go through the class name and never need an
 * instance.
 */
public class AoConstantsPb
{
    //!-- Power User Define Start --!//
    public static final int     AO_USING_OPEN_GL_VERSION            = 0;

    /**
     * As a compile-time constant false, any if (bMeasureTime) block that reads it is known to be
     * dead at compile time, and javac leaves that code out; setting it to true only takes effect
     * once every reader is rebuilt.
     */
    public static final boolean bMeasureTime                        = false;
    //!-- Power User Define End --!//
    public static final String LOG_TAG_PREFIX = "[AO]";
    //Tweak Preferences
    public static final String MyPREFERENCES = "MyPrefs";

    public static final String CAMERANAME = "PIXPRO";


    /**
     * These request codes, together with the four permission codes below them, are all distinct,
     * so comparing a returned code against one of them identifies exactly one request.
     */
    public static final int AO_REQCODE_TO_CHANGEPWD    = 40961;
    public static final int AO_REQCODE_TO_ABOUT        = 40962;
    /**
     * This is the key string under which a request code is carried. It is separate from the code
     * values themselves.
     */
    public static final String AO_REQCODE_KEY = "Ao_RequestCode_Key";
    public static final int AO_RLTCODE_DISCONNECT      = 45057;
    public static final int AO_RLTCODE_NFC_RECONNECT   = 45057;

    /**
     * These continue the numbering after the two request codes above (40963 to 40966), so they
     * never collide with them.
     */
    public static final int AO_GET_DELETE_FILE_PERMISSION   = 40963;
    public static final int AO_GET_REGEN_FILE_PERMISSION   = 40964;
    public static final int AO_MOVE_FILE_PERMISSION         = 40965;
    public static final int AO_CHOOSE_3RD_PARTY_PLAYER  = 40966;

    //!-- AO MENU ACTION ITEM ACTION FLAG --!//
    public static final int ACT_REQUEST_CHANGE_VR_SETTING   = -1879048255;
    /**
     * Action codes carried with a selected menu action item. Here GET_VR_SETTING is exactly one
     * below CHANGE_VR_SETTING (-1879048256 against -1879048255), and GET_GSENSOR_SETTING is
     * likewise one below CHANGE_GSENSOR_SETTING. The DLSIZE pair instead differs by 16, so the
     * pairs cannot be derived from each other by a fixed step.
     */
    public static final int ACT_REQUEST_GET_VR_SETTING      = -1879048256;
    public static final int ACT_REQUEST_CONNECT_STATE       = -1879048240;
    public static final int ACT_REQUEST_CHANGE_DLSIZE       = -1879048208;
    public static final int ACT_REQUEST_GET_DLSIZE          = -1879048224;
    /**
     * OPENMENU and CLOSEMENU differ by only 2, and SHOW_ABOUTUI is one above OPENMENU. These codes
     * must be matched exactly, never by a range test.
     */
    public static final int ACT_REQUEST_OPENMENU            = -2147483486;
    public static final int ACT_REQUEST_CLOSEMENU           = -2147483488;
    public static final int ACT_REQUEST_SHOW_ABOUTUI        = -2147483485;
    public static final int ACT_REQUEST_RE_APMODEINFO_UPDATE = -2147480829;
    public static final int ACT_REQUEST_CHANGE_GSENSOR_SETTING = -1879048229;
    public static final int ACT_REQUEST_GET_GSENSOR_SETTING = -1879048230;


    public static final String ACTION_ITEM_SELECTED = "ActionItemSelected";
    public static final String START_ACTIVITY_PLAYBACK = "StartActivityPlayback";

    //!-- Fragment flags --!//
    public static final String CURRENT_FRAGMENT = "CurrentFragment";
    public static final String PREVIOUS_FRAGMENT = "PreviousFragment";
    /**
     * Each fragment identifier is a single bit in a long (1, 2, 4, 8, then 32 up to 1024), so
     * several can be OR-ed into one mask. For example, FRAGMENT_INDEX_VIEWER |
     * FRAGMENT_IMAGE_VIEWER gives 6, and mask & FRAGMENT_IMAGE_VIEWER being non-zero tests for
     * that one fragment.
     */
    public static final long FRAGMENT_PREVIOUS = 1;
    public static final long FRAGMENT_INDEX_VIEWER = 2;
    public static final long FRAGMENT_IMAGE_VIEWER = 4;
    public static final long FRAGMENT_DOWNLOAD_BOX = 8;
    public static final long FRAGMENT_VIDEO_PLAYER = 32;
    public static final long FRAGMENT_NOTICE_VIEWER = 64;
    public static final long FRAGMENT_SPINNER = 128;
    public static final long FRAGMENT_VRSHARE = 256;
    public static final long FRAGMENT_EXPANDER_VIEWER = 512;
    public static final long FRAGMENT_VIDEO_EDITOR = 1024;
    //!-- Current State --!//
    public static final int CURRENT_STATE_NONE = 0;
    /**
     * States run from 0 to 6 with NONE at 0, so an int field that was never assigned reads as
     * CURRENT_STATE_NONE.
     */
    public static final int CURRENT_STATE_SHARE = 1;
    public static final int CURRENT_STATE_DELETE = 2;
    public static final int CURRENT_STATE_DOWNLOAD = 3;
    public static final int CURRENT_STATE_INDEXVIEWER = 4;
    public static final int CURRENT_STATE_SINGLEVIEWER = 5;
    public static final int CURRENT_STATE_VIDEOPLAYER = 6;
    /**
     * At 555 this lies outside the 0 to 6 state range, so it cannot be mistaken for one of those
     * states.
     */
    public static final int REQUEST_SLIDEMENU_CLOSED = 555;

    /**
     * These two codes are adjacent but distinct (101 and 100), so a handler can tell the two
     * results apart.
     */
    public static final int PLAYBACKVIEWREQUESTCODE = 101;
    public static final int SHARECOMPLETECODE = 100;

    //!-- Download Information Tag --!//
    public static final String PB_DOWNLOAD_INFO = "DOWNLOAD_INFO";
    /**
     * Each key string must match exactly between the code that saves a field and the code that
     * reads it back; a different spelling finds nothing.
     */
    public static final String PB_SAVE_INFO_IS_CAMERA_SELECTED = "IS_CAMERA_SELECTED";
    public static final String PB_SAVE_INFO_WORKING_DIR = "WORKING_DIR";
    public static final String PB_SAVE_INFO_MAC = "CAMERA_MAC";
    public static final String PB_SAVE_INFO_PRODUCT_NAME = "CAMERA_PRODUCT_NAME";
    public static final String PB_SAVE_INFO_SSID = "CAMERA_SSID";
    public static final String PB_SAVE_INFO_MENU_DLSIZE = "MENU_DLSIZE";
    public static final String PB_SAVE_INFO_PHONE_SEL = "CAMERA_PHONE_SEL";

    /**
     * The selection values start at 1, so an int left at its default of 0 matches neither camera
     * nor phone.
     */
    public static final int SEL_CAMERA = 1;
    public static final int SEL_PHONE = 2;

    //!-- Shared preferences keys --!//
    public static final String SHAREDPREFERENCES_DELETE = "delete_permission_check";
    /**
     * These are preference key strings. Changing one makes a previously stored value under the old
     * name unreachable.
     */
    public static final String SHAREDPREFERENCES_VIDEO_EDITOR_SLOW_BOX_SHOW = "video_editor_slow_box_show";
    public static final String SHAREDPREFERENCES_VIDEO_PLAY_SLOW_BOX_SHOW = "video_play_slow_box_show";

    //!-- HTTP Action Type --!//
    public static final int             HTTP_ACTION_DOWNLOAD                    = 1;
    public static final int             HTTP_ACTION_DELETE                      = 2;

    //!-- HTTP Action Delete Result --!//
    public static final int             HTTP_DELETE_FAIL                        = 0;
    /**
     * Delete results use 0 for failure and 1 for success, the same numbers as the download fail
     * and success codes below.
     */
    public static final int             HTTP_DELETE_SUCCESS                     = 1;

    //!-- HTTP Action Download Result --!//
    public static final int             HTTP_DOWNLOAD_FAIL                      = 0;
    /**
     * Download outcomes 0 to 9 are all distinct, so one switch can separate every case. Only 0 and
     * 1 share their numbers with the delete results above.
     */
    public static final int             HTTP_DOWNLOAD_SUCCESS                   = 1;
    public static final int             HTTP_DOWNLOAD_REGEN                     = 2;
    public static final int             HTTP_DOWNLOAD_CANCEL                    = 3;
    public static final int             HTTP_DOWNLOAD_RESUME                    = 4;
    public static final int             HTTP_DOWNLOAD_NOTFOUND                  = 5;
    public static final int             HTTP_DOWNLOAD_PAUSE                     = 6;
    public static final int             HTTP_DOWNLOAD_STORAGE_FULL              = 7;
    public static final int             HTTP_DOWNLOAD_NO_CONTENT                = 8;
    public static final int             HTTP_DOWNLOAD_DV_NO_RESPONSE            = 9;

    public static final int             REMAINING_STORAGE_FULL                  = 1;

    //!-- Playmode supported resolution --!//
    public static final int             PB_SUPPORT_MAX_VIDEO_RESOLUTION_WITH    = 1920;
    /**
     * Together with the width this gives a 1920 by 1080 limit, which is 1920 × 1080 = 2,073,600
     * pixels per frame.
     */
    public static final int             PB_SUPPORT_MAX_VIDEO_RESOLUTION_HEIGHT  = 1080;

    public static final String          ISDVINITIALOFF                          = "ISDVINITIALOFF";

    public static final int             CAMERA_CONNECT_OFF                      = 0;

    //!-- view angle of geometry --!//
    public static final int             VR_VIEW_ANGLE_0                         = 0;
    /**
     * These are codes from 0 to 3, not degrees: 90 maps to 1, 180 to 2, and minus 90 to 3, so they
     * must not be used directly in angle arithmetic.
     */
    public static final int             VR_VIEW_ANGLE_90                        = 1;
    public static final int             VR_VIEW_ANGLE_180                       = 2;
    public static final int             VR_VIEW_ANGLE_N90                       = 3;

    //!-- render unfold mode --!//
    public static final int             RENDER_UNFOLD_MODE_INIT                 = -1;
    /**
     * INIT is -1, meaning no mode has been chosen yet. The other codes are not contiguous (0 to 3,
     * then 6, 9, 10, 11 and 12), so they serve as identifiers and cannot index a dense array.
     */
    public static final int             RENDER_UNFOLD_MODE_FRONT                = 0;
    public static final int             RENDER_UNFOLD_MODE_SEGMENT              = 1;
    public static final int             RENDER_UNFOLD_MODE_RING                 = 2;
    public static final int             RENDER_UNFOLD_MODE_DOME                 = 3;
    public static final int             RENDER_UNFOLD_MODE_PANORAMA             = 6;
    public static final int             RENDER_UNFOLD_MODE_INDOME               = 9;
    public static final int             RENDER_UNFOLD_MODE_QUAD                 = 10;
    public static final int             RENDER_UNFOLD_MODE_HALFEQRECT           = 11;
    public static final int             RENDER_UNFOLD_MODE_HALFEQRECT2          = 12;

    //!-- PLAY SUB ACTIVITY --!//
    public static final String          INTENT_EXTRA_KEY_FILE_PATH              = "aoFrg.pb.extra.key.file.path";
    /**
     * Intent extra keys for the play sub-activity. The sender and the receiver must both use these
     * constants, because a differing string leaves the extra unread.
     */
    public static final String          INTENT_EXTRA_KEY_VIEWMODE               = "aoFrg.pb.extra.key.vr.viewmode";
    public static final String          INTENT_EXTRA_KEY_VR_FILE_TYPE           = "aoFrg.pb.extra.key.vr.file.type";
    public static final String          INTENT_EXTRA_KEY_EVENABLE               = "aoFrg.pb.extra.key.vr.enable.erindome.mode";
    /**
     * View modes start at 1, so a value of 0 matches neither mode.
     */
    public static final int             VIEW_MODE_UP                            = 1;
    public static final int             VIEW_MODE_DOWN                          = 2;
    /**
     * The file types run from 0 to 3 with FRONT at 0, so a default or unset int of 0 equals
     * VR_FILE_TYPE_FRONT.
     */
    public static final int             VR_FILE_TYPE_FRONT                      = 0;
    public static final int             VR_FILE_TYPE_SINGLEGLOBAL               = 1;
    public static final int             VR_FILE_TYPE_EQRECT                     = 2;
    public static final int             VR_FILE_TYPE_DUALGLOBAL                 = 3;

    /**
     * NONE is -1, while 0 is AP_MODE, so a never-assigned int field reads as AP_MODE rather than
     * as no device.
     */
    public static final int CURRENT_DEVICE_STATE_DEVICE_NONE        = -1;
    public static final int CURRENT_DEVICE_STATE_AP_MODE            = 0 ;
    public static final int CURRENT_DEVICE_STATE_NOT_CONNECT        = 1 ;
    public static final int CURRENT_DEVICE_STATE_NEED_TO_BROADCAST  = 2 ;
    public static final int CURRENT_DEVICE_STATE_DEVICE_NEED_INIT	= 3 ;
    public static final int CURRENT_DEVICE_STATE_DEVICE_ALREADY_INITED  = 4 ;

    //!-- VR sharing type --!//
    public static final int VRSHARE_TYPE_GLOBAL= 1;
    public static final int VRSHARE_TYPE_EQURIRECTANGULAR= 2;
    /**
     * ORIGINAL is 0, so an unset download-size int equals PB_MENU_DLSIZE_ORIGINAL.
     */
    public static final int PB_MENU_DLSIZE_ORIGINAL = 0;
    public static final int PB_MENU_DLSIZE_2M_VGA = 1;

    //!-- Top file type --!//
    public static final int FILE_TYPE_UNKNOWN                   = 30;
    /**
     * NULL is 0 and the concrete kinds run from 1 to 8. UNKNOWN is set apart at 30, so it never
     * falls inside that range.
     */
    public static final int FILE_TYPE_NULL                      = 0;
    public static final int FILE_TYPE_THM                       = 1;
    public static final int FILE_TYPE_SCN                       = 2;
    public static final int FILE_TYPE_JPG                       = 3;
    public static final int FILE_TYPE_VIDEO                     = 4;
    public static final int FILE_TYPE_XML_5                     = 5;
    public static final int FILE_TYPE_XML_20                    = 6;
    public static final int FILE_TYPE_XML_40                    = 7;
    public static final int FILE_TYPE_XML_ALL                   = 8;

    //!-- EXIF file type --!//
    public static final int EXIF_FILE_TYPE_JPG                  = 0;
    /**
     * These EXIF codes (JPG 0, VIDEO 1) differ from FILE_TYPE_JPG (3) and FILE_TYPE_VIDEO (4), so
     * values from the two sets cannot be swapped.
     */
    public static final int EXIF_FILE_TYPE_VIDEO                = 1;

    //!-- Video file type --!//
    public static final int VIDEO_TYPE_MOV                      = 1;
    public static final int VIDEO_TYPE_MP4                      = 2;
    /**
     * Upper-case and lower-case spellings of each extension are both kept because String.endsWith
     * and equals are case-sensitive, so a check against only one spelling misses the other.
     */
    public static final String MOV                              = ".MOV";
    public static final String MP4                              = ".MP4";
    public static final String MOV_SMALL                        = ".mov";
    public static final String MP4_SMALL                        = ".mp4";

    public static final String MEDIA_INFO                       = "MediaInfo";
    public static final String DEFAULT_PATH                     = "";

    public static final String          PackageName_Common                      = "com.jkimaging.pixproremoteviewer";
    public static final String          PackageName_DV136                       = "com.jkimaging.pixprosp360";
    public static final String          PackageName_DV138                       = "com.ao.SP360_4K";
    public static final String          PackageName_DV139                       = "com.pixpro.vr360";

    /**
     * This is the HTTP header name, and the constant below is the value sent with it. They are
     * used as a name and value pair.
     */
    public static final String          USERAGENT                               = "User-Agent";
    public static final String          USERAGENTVALUE                          = "AOF LiveView";

    public final static String          FILENAME_PREFIX_VIDEO                   = "aofvideo";
    public final static String          FILENAME_PREFIX_JPG                     = "aofjpg";

    /**
     * This is not a compile-time constant. It is evaluated once when the class initializes, so the
     * chosen name stays fixed for the process. When AoScopedStorage.getAndroidVersion() returns
     * true it is /camera, otherwise /.camera.
     */
    public static final String              Dir_Camera              = AoScopedStorage.getAndroidVersion() ? "/camera":"/.camera";
    /**
     * This follows the same rule as Dir_Camera, giving /phone when getAndroidVersion() returns
     * true and /.phone otherwise.
     */
    public static final String              Dir_Phone               = AoScopedStorage.getAndroidVersion() ? "/phone":"/.phone";
    /**
     * Unlike the camera and phone folders, this one keeps its leading dot whatever
     * getAndroidVersion() returns.
     */
    public static final String              Dir_Temp                = "/.Temp";
    public static final String              Dir_Raw                 = "";
    public static final String              Dir_Media               = "/PIXPRO Image";
    public static final String              Dir_Database            = "/.Database";

    /**
     * These bare names carry no leading slash. The values .camera and .phone equal the folder
     * names picked when getAndroidVersion() returns false.
     */
    public static final String              dotCamera               = ".camera";
    public static final String              dotPhone                = ".phone";
    public static final String              dotThm                  = ".thm";
    public static final String              dotScn                  = ".scn";

    /**
     * The values 1 and 3 equal Android's MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE and
     * MEDIA_TYPE_VIDEO.
     */
    public static final int MEDIA_TYPE_IMAGE                    = 1;
    public static final int MEDIA_TYPE_VIDEO                    = 3;

    //!-- Download Manager Type --!//
    public static final int             DOWNLOADER_TYPE_HFS                     = 1;

    //!-- Enum operation fail flag --!//
    public static final int OTHER_FAIL                          = 3;
    public static final int DV_NO_RESPONSE                      = 2;

    /**
     * Worked example: 90000 ms / MS_SECS gives 90 s. Then 90 / SECS_MINS gives 1 minute, and 90 %
     * SECS_MINS leaves 30 s.
     */
    public static final int MS_SECS                             = 1000;
    public static final int SECS_MINS                           = 60;

    /**
     * "/Temp" differs from Dir_Temp ("/.Temp") by the dot, so the two paths are not
     * interchangeable.
     */
    public static final String              TEMP_PATH               = "/Temp";
    public static final String              SAVE_PATH               = "/Save";

    public static final int INTERNAL_STORAGE                    = 0;
    public static final int EXTERNAL_STORAGE                    = 1;

    //!-- Size for different Density --!//
    public static int THUMBNAIL_WIDTH   = 250;
    /**
     * These size fields are not final, so code can reassign them at runtime, and every reader sees
     * the latest value through the class. Their starting values are 250 for thumbnails and 500 for
     * the big picture.
     */
    public static int THUMBNAIL_HEIGHT  = 250;
    public static int BIG_PIC_WIDTH     = 500;
    public static int BIG_PIC_HEIGHT    = 500;

    /**
     * These gaps are also mutable and start at 2.
     */
    public static int THUMBNAIL_WIDTH_GAP    = 2;
    public static int THUMBNAIL_HEIGHT_GAP   = 2;

    //!-- collection functional --!//
    public static final int PB_MSG_NO_FILE                          = 80    ;
    /**
     * These message codes run consecutively from 80 to 83.
     */
    public static final int PB_MSG_CLOSE_DIALOG_BOX                 = 81    ;
    public static final int PB_MSG_SHOW_FIRST_PIC                   = 82    ;
    public static final int PB_MSG_SCN_PIC_READY                    = 83    ;

    //!-- Download state --!//
    public static final int DOWNLOAD_INITIALIZE                 = 0;
    /**
     * The download states run from 0 to 2, with INITIALIZE at 0 as the default.
     */
    public static final int DOWNLOAD_EXECUTE                    = 1;
    public static final int DOWNLOAD_STOP                       = 2;

    //!-- download queue type --!//
    public static final int DOWNLOAD_HIGH_QUEUE                 = 1;
    /**
     * Queue types run from 1 (high) to 3 (low), so a lower number marks a higher-priority queue.
     */
    public static final int DOWNLOAD_MID_QUEUE                  = 2;
    public static final int DOWNLOAD_LOW_QUEUE                  = 3;

    //!-- file action type --!//
    public static final int FILE_ACTION_NONE                    = 0;
    /**
     * NONE is 0, so an unset action int means no file action.
     */
    public static final int FILE_ACTION_DOWNLOAD                = 1;
    public static final int FILE_ACTION_DELETE                  = 2;

    //!-- location type --!//
    public static final int LOC_TYPE_LOCAL_RAW                  = 102;
    /**
     * Local location types occupy 100 to 105, and SERVER is 106.
     */
    public static final int LOC_TYPE_LOCAL_THUMBNAIL_CAMERA     = 100;
    public static final int LOC_TYPE_LOCAL_THUMBNAIL_PHONE      = 101;
    public static final int LOC_TYPE_LOCAL_SCNNAIL_CAMERA       = 104;
    public static final int LOC_TYPE_LOCAL_SCNNAIL_PHONE        = 105;
    public static final int LOC_TYPE_SERVER                     = 106;

    //!-- lost location type --!//
    public static final int LOC_TYPE_LOST_START                 = 200;
    /**
     * Each lost type equals the matching local camera type plus LOC_TYPE_LOST_OFFSET: 100 + 100 =
     * 200 for the thumbnail and 104 + 100 = 204 for the scnnail. LOST_START equals the lowest of
     * these, 200.
     */
    public static final int LOC_TYPE_LOST_THUMBNAIL_CAMERA      = 200;
    public static final int LOC_TYPE_LOST_SCNNAIL_CAMERA        = 204;

    /**
     * Subtracting this offset from a lost type recovers its local type, for example 204 - 100 =
     * 104.
     */
    public static final int LOC_TYPE_LOST_OFFSET                 = 100;

    //!-- download type --!//
    public static final int DOWNLOAD_TYPE_SINGLE_KIND           = 50;
    /**
     * Download types run consecutively from 50 to 53.
     */
    public static final int DOWNLOAD_TYPE_SINGLE_FILE           = 51;
    public static final int DOWNLOAD_TYPE_COMBINED_KIND         = 52;
    public static final int DOWNLOAD_TYPE_TWIN_FILES            = 53;

    //!-- msg type --!//
    public static final int PB_MSG_XMLPARSE_FINISH              = 201;
    /**
     * Message codes are unique only among themselves. The delete codes 50 to 52 equal the download
     * type codes above, so the two sets must not share one switch.
     */
    public static final int PB_MSG_READY_TO_DOWNLOAD            = 35;
    public static final int PB_MSG_START_TO_DOWNLOAD            = 36;
    /**
     * The download messages are not declared in numeric order: INIT_COUNT 34, READY 35, START 36,
     * RESUME 37, ALL_FINISH 38.
     */
    public static final int PB_MSG_DOWNLOAD_INIT_COUNT          = 34;
    public static final int PB_MSG_DOWNLOAD_ALL_FINISH          = 38;
    public static final int PB_MSG_RESUME_TO_DOWNLOAD           = 37;
    /**
     * Upload messages span 90 to 93, with FINISH at 93 after SUCCESS (91) and FAIL (92).
     */
    public static final int PB_MSG_UPLOAD_START                 = 90;
    public static final int PB_MSG_UPLOAD_FINISH                = 93;
    public static final int PB_MSG_UPLOAD_SUCCESS               = 91;
    public static final int PB_MSG_UPLOAD_FAIL                  = 92;
    public static final int PB_MSG_DELETE_FILES_START           = 50;
    public static final int PB_MSG_DELETE_FILES_PROCESSING      = 51;
    public static final int PB_MSG_DELETE_FILES_FINISH          = 52;

    /**
     * For the panel, panorama and ring modes the Y factor is twice the X factor. The panorama,
     * dome and indome factors are negative, so a positive input times the factor gives a negative
     * result.
     */
    public static final float PANEL_TOUCH_SCALE_FACTOR_X= 0.0005f;
    public static final float PANEL_TOUCH_SCALE_FACTOR_Y= 0.001f;
    public static final float PANORAMA_TOUCH_SCALE_FACTOR_X = -0.001f;
    public static final float PANORAMA_TOUCH_SCALE_FACTOR_Y = -0.002f;
    public static final float RING_TOUCH_SCALE_FACTOR_X = 0.1f;
    public static final float RING_TOUCH_SCALE_FACTOR_Y = 0.2f;
    /**
     * The dome and indome factors are identical, and X is 1.5 times Y (0.0028125 against
     * 0.001875).
     */
    public static final float DOME_TOUCH_SCALE_FACTOR_X = -0.0028125f;
    public static final float DOME_TOUCH_SCALE_FACTOR_Y = -0.001875f;
    public static final float INDOME_TOUCH_SCALE_FACTOR_X = -0.0028125f;
    public static final float INDOME_TOUCH_SCALE_FACTOR_Y = -0.001875f;
    public static final float DEFAULT_PANEL_ANGLEX = 0.0f;
    public static final float DEFAULT_PANEL_ANGLEY = 0.0f;
    public static final float DEFAULT_RING_ANGLEX = 0.0f;
    /**
     * Only the ring starts with a non-zero Y angle, at 10.
     */
    public static final float DEFAULT_RING_ANGLEY = 10.0f;
    public static final float DEFAULT_PANEl_SCALE = 1.0f;
    /**
     * The ring starts at 0.34 scale, against 1.0 for the panel.
     */
    public static final float DEFAULT_RING_SCALE = 0.34f;
    /**
     * The expression 3.14f/2 is folded at compile time to 1.57f, roughly half of pi.
     * DEFAULT_INDOME_ANGLEX, at 3.14, is twice that value.
     */
    public static final float DEFAULT_DOME_ANGLEX = 3.14f/2;
    public static final float DEFAULT_DOME_ANGLEY = 0.0f;
    public static final float DEFAULT_INDOME_ANGLEX = 3.14f;
    public static final float DEFAULT_INDOME_ANGLEY = 55.0f;
    /**
     * The dome starts at scale 45, or 25 in landscape (below), while indome uses 100 in both
     * orientations.
     */
    public static final float DEFAULT_DOME_SCALE = 45f;
    public static final float DEFAULT_INDOME_SCALE = 100f;
    /**
     * The indome field of view is bounded from 58 to 100, and its default equals the upper bound.
     */
    public static final float DEFAULT_INDOME_FOV_MIN = 58f;
    public static final float DEFAULT_INDOME_FOV_MAX = 100f;
    public static final float DEFAULT_INDOME_FOV_DEFAULT = 100f;

    public static final float DEFAULT_DOME_SCALE_LANDSCAPE = 25f;
    public static final float DEFAULT_INDOME_SCALE_LANDSCAPE = 100f;

    public static final String PB_CHECK_DEVICE_CONNECT_STATE = "aofFrg.pb.checkdevice.connect.state";
    //Bundle key
    public static final String BUNDLE_KEY_PARAID                                    = "aofFrg.infoid";
    /**
     * These are Bundle key strings. The code that writes an entry and the code that reads it must
     * use the same constant.
     */
    public static final String BUNDLE_KEY_PARA_STATE_OPMODE                         = "aofFrg.parastate.opmode";

    public static final String BUNDLE_KEY_FRAGMENT_PARA_SUPPORTLIST_VALUE               = "aofFrg.parameter.supportlist.value";



    //paramBundle_Key
    public static final String BUNDLE_KEY_PARA_STATE_CSSIZE			                = "aofFrg.parastate.cssize";
    /**
     * Settings mostly come in pairs: a STATE key and a VALUE key with the same suffix, such as
     * aofFrg.parastate.iso and aofFrg.paravalue.iso. AUTOREC, POWEROFF, WIFIPOWEROFF and the
     * aspect-ratio list instead use the privateprofile path with .state and .value endings.
     */
    public static final String BUNDLE_KEY_PARA_STATE_AUTOREC		                = "aofFrg.privateprofile.autorecording.state";
    public static final String BUNDLE_KEY_PARA_VALUE_AUTOREC		                = "aofFrg.privateprofile.autorecording.value";
    public static final String BUNDLE_KEY_PARA_VALUE_CSSIZE			                = "aofFrg.paravalue.cssize";
    public static final String BUNDLE_KEY_PARA_STATE_ISO			                = "aofFrg.parastate.iso";
    public static final String BUNDLE_KEY_PARA_STATE_EV			                    = "aofFrg.parastate.ev";
    public static final String BUNDLE_KEY_PARA_STATE_APERTURE		                = "aofFrg.parastate.aperture";
    public static final String BUNDLE_KEY_PARA_STATE_SHUTTER		                = "aofFrg.parastate.shutter";
    public static final String BUNDLE_KEY_PARA_STATE_WB			                    = "aofFrg.parastate.wb";
    public static final String BUNDLE_KEY_PARA_STATE_FLASH			                = "aofFrg.parastate.flash";
    public static final String BUNDLE_KEY_PARA_STATE_NIGHTVIEW		            = "aofFrg.parastate.movie.nightview";
    public static final String BUNDLE_KEY_PARA_STATE_UNFOLDMODE	                = "aofFrg.parastate.unfoldmode";
    public static final String BUNDLE_KEY_PARA_STATE_SELFCAP		                = "aofFrg.parastate.selfcap";
    public static final String BUNDLE_KEY_PARA_STATE_COLORFILTER	                = "aofFrg.parastate.color.filter";
    public static final String BUNDLE_KEY_PARA_STATE_EIS			                = "aofFrg.parastate.time.eis.mode";
    public static final String BUNFLE_KEY_PARA_STATE_MOTIONDETECTION                = "aofFrg.parastate.motion.detection";
    public static final String BUNDLE_KEY_PARA_STATE_TIMELAPSEREC	                = "aofFrg.parastate.time.lapse.rec";
    public static final String BUNDLE_KEY_PARA_STATE_NOTIFY_GSENSOR                 = "aofFrg.parastate.notify.gsensor";
    public static final String BUNDLE_KEY_PARA_STATE_FOV			                = "aofFrg.parastate.fov";
    public static final String BUNDLE_KEY_PARA_STATE_MOVIESIZE	                    = "aofFrg.parastate.moviesize";
    public static final String BUNDLE_KEY_PARA_STATE_IMGQUALITY	                    = "aofFrg.parastate.imgquality";
    public static final String BUNDLE_KEY_PARA_STATE_SCENE			                = "aofFrg.parastate.scene";
    public static final String BUNDLE_KEY_PARA_STATE_DLSIZE		                    = "aofFrg.parastate.dlsize";
    public static final String BUNDLE_KEY_PARA_STATE_SAVERAW		                = "aofFrg.parastate.saveraw";
    public static final String BUNDLE_KEY_PARA_STATE_LOOPRECORD	                    = "aofFrg.parastate.looprecord";
    public static final String BUNDLE_KEY_PARA_STATE_BURSTCAPTURE	                = "aofFrg.parastate.burstcapture";
    public static final String BUNDLE_KEY_PARA_STATE_ASPECRATIO	                    = "aofFrg.parastate.aspectratio";
    public static final String BUNDLE_KEY_PARA_STATE_ASPECTRATIO_LIST               = "aofFrg.privateprofile.cap.aspectratio_list.state";
    public static final String BUNDLE_KEY_PARA_VALUE_NOTIFY_GSENSOR                 = "aofFrg.paravalue.notify.gsensor";
    public static final String BUNDLE_KEY_PARA_VALUE_OPMODE			                = "aofFrg.paravalue.opmode";
    public static final String BUNDLE_KEY_PARA_VALUE_ISO			                = "aofFrg.paravalue.iso";
    public static final String BUNDLE_KEY_PARA_VALUE_EV			                    = "aofFrg.paravalue.ev";
    public static final String BUNDLE_KEY_PARA_VALUE_APERTURE		                = "aofFrg.paravalue.aperture";
    public static final String BUNDLE_KEY_PARA_VALUE_SHUTTER		                = "aofFrg.paravalue.shutter";
    public static final String BUNDLE_KEY_PARA_VALUE_WB			                    = "aofFrg.paravalue.wb";
    public static final String BUNDLE_KEY_PARA_VALUE_FLASH			                = "aofFrg.paravalue.flash";
    public static final String BUNDLE_KEY_PARA_VALUE_NIGHTVIEW		                = "aofFrg.paravalue.movie.nightview";
    public static final String BUNDLE_KEY_PARA_VALUE_UNFOLDMODE	                    = "aofFrg.paravalue.unfoldmode";
    public static final String BUNDLE_KEY_PARA_VALUE_SELFCAP		                = "aofFrg.paravalue.selfcap";
    public static final String BUNDLE_KEY_PARA_VALUE_COLORFILTER	                = "aofFrg.paravalue.color.filter";
    public static final String BUNDLE_KEY_PARA_VALUE_EIS			                = "aofFrg.paravalue.time.eis.mode";
    public static final String BUNDLE_KEY_PARA_VALUE_MOTIONDETECTION                = "aofFrg.paravalue.motion.detection";
    public static final String BUNDLE_KEY_PARA_VALUE_TIMELAPSEREC	                = "aofFrg.paravalue.time.lapse.rec";
    public static final String BUNDLE_KEY_PARA_VALUE_FOV			                = "aofFrg.paravalue.fov";
    public static final String BUNDLE_KEY_PARA_VALUE_MOVIESIZE	                    = "aofFrg.paravalue.moviesize";
    public static final String BUNDLE_KEY_PARA_VALUE_IMGQUALITY	                    = "aofFrg.paravalue.imgquality";
    public static final String BUNDLE_KEY_PARA_VALUE_SCENE			                = "aofFrg.paravalue.scene";
    public static final String BUNDLE_KEY_PARA_VALUE_DLSIZE		                    = "aofFrg.paravalue.dlsize";
    public static final String BUNDLE_KEY_PARA_VALUE_SAVERAW		                = "aofFrg.paravalue.saveraw";
    public static final String BUNDLE_KEY_PARA_VALUE_LOOPRECORD	                    = "aofFrg.paravalue.looprecord";
    public static final String BUNDLE_KEY_PARA_VALUE_BURSTCAPTURE	                = "aofFrg.paravalue.burstcapture";
    public static final String BUNDLE_KEY_PARA_VALUE_ASPECRATIO	                    = "aofFrg.paravalue.aspectratio";
    public static final String BUNDLE_KEY_PARA_VALUE_ASPECTRATIO_LIST               = "aofFrg.privateprofile.cap.aspectratio_list.value";
    public static final String BUNDLE_KEY_PARA_STATE_POWEROFF		                = "aofFrg.privateprofile.poweroff.state";
    public static final String BUNDLE_KEY_PARA_VALUE_POWEROFF		                = "aofFrg.privateprofile.poweroff.value";
    public static final String BUNDLE_KEY_PARA_STATE_WIFIPOWEROFF	                = "aofFrg.privateprofile.wifioff.state";
    public static final String BUNDLE_KEY_PARA_VALUE_WIFIPOWEROFF	                = "aofFrg.privateprofile.wifioff.value";
    public static final String BUNDLE_KEY_PARA_VALUE_ASCN			                = "aofFrg.paravalue.ascn";
    public static final String BUNDLE_KEY_PARA_VALUE_ASPECRATIO_INDX                = "aofFrg.paravalue.aspectratio.index";
    /**
     * These two keys use the aoFrg.pb prefix rather than aofFrg, so their strings do not follow
     * the pattern of the keys above. They must be referenced through these constants.
     */
    public static final String BUNDLE_KEY_PARA_VALUE_VRSETTING                     = "aoFrg.pb.key.para.value.vr.setting";
    public static final String BUNDLE_KEY_PARA_VALUE_GSENSOR_SETTING               = "aoFrg.pb.key.para.value.gsensor.setting";
}
