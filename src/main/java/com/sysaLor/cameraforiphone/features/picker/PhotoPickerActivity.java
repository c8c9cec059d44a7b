/*
 * Hosts the photo picker screen: it reads picker options from the launching intent, sets up the
 * toolbar and installs a PickerFragment configured from those options. The fragment is first
 * looked up by its "tag", so a recreated activity reuses the fragment the fragment manager
 * restored instead of adding a second copy. Intent extras are copied into the fragment's own
 * argument keys, with defaults of nine selectable photos and three columns.
 */
package com.sysaLor.cameraforiphone.features.picker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;

import core.gallery.app.features.picker.fragment.PickerFragment;
import core.gallery.app.features.picker.listener.PickerListener;
import app.ads.InterstitialAdManager;
import app.dialog.NetworkDialog;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.ArrayList;

public class PhotoPickerActivity extends AppCompatActivity {
    public NetworkDialog connectionChecker;
    public InterstitialAdManager interstitialAds;
    public PickerFragment pickerFragment;
    /**
     * Default selection limit; onCreate replaces it with the MAX_COUNT extra, which falls back to
     * the same value of 9.
     */
    public int maxCount = 9;
    public ArrayList<String> originalPhotos = null;
    public boolean showMainActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        boolean isShowCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean isShowGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean isPreviewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        showMainActivity = getIntent().getBooleanExtra("MAIN_ACTIVITY", false);
        setContentView(R.layout.__picker_activity_photo_picker);
        this.connectionChecker = new NetworkDialog(this);
        this.interstitialAds = new InterstitialAdManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.tap_to_select));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25.0f);
        this.maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        int columnNumber = getIntent().getIntExtra("column", 3);
        // Null when the caller passes no ORIGINAL_PHOTOS list; it is forwarded unchanged to the
        // fragment under "origin".
        this.originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        PickerFragment existingFragment = (PickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        this.pickerFragment = existingFragment;
        if (existingFragment == null) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("camera", isShowCamera);
            arguments.putBoolean("gif", isShowGif);
            arguments.putBoolean("PREVIEW_ENABLED", isPreviewEnabled);
            arguments.putInt("column", columnNumber);
            arguments.putInt("count", this.maxCount);
            arguments.putStringArrayList("origin", this.originalPhotos);
            PickerFragment fragment = new PickerFragment();
            fragment.setArguments(arguments);
            this.pickerFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adding under the same "tag" is what lets the findFragmentByTag lookup above find
            // this fragment after recreation.
            transaction.replace(R.id.container, this.pickerFragment, "tag");
            transaction.commit();
            // Applies the commit immediately instead of leaving it queued, so the fragment is
            // added before this method goes on to read its photoAdapter.
            fragmentManager.executePendingTransactions();
        }
        // No-op listener for picker events
        this.pickerFragment.photoAdapter.pickerListener = new PickerListener() {
        };
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // For this item id the activity runs its back-press handling, and the item is still passed
        // on to the superclass afterwards.
        if (menuItem.getItemId() == 16908332) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
