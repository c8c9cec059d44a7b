/*
 * Full-screen callback for an app-open ad that keeps the shared isShowingAd flag in step with the
 * ad; on dismissal it clears the used ad and asks its manager to load another.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.sysaLor.cameraforiphone.Utils.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only dismissal clears this flag; a failed show leaves it as it was.
        AppOpenManager.isShowingAd = true;
    }
}
