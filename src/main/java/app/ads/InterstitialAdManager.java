/*
 * Manages interstitial ads from AdMob and Audience Network and keeps the loaded ads in static
 * fields shared by all instances. Loading starts with AdMob; a failed AdMob load falls through to
 * Audience Network. defaultText records which network last supplied an ad or began loading one.
 * The first ad that loads while launchCount is 0 is shown at once as the launch ad.
 * showInterstitial shows an ad only when the adType counter has reached the configured counter,
 * and it covers the wait with a non-cancelable loading dialog.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sysaLor.cameraforiphone.activities.ExitActivity;
import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

public class InterstitialAdManager {
    public Context context;
    /**
     * Static, so a loaded Audience Network ad outlives the manager instance that loaded it.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdmobLoadCallback sets this on load; it is cleared on a failed load, a failed show and after
     * dismissal.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * A new dialog is created on each showInterstitial call where the counter matches;
     * dismissLoadingDialog closes the one made last.
     */
    public AlertDialog loadingDialog;
    /**
     * Kept so the same listener can be attached again when the Audience Network ad reloads after
     * dismissal.
     */
    public InterstitialAdListener listener;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }


    public void showInterstitial() {

        if (!SplashActivity.adsEnabled) {
            return;
        }
        // adType works as a call counter that goes back to 1 only when an ad is shown. Example:
        // with counter 3 and adType 1, the first call raises adType to 2, the second raises it to
        // 3, and the third matches and shows an ad. If no ad is ready on that third call, adType
        // stays at 3, so the next call tries again.
        if ((SplashActivity.adsModel.getCounter() == SplashActivity.adType)) {

            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.custom_dialog, null);

                builder.setView(dialogView);

                builder.setCancelable(false);
                loadingDialog = builder.create();

                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();

            }


            if (SplashActivity.defaultText.equals("admob") && admobInterstitial != null) {

                SplashActivity.adType = 1;
                admobInterstitial.show((Activity) context);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The 2000 ms delay is a fallback for closing the dialog besides the
                // ad's own show callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, 2000);

            } else if (SplashActivity.defaultText.equals("facebook") && (interstitialAd != null && interstitialAd.isAdLoaded())) {

                SplashActivity.adType = 1;
                interstitialAd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, 2000);
            } else if (SplashActivity.defaultText.equals("admob") || SplashActivity.defaultText.equals("facebook")) {
                dismissLoadingDialog();
            }

        } else {
            int counter = SplashActivity.adType;
            SplashActivity.adType = ++counter;
        }


    }

    public void dismissLoadingDialog() {
        try {
            // Can be called more than once: a dialog that was never made or is already closed is
            // skipped, and any exception from dismiss is only logged.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("error", "Loading Dialog Not Working");
        }
    }

    /**
     * Load callback for AdMob. It passes itself to FullScreenAdCallback, which reaches the manager
     * through outer.
     */
    static class AdmobLoadCallback extends InterstitialAdLoadCallback {
        final InterstitialAdManager outer;

        AdmobLoadCallback(InterstitialAdManager instance) {
            outer = instance;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            admobInterstitial = null;
            // A failed AdMob load falls back to Audience Network, which also switches defaultText
            // to facebook.
            outer.loadFacebookInterstitial();
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
            admobInterstitial = loadedAd;
            SplashActivity.defaultText = "admob";
            // The first ad loaded at launch is shown at once. launchCount 1 then lets the dismiss
            // callback open the main screen.
            if (SplashActivity.launchCount == 0) {
                SplashActivity.launchCount = 1;
                admobInterstitial.show((Activity) outer.context);
            }
            loadedAd.setFullScreenContentCallback(new FullScreenAdCallback(this));


        }

    }

    /**
     * Requests a new AdMob interstitial with the ginter ad unit; the result arrives through
     * AdmobLoadCallback.
     */
    public final void loadAdmobInterstitial() {
        com.google.android.gms.ads.AdRequest admobRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, SplashActivity.adsModel.getGinter(), admobRequest,
                new AdmobLoadCallback(this));
    }

    public final void loadFacebookInterstitial() {

        // defaultText is set before the load finishes, so showInterstitial checks only the
        // Audience Network ad until an AdMob ad loads again.
        SplashActivity.defaultText = "facebook";
        // Each call replaces the static ad with a new instance.
        interstitialAd = new InterstitialAd(context, SplashActivity.adsModel.getFinter());
        listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                dismissLoadingDialog();

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if (SplashActivity.lastCount == 1) {
                    SplashActivity.lastCount = 0;
                    Intent exitIntent = new Intent(context, ExitActivity.class);
                    context.startActivity(exitIntent);
                } else {
                    if (SplashActivity.launchCount == 1) {
                        SplashActivity.launchCount = 2;
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        context.startActivity(mainIntent);
                    }
                    // Reloads the same ad object with the stored listener so that an interstitial
                    // is ready for the next show.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());

                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // At launch an error skips straight to the main screen. Setting launchCount to 2
                // means no later load is shown as a launch ad.
                if (SplashActivity.launchCount == 0) {
                    SplashActivity.launchCount = 2;
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    context.startActivity(mainIntent);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (SplashActivity.launchCount == 0) {
                    SplashActivity.launchCount = 1;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }
}
