/*
 * Defines the integer message identifiers shared by the device connection code: timeout IDs,
 * connection and link events, command-queue and mode-change events, acknowledgement status values,
 * queue item types and protocol version results. Each group has its own hexadecimal block: 0x1xxx
 * timeouts, 0x2xxx TCP, 0x3xxx FTP, 0x4xxx device link, 0x5xxx Wi-Fi, 0x6xxx mode change, 0x7xxx
 * command queue, 0xAxxx acknowledgement and item types, and 0xBxxx protocol results. Only the
 * 0x0100 pair and ACK_SYSTEM_BUSY fall outside these blocks. All members are public static final
 * int constants, which Java inlines into callers at compile time, so changing a value means
 * recompiling every class that uses it.
 */
package com.ao.sdk.nt9660x_device;

public class MsgId_System {
    //*****************************************TCP MAX TIME INTERVAL MSG ID*******************************************************

    public static final int wait_sessionAckTimeout                         = 0x1000; // 4096
    public static final int wait_dscStatusTimeout                          = 0x1001; // 4097
    public static final int wait_dscParaTimeout                            = 0x1002; // 4098
    public static final int wait_AckResponseTimeout                       = 0x1003; // = 4099
    public static final int wait_CapAckTimeout                             = 0x1004; // = 4100
    public static final int wait_setDscParaTimeout                         = 0x1005; // = 4101
    public static final int wait_dscKeyTimeout                             = 0x1006; // = 4102
    public static final int wait_ackSuccessTimeout                     = 0x1007; // = 4103
    public static final int wait_recordReadyTimeout                    = 0x1008; // = 4104
    public static final int wait_recordStartTimeout                    = 0x1009; // = 4105
    public static final int wait_recordStopTimeout                     = 0x100a; // = 4106
    public static final int wait_touchFocusTimeout                     = 0x100b; // = 4107
    public static final int wait_liveStreamTimeout                 = 0x100c; // = 4108
    public static final int wait_setLensTimeout                    = 0x100d; // = 4109
    public static final int wait_notifyAckTimeout                      = 0x100e; // = 4110
    public static final int wait_notifyGpsAckTimeout                   = 0x100f; // = 4111
    public static final int wait_notifyDiskFullAckTimeout              = 0x1010; // = 4112
    public static final int wait_notifyDiskFailAckTimeout              = 0x1011; // = 4113
    public static final int wait_regen_AckTimeout                      = 0x1012; // = 4114
    public static final int wait_getprivateprofileTimeout              = 0x1013; // = 4115
    public static final int wait_setprivateprofileTimeout              = 0x1014; // = 4116
    public static final int wait_setNFCAARTimeout                      = 0x1015; // = 4117
    public static final int wait_get_aar_AckTimeout                    = 0x1016; // = 4118
    public static final int wait_set_aar_AckTimeout                    = 0x1017; // = 4119
    public static final int wait_startSessionTimeout                   = 0x1018; // = 4120
    public static final int wait_get_video_enc_attr_AckTimeout         = 0x1019; // = 4121
    public static final int wait_set_video_enc_attr_AckTimeout         = 0x101a; // = 4122
    public static final int wait_set_format_sd_AckTimeout              = 0x101b; // = 4123
    public static final int wait_set_resetwifi_AckTimeout              = 0x101c; // = 4124
    public static final int wait_get_update_fw_infor_AckTimeout        = 0x101d; // = 4125
    public static final int wait_set_delete_file_AckTimeout            = 0x101e; // = 4126
    public static final int wait_set_regen_thm_scn_file_AckTimeout     = 0x101f; // = 4127
    public static final int wait_queryRsltTimeout                      = 0x1020; // = 4128
    public static final int wait_dateRsltTimeout                       = 0x1021; // = 4129
    public static final int wait_gpsRsltTimeout                        = 0x1022; // = 4130
    public static final int wait_RsltTimeout                        	= 0x1023; // = 4131
    /**
     * The timeout IDs run one apart from 0x1000 to 0x1024, which is 37 values. A new one appended
     * here would take 0x1025 and still stay below the 0x2000 TCP block.
     */
    public static final int wait_changeModeRsltTimeout                 = 0x1024; // = 4132



    //****************************************TCP CONNETCION MSG ID********************
    public static final int ServerConnected                        = 0x0100;
    /**
     * ServerConnected and ServerDisconnected use 0x0100 and 0x0101, below every other block. They
     * are separate values from device_connected and device_disconnected.
     */
    public static final int ServerDisconnected                     = 0x0101;
    /**
     * TCP events take the 0x2000 block. The socket thread in this package reports its own connect
     * failures with device_connection_fail rather than with these values.
     */
    public static final int tcp_connect_fail                       = 0x2000;
    public static final int tcp_disconnected                       = 0x2001;

