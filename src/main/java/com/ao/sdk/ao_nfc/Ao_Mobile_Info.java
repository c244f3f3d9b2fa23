/*
 * Carries the phone's Wi-Fi and network details, which the manager serializes in a fixed
 * length-prefixed order and writes to a tag.
 */
package com.ao.sdk.ao_nfc;

public class Ao_Mobile_Info {
    /**
     * Written as the first payload field, preceded by its byte length.
     */
    public final String              authentication_ID = "AOF APP";
    final String       AuthentincationID = "AOF APP";
    public String      MobileDevice_SSID = "";
    public String      MobileDevice_PWD = "";
    public String      MobileDevice_wifi_ch = "";
    public String      MobileDevice_IP = "";
    public String      MobileDevice_MAC = "";
}
