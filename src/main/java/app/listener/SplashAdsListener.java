package app.listener;

import android.content.Intent;

import com.photo.editor.AppConfig;
import com.sysaLor.cameraforiphone.Utils.AdsModelClass;
import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.activities.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the ad configuration: keeps it, sets the ad flags and goes on through the launch
 * interstitial; with no configuration the home screen opens with ads off.
 */
public class SplashAdsListener implements Callback<AdsModelClass> {
    public final SplashActivity activity;

    public SplashAdsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AdsModelClass> call, Response<AdsModelClass> response) {
        // An unsuccessful HTTP status counts the same as no configuration.
        AdsModelClass config = response.isSuccessful() ? response.body() : null;
        // start touches activities and ads, so it runs on the UI thread.
        activity.runOnUiThread(() -> start(config));
    }

    @Override
    public void onFailure(Call<AdsModelClass> call, Throwable t) {
        activity.runOnUiThread(() -> start(null));
    }

    private void start(AdsModelClass config) {
        // A missing configuration is replaced by a new AdsModelClass, so the steps below always
        // have a model.
        SplashActivity.adsModel = config != null ? config : new AdsModelClass();
        String type = SplashActivity.adsModel.getMyadtype();
        // Any other type turns ads off and goes straight to MainActivity.
        SplashActivity.adsEnabled = type.equals("admob") || type.equals("facebook");
        AppConfig.showAds = SplashActivity.adsEnabled;
        SplashActivity.splashShown = true;
        if (type.equals("admob")) {
            // Shows itself once loaded, else falls back to Facebook; both open MainActivity.
            activity.interstitialAds.loadAdmobInterstitial();
        } else if (type.equals("facebook")) {
            activity.interstitialAds.loadFacebookInterstitial();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
