/*
 * Decides what follows leaving the main screen. When SplashActivity.adsEnabled is set, it shows an
 * interstitial from the network named in defaultText ("facebook" or "admob") if one is ready, and
 * sets lastCount to 1. Every other case starts ExitActivity. It dismisses the adLoader dialog at
 * the end on every path; that dialog was shown by MainDismissListener before it scheduled this
 * runnable.
 */
package app.listener;

import android.content.Intent;

import com.sysaLor.cameraforiphone.activities.ExitActivity;
import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.activities.SplashActivity;
import app.ads.InterstitialAdManager;

public class MainExitRunnable implements Runnable {

    public final MainActivity activity;

    public MainExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SplashActivity.adsEnabled) {
            if (SplashActivity.defaultText.equals("facebook")) {
                // The Facebook ad must exist and also report isAdLoaded, whereas the AdMob ad
                // below only needs to be non-null.
                if (InterstitialAdManager.interstitialAd != null && InterstitialAdManager.interstitialAd.isAdLoaded()) {
                    SplashActivity.lastCount = 1;
                    InterstitialAdManager.interstitialAd.show();
                } else {
                    activity.startActivity(new Intent(activity, ExitActivity.class));
                }
            } else if (SplashActivity.defaultText.equals("admob")) {
                if (InterstitialAdManager.admobInterstitial != null) {
                    SplashActivity.lastCount = 1;
                    InterstitialAdManager.admobInterstitial.show(activity);
                } else {
                    activity.startActivity(new Intent(activity, ExitActivity.class));
                }
            } else {
                // An unrecognised network name shows no ad and opens the exit screen.
                activity.startActivity(new Intent(activity, ExitActivity.class));
            }
        } else {
            activity.startActivity(new Intent(activity, ExitActivity.class));
        }
        activity.adLoader.dismissDialog();
    }
}
