/*
 * Loads a medium-rectangle AdMob banner into the home screen's ad container. prepare shows the
 * owner's loading dialog. loadAdmob then builds and requests the view, and either callback, loaded
 * or failed, dismisses that dialog, so the two calls are meant to run in that order.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

/**
 * Loads the home screen's native ad slot; the loading dialog stays up until the ad answers.
 */
public class NativeAdLoader {
    public final NativeAdActivity owner;

    public NativeAdLoader(NativeAdActivity owner) {
        this.owner = owner;
    }

    public void prepare() {
        owner.adLoader.showDialog();
    }

    /** The AdMob ad for the slot, shown in native_ad_container once loaded. */
    public void loadAdmob() {
        AdView adView = new AdView(owner.context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The unit id is read from SplashActivity.adsModel, which SplashAdsListener fills in from
        // the fetched configuration or a default one.
        adView.setAdUnitId(SplashActivity.adsModel.getGnative());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                owner.adLoader.dismissDialog();
                ViewGroup container = ((Activity) owner.context).findViewById(R.id.native_ad_container);
                // Clearing first keeps a single ad in the slot if loadAdmob runs more than once.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                owner.adLoader.dismissDialog();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
