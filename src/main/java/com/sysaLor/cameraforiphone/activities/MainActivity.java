/*
 * Home screen that offers photo editing, collage and camera entries, loads banner and native ads
 * when online, and asks for confirmation before the user leaves. onCreate builds the dialog,
 * network and ad helpers first, because onBackPressed and onActivityResult use them later without
 * null checks. A successful result for request 1 hands the selected photos from PhotoStore to
 * EditImageActivity and may show an interstitial. Ad choices read static state from
 * SplashActivity, so adsModel must be non-null whenever adsEnabled is true and the device is
 * online.
 */
package com.sysaLor.cameraforiphone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.ads.BannerAdLoader;
import app.ads.NativeAdCallback;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdActivity;
import app.dialog.LoadingDialog;
import app.dialog.NetworkDialog;
import app.listener.ActivityClickListener;
import app.listener.MainCloseListener;
import app.listener.MainDismissListener;
import app.listener.RefreshRunnable;

import app.photo.editor.tools.gallery.store.PhotoStore;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.NativeAd;
import com.sysaLor.cameraforiphone.base.BaseActivity;

import java.util.Objects;

public class MainActivity extends BaseActivity {

    public Dialog exitDialog;
    public LoadingDialog adLoader;
    public NetworkDialog connectionChecker;
    public PhotoStore photoStore;
    public BannerAdLoader bannerAds;
    public NativeAdActivity nativeAdManager;
    public InterstitialAdManager interstitialAds;


    public RelativeLayout editFunctionLayout;
    public RelativeLayout collageLayout;
    public RelativeLayout takePhotoLayout;


    /**
     * This one listener is shared by all six clickable views wired in onCreate. It is created
     * during field initialisation, so it exists before onCreate runs.
     */
    public View.OnClickListener clickListener = new ActivityClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A non-OK result goes to the superclass. An OK result with a request code other than 1 is
        // dropped without reaching it.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 1) {
            // The store is rebuilt if it is missing, because the selected photos are read from it
            // just below.
            if (photoStore == null) {
                photoStore = new PhotoStore(this);
            }
            // The refresh is posted rather than run inline, so it runs after this method returns
            // and after the editor launch has been requested.
            new Handler().post(new RefreshRunnable(this));

            Intent intent1 = new Intent(getApplicationContext(), EditImageActivity.class);
            // The extra is read from the store at this moment, before the posted refresh has run.
            intent1.putExtra("SELECTED_PHOTOS", photoStore.selectedPhotos);
            startActivity(intent1);

            // The interstitial shows only when online and when the configured ad type matches
            // "facebook", ignoring case.
            if (connectionChecker.checkConnection() && SplashActivity.adsModel.getMyadtype().equalsIgnoreCase("facebook")) {
                interstitialAds.showInterstitial();
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Offline, back leaves the screen at once, with no exit dialog.
        if (connectionChecker.checkConnection()) {
            adLoader.showDialog();
            // Each back press builds a new dialog that replaces the field, so the instance created
            // in onCreate is not the one shown here.
            exitDialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before setContentView as
            // the platform requires.
            exitDialog.requestWindowFeature(1);
            exitDialog.getWindow().requestFeature(1);
            exitDialog.setContentView(R.layout.dialog_exit);
            // The dialog cannot be cancelled and does not close on outside touches, so only the
            // two card buttons below can end it.
            exitDialog.setCancelable(false);

            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
            exitDialog.getWindow().setLayout(275, 350);
            // -1 is MATCH_PARENT, and this later call wins, so the dialog fills the screen.
            exitDialog.getWindow().setLayout(-1, -1);


            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
            // Both ids must exist in dialog_exit, or the listener calls below throw.
            CardView btnCancel = exitDialog.findViewById(R.id.exit_cancel);

            CardView btnExit = exitDialog.findViewById(R.id.exit_yes);
            btnExit.setOnClickListener(new MainDismissListener(this));
            btnCancel.setOnClickListener(new MainCloseListener(this));

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so that it applies when the content view is
        // inflated.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(bundle);
        setupWindow();
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        setContentView(R.layout.activity_main);
        exitDialog = new Dialog(this);
        adLoader = new LoadingDialog(this);
        connectionChecker = new NetworkDialog(this);
        interstitialAds = new InterstitialAdManager(this);
        this.bannerAds = new BannerAdLoader(this);
        this.nativeAdManager = new NativeAdActivity(this);

        // Ads are requested only when online. Offline, the screen still works with no banner or
        // native ad.
        if (connectionChecker.checkConnection()) {
            bannerAds.loadBanner();
            NativeAdActivity nativeAdManager = this.nativeAdManager;
            Objects.requireNonNull(nativeAdManager);
            // Native ad: AdMob or Facebook, depending on the configured ad type
            if (SplashActivity.adsEnabled) {
                // prepare runs before the load call of either network.
                nativeAdManager.nativeLoader.prepare();
                // This comparison is exact and case-sensitive. Any ad type other than "admob" or
                // "facebook" loads no native ad.
                if (SplashActivity.adsModel.getMyadtype().equals("admob")) {
                    nativeAdManager.nativeLoader.loadAdmob();
                } else if (SplashActivity.adsModel.getMyadtype().equals("facebook")) {
                    (nativeAdManager.nativeAd = new NativeAd(nativeAdManager.context, SplashActivity.adsModel.getFnative())).buildLoadAdConfig()
                            .withAdListener(new NativeAdCallback(nativeAdManager));
                    // The native ad is built above with the placement id from adsModel, kept on
                    // the manager, and started here.
                    nativeAdManager.nativeAd.loadAd();
                }
            }
        }

        takePhotoLayout = findViewById(R.id.takePhoto);
        collageLayout = findViewById(R.id.collage);
        editFunctionLayout = findViewById(R.id.editFunction);


        // Below API 30, all three tiles use weight 1 and the camera tile shows. From API 30 on,
        // the camera tile is hidden and the other two tiles use weight 1.5, which still splits the
        // space evenly between them.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
            collageLayout.setLayoutParams(ll);
            editFunctionLayout.setLayoutParams(ll);
            takePhotoLayout.setLayoutParams(ll);
            takePhotoLayout.setVisibility(View.VISIBLE);
        }else{
            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.5f);
            collageLayout.setLayoutParams(ll2);
            editFunctionLayout.setLayoutParams(ll2);
            takePhotoLayout.setVisibility(View.GONE);
        }

        // For each feature, both the tile and its inner button are wired to the one shared
        // listener.
        findViewById(R.id.editFunction).setOnClickListener(clickListener);
        findViewById(R.id.btnEdit).setOnClickListener(clickListener);
        findViewById(R.id.takePhoto).setOnClickListener(clickListener);
        findViewById(R.id.btnCamera).setOnClickListener(clickListener);
        findViewById(R.id.btnCollage).setOnClickListener(clickListener);
        findViewById(R.id.collage).setOnClickListener(clickListener);
        // The store is created last here. onActivityResult also rebuilds it if it is absent.
        photoStore = new PhotoStore(this);
    }

    public void Privacy_Policy(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy-policy.example/"));
            startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            Log.e("error", "Privacy policy can't load");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
