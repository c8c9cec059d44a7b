/*
 * Starts the Mobile Ads SDK when the process is created and then, without waiting for the empty
 * completion listener, builds the app-open ad manager, whose constructor hooks it into activity
 * and process lifecycle events.
 */
package com.sysaLor.cameraforiphone.Utils;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AppOpenManager appOpenManager = new AppOpenManager(this);

    }
}
