package com.photo.editor;

/**
 * Whether ads are shown; SplashAdsListener sets it from the fetched ad configuration.
 */
public class AppConfig {
    /**
     * Static, so it is false again after a process restart until the splash sets it.
     */
    public static boolean showAds;
}
