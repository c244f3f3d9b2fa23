/*
 * Holds a device's private profile: WiFi SSID and password text plus two saving-time tables, one
 * for power and one for WiFi. Each table stores a value, a count, an item array and a reserved
 * byte block. Both constructors create fresh tables; the protected Init methods then overwrite
 * their fields.
 */
package com.ao.sdk.AoCommon_device;

public class AoPrivateProfile {

    final public static int MAX_WIFI_SSID_LENGTH = 32;
    final public static int MAX_WIFI_PASSWORD_LENGTH = 64;


    protected AoPrivateProfile(String SSID, String password, int time, int wifi_time) {
        this.ssid = SSID;
        this.passwd = password;

        InitAofPrivateProfile();
    }

    public AoPrivateProfile() {
        ssid = "";
        passwd = "";

        InitAofPrivateProfile();
    }



    public int cmd_type;

    public String ssid;
    public String passwd;

    /**
     * Stores the given arrays by reference, so later changes the caller makes to them show through
     * here.
     */
    protected void InitPowerSavingTime(int value, int count, int[] times, byte[] reserved) {
        power_saving_time.value = value;
        power_saving_time.count = count;
        power_saving_time.items = times;
        power_saving_time.reserved = reserved;
    }

    protected void InitWifiSavingTime(int value, int count, int[] times, byte[] reserved) {
        wifi_saving_time.value = value;
        wifi_saving_time.count = count;
        wifi_saving_time.items = times;
        wifi_saving_time.reserved = reserved;
    }

    public cPower_Saving_Time power_saving_time;
    public cPower_Saving_Time wifi_saving_time;

    /**
     * An inner, non-static class, so each table instance is tied to its enclosing profile.
     */
    public class cPower_Saving_Time {
        public static final int MAX_POWER_SAVING_TIME_ITEM_NUM = 10;

        public int value;
        public int count;
        public int[] items;
        public byte[] reserved;

        public cPower_Saving_Time() {
            this.items = new int[MAX_POWER_SAVING_TIME_ITEM_NUM];
            this.reserved = new byte[16];
        }
    }

    /**
     * Calling this again replaces both tables with new empty ones and discards earlier values.
     */
    public void InitAofPrivateProfile() {
        power_saving_time = new cPower_Saving_Time();
        wifi_saving_time = new cPower_Saving_Time();
    }

    protected void InitSSIDAndPassword(String ssid, String passwd) {
        this.ssid = ssid;
        this.passwd = passwd;
    }

}
