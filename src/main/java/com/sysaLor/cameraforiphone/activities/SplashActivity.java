/*
 * Loading screen that, when online, fetches the ad configuration for this package from a Retrofit
 * service and lets SplashAdsListener handle the reply. Its public static fields hold state that
 * other screens read, such as adsEnabled and adsModel in MainActivity.
 */
package com.sysaLor.cameraforiphone.activities;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsApi;
import app.ads.ApiClient;
import app.ads.InterstitialAdManager;
import app.dialog.NetworkDialog;
import app.listener.SplashAdsListener;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.Utils.AdsModelClass;

import java.io.UnsupportedEncodingException;

public class SplashActivity extends AppCompatActivity {

    public static String defaultText = "";
    public static boolean adsEnabled;

    public static boolean splashShown;
    public static int splashCounter;
    public static int launchCount;
    public static int lastCount;

    public static int adType=1;

    public InterstitialAdManager interstitialAds;
    public NetworkDialog networkChecker;
    public static AdsModelClass adsModel;
    public AdsApi adService;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setNavigationBarColor(getColor(R.color.dark_grey));
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        try {
            adService = ApiClient.getRetrofit().create(AdsApi.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        interstitialAds=new InterstitialAdManager(this);
        networkChecker = new NetworkDialog(this);
        if (networkChecker.checkConnection()) {
            // The request is asynchronous and keyed by package name. Offline, nothing in this
            // class leaves the screen, and back is ignored.
            adService.fetchAds(getPackageName()).enqueue(new SplashAdsListener(this));
        }

    }
    @Override
    public void onBackPressed() {

    }
}
