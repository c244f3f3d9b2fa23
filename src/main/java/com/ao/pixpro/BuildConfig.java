package com.ao.pixpro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.jkimaging.pixproremoteviewer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "PixproDsc";
    public static final int VERSION_CODE = 170;
    public static final String VERSION_NAME = "2.6.17";
    public static final String  FLAVOR_product = "Pixpro";
    public static final String  FLAVOR_project = "";
}
