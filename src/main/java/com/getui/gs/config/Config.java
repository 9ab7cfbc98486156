package com.getui.gs.config;

/**
 * Settings that the uploads read; baseUrl is the address of the analytics server.
 */
public final class Config {
    /**
     * Uploads read this when they run, so changing it redirects the next upload, as UploadTest
     * does.
     */
    public static String baseUrl;
    public static String gtcId;
    public static String appId;
    public static String pkgName;
    public static String channelId;
    public static String versionName;
}
