/*
 * Shows a saved image, given by a file path in the launching intent, as a preview, as path text
 * and through share buttons that each receive the same File. A banner loads only when online. A
 * rating dialog appears on every creation until the is_rated_2 preference is true. The up arrow in
 * the toolbar finishes the activity.
 */
package com.sysaLor.cameraforiphone.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import app.ads.BannerAdLoader;
import app.dialog.NetworkDialog;
import app.listener.FacebookClickListener;
import app.listener.InstaClickListener;
import app.listener.PreviewClickListener;
import app.listener.ShareLayoutClickListener;
import app.listener.WhatsAppClickListener;

import app.photo.editor.dialogs.RateDialog;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.base.BaseActivity;

import java.io.File;

public class SaveAndShareActivity extends BaseActivity {
    public NetworkDialog connectionChecker;
    public BannerAdLoader bannerAds;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupWindow();
        setContentView(R.layout.save_and_share_layout);

        connectionChecker = new NetworkDialog(this);
        bannerAds = new BannerAdLoader(this);

        if (connectionChecker.checkConnection()) {
            bannerAds.loadBanner();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.save_and_share));
        // The launching intent must carry extras with a non-null "path", or getExtras or new File
        // throws.
        String path = getIntent().getExtras().getString("path");
        final File file = new File(path);

        Glide.with(getApplicationContext()).load(file).into((ImageView) findViewById(R.id.preview));
        // The preview listener and the four share listeners all get this one File, so they all act
        // on the image shown.
        findViewById(R.id.preview).setOnClickListener(new PreviewClickListener(this,file));
        ((TextView) findViewById(R.id.path)).setText(path);
        findViewById(R.id.btn_whats).setOnClickListener(new WhatsAppClickListener(this,file));
        findViewById(R.id.btn_fb).setOnClickListener(new FacebookClickListener(this,file));
        findViewById(R.id.btn_insta).setOnClickListener(new InstaClickListener(this,file));
        findViewById(R.id.shareLayout).setOnClickListener(new ShareLayoutClickListener(this,file));

        // Mode 0 is MODE_PRIVATE. A missing key counts as not rated.
        if (!getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("is_rated_2", false)) {
            new RateDialog(this, false).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled here. Any other item falls through to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;

    }
}