    //****************************************FTP CONNETCION MSG ID********************
    public static final int ftp_connect_fail                       = 0x3000;


    //****************************************AOF CONNETCION MSG ID********************
    public static final int AOF_WIFI_CONNECTED                     = 0x5000;
    public static final int AOF_WIFI_DISCONNECTED                  = 0x5001;
    public static final int AOF_WIFI_CONNECTING_TIMEOUT            = 0x5002;
    public static final int AOF_WIFI_SCAN_COMPLETED                = 0x5003;


    //****************************************DEVICE INTERFACE LINK********************
    public static final int device_connected                       = 0x4000;
    public static final int device_disconnected                    = 0x4001;
    public static final int device_connection_fail                 = 0x4002;

    //****************************************CMD QUEUE SEND CMD TO QUEUE**************
    public static final int CMDQ_SEND_CMD2QUEUE                    = 0x7000;

    /**
     * Mode change start and end take the adjacent values 0x6000 and 0x6001, in a block of their
     * own.
     */
    public static final int CAP_REC_MODE_CHANGE_START              = 0x6000;
    public static final int CAP_REC_MODE_CHANGE_END                = 0x6001;

    //****************************************ACK STATUS VALUE********************
    public static final int ACK_BUSY                               = 0xA006;	// ACK Queue item data byte definition
    public static final int ACK_FAIL                               = 0xA007;	// ACK Queue item data byte definition
    /**
     * The ACK statuses are not declared in numeric order. The order by value is RESPONSE 0xA004,
     * SUCCESS 0xA005, BUSY 0xA006, FAIL 0xA007, SESSION_OK 0xA008 and SESSION_FAIL 0xA009, so any
     * comparison by range must follow the numbers, not the declaration order.
     */
    public static final int ACK_SUCCESS                            = 0xA005;	// ACK Queue item data byte definition
    public static final int ACK_RESPONSE                           = 0xa004;	// ACK Queue item data byte definition
    public static final int ACK_SESSION_OK                         = 0xa008;	// ACK Queue item data byte definition
    public static final int ACK_SESSION_FAIL                       = 0xa009;	// ACK Queue item data byte definition
    /**
     * ACK_SYSTEM_BUSY is 0x10000021 (268435489), far outside the 0xA0xx block and larger than
     * ACK_MAX. It therefore cannot collide with the other ACK values.
     */
    public static final int ACK_SYSTEM_BUSY                        = 0x10000021;

    /**
     * Lens results take 0xA016 to 0xA018, which leaves 0xA00A to 0xA015 unassigned.
     */
    public static final int ACK_LENS_OK                            = 0xA016;
    public static final int ACK_LENS_BUSY                          = 0xA017;
    public static final int ACK_LENS_FAIL                          = 0xA018;
    public static final int ACK_ACTION                             = 0xA019;
    /**
     * ACK_MAX is one past ACK_ACTION (0xA019 + 1 = 0xA01A), the highest value in this block.
     */
    public static final int ACK_MAX                                = 0xA01A;

    //****************************************M_ITEM TYPE SYN/ASYN*******************
    public static final int SYN_REQUEST                            =	0xA001;     // synchronized ack type
    /**
     * Item types 0xA001 to 0xA003 sit just below ACK_RESPONSE at 0xA004. They share the 0xA0xx
     * block with the ACK statuses without overlapping them.
     */
    public static final int SYN_HEARTBEAT                          =	0xA002;     // in-direct synchronized ack type

    public static final int SYN_NOTIFY                             =	0xA003;     // non-blocking asynchronized ack type

    public static final int AOF_WIFI_PROTOCOL_DSC_APP_OK           = 0xB000;
    /**
     * This alias has the same value as AOF_WIFI_PROTOCOL_DSC_APP_OK, so one switch cannot list
     * both as case labels, because Java rejects duplicate case constants.
     */
    public static final int AOF_WIFI_PROTOCOL_VERSION_STATUS       = AOF_WIFI_PROTOCOL_DSC_APP_OK;
    /**
     * The mismatch and must-update results follow in order as 0xB001 to 0xB003.
     */
    public static final int AOF_WIFI_PROTOCOL_DSC_APP_MISMATCH     = 0xB001;
    public static final int AOF_WIFI_PROTOCOL_MUST_UPDATE_DSC      = 0xB002;
    public static final int AOF_WIFI_PROTOCOL_MUST_UPDATE_APP      = 0xB003;

}
