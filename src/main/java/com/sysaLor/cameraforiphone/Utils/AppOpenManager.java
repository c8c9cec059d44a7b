/*
 * Caches one app-open ad and shows it when the whole app comes back to the foreground. The
 * constructor subscribes to per-activity callbacks and to process lifecycle events. The
 * per-activity callbacks keep currentActivity on the latest started or resumed screen, and the
 * process ON_START event calls showAdIfAvailable. Showing depends on static splash state in
 * SplashActivity. When no ad is ready, loadAd is called, and its callback fills the cache for a
 * later start.
 */
package com.sysaLor.cameraforiphone.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenCallback;

import com.sysaLor.cameraforiphone.activities.SplashActivity;

import java.util.Objects;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Once this is non-null, loadAd returns early, and showAdIfAvailable can show the ad.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    public Activity currentActivity;
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (SplashActivity.adsEnabled) {
            // Only a cached ad stops a new request, not a load still in flight, so two quick calls
            // send two requests.
            if (appOpenAd != null) {
                return;
            }

            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                        }
                    };
            AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            AppOpenAd.load(application, SplashActivity.adsModel.getGnative(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public final void showAdIfAvailable() {
        // An ad is considered only while the splash counter is 0 or 1; for any other value the
        // call does nothing and schedules no retry.
        if (SplashActivity.splashCounter == 0 || SplashActivity.splashCounter == 1) {
            if(SplashActivity.splashShown){
                // If an ad is already on screen or none is loaded, the else branch runs and
                // requests a new ad for a later foreground start.
                if (!isShowingAd && appOpenAd != null) {
                    appOpenAd.setFullScreenContentCallback(
                            new AppOpenCallback(this));
                    appOpenAd.show(currentActivity);
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }else{
                // Check again shortly until the splash screen has been shown
                Handler handler = new Handler();
                // Each retry runs the whole method again, so polling every 100 ms ends once
                // splashShown is true or the counter leaves 0 and 1.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdIfAvailable();
                    }
                },100);
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when the host itself is destroyed, so no destroyed activity is kept as the ad
        // host; a screen that closes after the next one came to the front leaves that one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Fires when the app as a whole reaches the foreground, not on each switch between activities,
     * because it observes the process lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
