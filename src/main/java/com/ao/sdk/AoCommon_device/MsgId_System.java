/*
 * Defines integer message ids used to label events, timeouts, acknowledgements and protocol
 * states. The ids are grouped by hexadecimal range: 0x100 for the server link, 0x1000 for wait
 * timeouts, 0x2000 for TCP, 0x3000 for FTP, 0x4000 for the device link, 0x5000 for Wi-Fi, 0x6000
 * for capture/record mode changes and 0x7000 for the command queue. The 0xA000 range holds SYN and
 * ACK codes and the 0xB000 range holds protocol version status codes. Only constants appear here,
 * with no methods or state.
 */
package com.ao.sdk.AoCommon_device;

/**
 * Any new id must avoid the values already used in its range, since handlers can only tell
 * messages apart by these numbers.
 */
public class MsgId_System
{
	public static final	int		ServerConnected							=	0x00000100;
	public static final	int		ServerDisconnected						=	0x00000101;

	public static final	int		tcp_connect_fail						=	0x00002000;
	public static final	int		tcp_disconnected						=	0x00002001;

	public static final	int		ftp_connect_fail						=	0x00003000;

	public static final	int		device_connected						=	0x00004000;
	public static final	int		device_disconnected						=	0x00004001;
	public static final	int		device_connection_fail					=	0x00004002;

	public static final	int		AOF_WIFI_CONNECTED						=	0x00005000;
	public static final	int		AOF_WIFI_DISCONNECTED					=	0x00005001;
	public static final	int		AOF_WIFI_CONNECTING_TIMEOUT				=	0x00005002;
	public static final	int		AOF_WIFI_SCAN_COMPLETED					=	0x00005003;

	public static final	int		CMDQ_SEND_CMD2QUEUE						=	0x00007000;

	/**
	 * The timeout ids run without gaps from 0x1000 to 0x1024. The next free timeout id is 0x1025.
	 */
	public static final	int		wait_sessionAckTimeout					=	0x00001000;
	public static final	int		wait_dscStatusTimeout					=	0x00001001;
	public static final	int		wait_dscParaTimeout						=	0x00001002;
	public static final	int		wait_AckResponseTimeout					=	0x00001003;
	public static final	int		wait_CapAckTimeout						=	0x00001004;
	public static final	int		wait_setDscParaTimeout					=	0x00001005;
	public static final	int		wait_dscKeyTimeout						=	0x00001006;
	public static final	int		wait_ackSuccessTimeout					=	0x00001007;
	public static final	int		wait_recordReadyTimeout					=	0x00001008;
	public static final	int		wait_recordStartTimeout					=	0x00001009;
	public static final	int		wait_recordStopTimeout					=	0x0000100a;
	public static final	int		wait_touchFocusTimeout					=	0x0000100b;
	public static final	int		wait_liveStreamTimeout					=	0x0000100c;
	public static final	int		wait_setLensTimeout						=	0x0000100d;
	public static final	int		wait_notifyAckTimeout					=	0x0000100e;
	public static final	int		wait_notifyGpsAckTimeout				=	0x0000100f;
	public static final	int		wait_notifyDiskFullAckTimeout			=	0x00001010;
	public static final	int		wait_notifyDiskFailAckTimeout			=	0x00001011;
	public static final	int		wait_regen_AckTimeout					=	0x00001012;
	public static final	int		wait_getprivateprofileTimeout			=	0x00001013;
	public static final	int		wait_setprivateprofileTimeout			=	0x00001014;
	public static final	int		wait_setNFCAARTimeout					=	0x00001015;
	public static final	int		wait_get_aar_AckTimeout					=	0x00001016;
	public static final	int		wait_set_aar_AckTimeout					=	0x00001017;
	public static final	int		wait_startSessionTimeout			=	0x00001018;

	public static final	int		wait_get_video_enc_attr_AckTimeout		=	0x00001019;
	public static final	int		wait_set_video_enc_attr_AckTimeout		=	0x0000101a;

	public static final	int		wait_set_format_sd_AckTimeout					=	0x0000101b;
	public static final	int		wait_set_resetwifi_AckTimeout					=	0x0000101c;
	public static final	int		wait_get_update_fw_infor_AckTimeout				=	0x0000101d;
	public static final	int		wait_set_delete_file_AckTimeout					=	0x0000101e;
	public static final	int		wait_set_regen_thm_scn_file_AckTimeout			=	0x0000101f;

	public static final	int		wait_queryRsltTimeout							=	0x00001020;
	public static final	int		wait_dateRsltTimeout							=	0x00001021;
	public static final	int		wait_gpsRsltTimeout								=	0x00001022;

	public static final	int		wait_RsltTimeout								=	0x00001023;
	public static final	int		wait_changeModeRsltTimeout						=	0x00001024;

	/**
	 * This value lies outside every other range in the class, so it cannot collide with the short
	 * 0xA0xx acknowledgement codes.
	 */
	public static final	int		ACK_SYSTEM_BUSY									=	0x10000021;

	/**
	 * The ACK codes start at 0xA004, right after the three SYN codes below at 0xA001 to 0xA003.
	 * Between ACK_SESSION_FAIL and ACK_LENS_OK, the values 0xA00A to 0xA015 are unused.
	 */
	public static final	int		ACK_RESPONSE									=	0xA004;
	public static final	int		ACK_SUCCESS										=	0xA005;
	public static final	int		ACK_BUSY   										=	0xA006;
	public static final	int		ACK_FAIL										=	0xA007;


	public static final	int		ACK_SESSION_OK									=	0xA008;
	public static final	int		ACK_SESSION_FAIL								=	0xA009;

	public static final	int		ACK_LENS_OK										=	0xA016;
	public static final	int		ACK_LENS_BUSY									=	0xA017;
	public static final	int		ACK_LENS_FAIL									=	0xA018;

	public static final	int		ACK_ACTION										=	0xA019;
	/**
	 * ACK_MAX is one above ACK_ACTION, the highest ACK code listed.
	 */
	public static final	int		ACK_MAX											=	0xA01A;

  	public static final int 	SYN_REQUEST										=	0xA001;
  	public static final int 	SYN_HEARTBEAT									=	0xA002;
  	public static final int 	SYN_NOTIFY										=	0xA003;

  	public static final int 	CAP_REC_MODE_CHANGE_START						=	0x00006000;
	public static final	int		CAP_REC_MODE_CHANGE_END							=	0x00006001;
	/**
	 * AOF_WIFI_PROTOCOL_VERSION_STATUS and AOF_WIFI_PROTOCOL_DSC_APP_OK share the value 0xb000. A
	 * switch statement cannot use both as case labels, and a received 0xb000 matches both.
	 */
	public static final int		AOF_WIFI_PROTOCOL_VERSION_STATUS				=	0xb000;
	public static final int		AOF_WIFI_PROTOCOL_DSC_APP_OK					=	0xb000;
	public static final int		AOF_WIFI_PROTOCOL_DSC_APP_MISMATCH				=	0xb001;
	public static final int		AOF_WIFI_PROTOCOL_MUST_UPDATE_DSC				=	0xb002;
	public static final int		AOF_WIFI_PROTOCOL_MUST_UPDATE_APP				=	0xb003;

}
