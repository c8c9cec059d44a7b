package com.sysaLor.cameraforiphone.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import b.o.e_2;
import b.o.h_2;
import b.o.q;
import b.o.r;

import c.f.b.a.a.m;
import c.f.b.a.a.u.a_2;
import c.f.b.a.e.a.aq;
import c.f.b.a.e.a.ar;
import c.f.b.a.e.a.bq;
import c.f.b.a.e.a.hq;
import c.f.b.a.e.a.i50;
import c.f.b.a.e.a.kk;
import c.f.b.a.e.a.lt;
import c.f.b.a.e.a.mt;
import c.f.b.a.e.a.qq;
import c.f.b.a.e.a.vr;
import c.f.b.a.e.a.yq;

import app.ads.AppOpenCallback;

import com.sysaLor.cameraforiphone.activities.SplashActivity;

import java.util.Objects;

/**
 * Tracks the current activity to host the ad, and shows an ad from onStart.
 */
public class AppOpenManager implements h_2, Application.ActivityLifecycleCallbacks {
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public final MyApplication application;
    public Activity currentActivity;
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        r.c.i.a(this);
    }

    public void loadAd() {
        if (SplashActivity.adsEnabled) {
            // Only one loaded ad is kept; a new load is skipped while one is stored.
            if (appOpenAd != null) {
                return;
            }

            loadCallback =
                    new a_2.a_3() {
                        @Override
                        public void a(m loadAdError) {
                        }

                        @Override
                        public void b(a_2 ad) {
                            // A failed load leaves appOpenAd null, so the next showAdIfAvailable
                            // call starts another load.
                            appOpenAd = ad;
                        }
                    };
            lt requestBuilder = new lt();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            mt request = new mt(requestBuilder);
            MyApplication context = this.application;
            String adUnitId = SplashActivity.adsModel.getGnative();
            a_2.a_3 callback = this.loadCallback;
            c.f.b.a.a.x.a_2.d(context, "Context cannot be null.");
            c.f.b.a.a.x.a_2.d(adUnitId, "adUnitId cannot be null.");
            i50 adapter = new i50();
            aq requestFactory = aq.a;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                bq target = bq.c();
                yq client = ar.a.c;
                Objects.requireNonNull(client);
                vr adLoader = (vr) new qq(client, context, target, adUnitId, adapter).d(context, false);
                hq options = new hq(1);
                // With a null loader no request is sent and neither callback runs.
                if (adLoader != null) {
                    adLoader.d1(options);
                    adLoader.F1(new kk(callback, adUnitId));
                    adLoader.X(requestFactory.a(context, request));
                }
            } catch (RemoteException e) {
                // The exception is logged and dropped; appOpenAd stays null.
                c.f.b.a.a.x.a_2.T3("#007 Could not call remote method.", e);
            }
        }
    }

    public final void showAdIfAvailable() {
        // Outside counter values 0 and 1 nothing is shown or loaded.
        if (SplashActivity.splashCounter == 0 || SplashActivity.splashCounter == 1) {
            if(SplashActivity.splashShown){
                // isShowingAd is static, so it blocks a second show across all instances.
                if (!isShowingAd && appOpenAd != null) {
                    appOpenAd.a(
                            new AppOpenCallback(this));
                    appOpenAd.b(currentActivity);
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }else{
                // Check again shortly until the splash screen has been shown
                Handler handler = new Handler();
                // Polls every 100 ms with no limit until splashShown becomes true. Handler() binds
                // to the calling thread's Looper, which must exist.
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
        // Cleared on every destroy so no destroyed activity is kept as the ad host.
        currentActivity = null;
    }

    @q(e_2.a_2.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
