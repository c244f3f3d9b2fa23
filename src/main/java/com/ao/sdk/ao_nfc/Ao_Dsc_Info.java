/*
 * Holds the values the NFC manager parses from a tag payload; the manager refills one instance.
 */
package com.ao.sdk.ao_nfc;

public class Ao_Dsc_Info {
    public String Dsc_SSID = "";
    public String Dsc_PWD = "";
    public String Client_IP  = "";
    public int Dsc_Tag_Type = 0;
    public String Default_APP_Name = "";
    public int wifi_state = 0;

    Ao_Dsc_Info() {
    }
}
