/*
 * Loads a banner into the activity's banner_container view and picks the network from the ad type
 * in the shared splash configuration. For the admob type it initializes Mobile Ads and requests an
 * AdMob banner, and it adds that banner to the container only after the banner loads. If that load
 * fails, it falls back to an Audience Network banner. For the facebook type it adds an Audience
 * Network banner and loads it straight away. Nothing happens when ads are disabled or the context
 * is null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.LoadAdError;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

public class BannerAdLoader {
    /**
     * This must be an Activity, because the container is found through a cast to Activity.
     */
    public Context context;

    public BannerAdLoader(Context context) {
        this.context = context;
    }

    public void loadBanner() {
        if (context != null) {
            if (!SplashActivity.adsEnabled) {
                return;
            }
            // Any exception thrown here, such as one from a null ad model or a missing container,
            // is caught and only logged, so the screen goes on without a banner.
            try {
                // An ad type other than admob or facebook loads no banner.
                if (SplashActivity.adsModel.getMyadtype().equals("admob")) {
                    com.google.android.gms.ads.MobileAds.initialize(context, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                        }
                    });
                    com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(context);
                    admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    admobBanner.setAdUnitId(SplashActivity.adsModel.getGbanner());

                    // The AdMob view is added to the container only in onAdLoaded, so a failed
                    // AdMob request leaves no empty AdMob view in the layout.
                    admobBanner.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                            bannerContainer.addView(admobBanner);
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                            // As a fallback, a 50dp Audience Network banner with the fbanner unit
                            // id takes the place of the failed AdMob banner.
                            AdView adView = new AdView(context, SplashActivity.adsModel.getFbanner(), AdSize.BANNER_HEIGHT_50);
                            bannerContainer.addView(adView);
                            adView.loadAd();
                        }
                    });
                } else if (SplashActivity.adsModel.getMyadtype().equals("facebook")) {

                    RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                    AdView adView;
                    adView = new AdView(context, SplashActivity.adsModel.getFbanner(), AdSize.BANNER_HEIGHT_50);
                    // In this branch the view is added before it loads, so the container holds it
                    // while the ad is still loading.
                    bannerContainer.addView(adView);
                    adView.loadAd();

                }
            } catch (Exception e) {
                Log.e("error", "Something went wrong");
            }
        }

    }
}
