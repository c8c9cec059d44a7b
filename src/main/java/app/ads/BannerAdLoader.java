package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import c.f.b.a.a.m;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

public class BannerAdLoader {
    public Context context;

    public BannerAdLoader(Context context) {
        this.context = context;
    }

    public void loadBanner() {
        if (context != null) {
            // Does nothing until ads are enabled, so adsModel is only read after that flag is set.
            if (!SplashActivity.adsEnabled) {
                return;
            }
            try {
                // Throws if adsModel or its ad type is null; the catch below swallows that and no
                // banner is shown.
                if (SplashActivity.adsModel.getMyadtype().equals("admob")) {
                    b.u.a_2.l(context, new c.f.b.a.a.y.c_2() {
                        @Override
                        public void a(c.f.b.a.a.y.b_2 initializationStatus) {
                        }
                    });
                    c.f.b.a.a.i admobBanner = new c.f.b.a.a.i(context);
                    admobBanner.setAdSize(c.f.b.a.a.g_2.a);
                    admobBanner.setAdUnitId(SplashActivity.adsModel.getGbanner());

                    admobBanner.a(new c.f.b.a.a.f_2(new c.f.b.a.a.f_2.a_2()));
                    // The banner is added to the container only once loaded, so a failed load
                    // leaves no empty view.
                    admobBanner.setAdListener(new c.f.b.a.a.c_2() {
                        @Override
                        public void f() {
                            // Assumes context is an Activity whose layout has banner_container;
                            // otherwise the cast or addView throws inside a callback, outside the
                            // try.
                            RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                            bannerContainer.addView(admobBanner);
                        }

                        @Override
                        public void C() {
                        }

                        @Override
                        public void b() {

                        }

                        @Override
                        public void g() {
                        }

                        // On an AdMob failure falls back to a Facebook banner in the same
                        // container.
                        @Override
                        public void c(m adError) {
                            RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                            AdView adView = new AdView(context, SplashActivity.adsModel.getFbanner(), AdSize.BANNER_HEIGHT_50);
                            bannerContainer.addView(adView);
                            adView.loadAd();
                        }
                    });
                } else if (SplashActivity.adsModel.getMyadtype().equals("facebook")) {

                    RelativeLayout bannerContainer = ((Activity) context).findViewById(R.id.banner_container);
                    AdView adView;
                    adView = new AdView(context, SplashActivity.adsModel.getFbanner(), AdSize.BANNER_HEIGHT_50);
                    bannerContainer.addView(adView);
                    adView.loadAd();

                }
            } catch (Exception e) {
                Log.e("error", "Something went wrong");
            }
        }

    }
}
