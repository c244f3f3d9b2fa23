/*
 * Holds two string constants shared by the playback classes.
 */
package com.ao.pixpro.playback;

public class AoPlaybackConstant {
    public static final String SSID_CHECK = "PIXPRO";
    public static final String Dir_Media = "/PIXPRO Image";
}
