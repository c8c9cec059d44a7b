/*
 * Handles the life cycle of a shown AdMob interstitial through shared counters on SplashActivity.
 * On dismissal it opens the exit screen when lastCount is 1. Otherwise it opens the main screen
 * after the launch ad and then loads a fresh interstitial. On show it closes the loading dialog.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.sysaLor.cameraforiphone.activities.ExitActivity;
import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialAdManager.AdmobLoadCallback owner;

    public FullScreenAdCallback(InterstitialAdManager.AdmobLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        if (SplashActivity.lastCount == 1) {
            SplashActivity.lastCount = 0;
            Intent exitIntent = new Intent(owner.outer.context, ExitActivity.class);
            owner.outer.context.startActivity(exitIntent);
            return;
        } else {
            // A launchCount of 1 means the launch ad was shown; moving it to 2 makes sure the main
            // screen is opened from here only once.
            if (SplashActivity.launchCount == 1) {
                SplashActivity.launchCount = 2;
                Intent mainIntent = new Intent(owner.outer.context, MainActivity.class);
                owner.outer.context.startActivity(mainIntent);
            }
            InterstitialAdManager.admobInterstitial = null;
            owner.outer.loadAdmobInterstitial();
        }

        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Called when fullscreen content failed to show.
        InterstitialAdManager.admobInterstitial = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");

        owner.outer.dismissLoadingDialog();
    }
}
