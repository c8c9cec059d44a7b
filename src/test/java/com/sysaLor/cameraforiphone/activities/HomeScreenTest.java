package com.sysaLor.cameraforiphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.DexterActivity;
import com.sysaLor.cameraforiphone.Utils.AdsModelClass;
import com.sysaLor.cameraforiphone.features.picker.PhotoPickerActivity;
import com.sysaLor.cameraforiphone.features.puzzle.photopicker.activity.PickImageActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tiles, permission flows, exit flow and ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity home;

    @Before
    public void open() {
        SplashActivity.adsModel = new AdsModelClass(); // no config: ads off
        SplashActivity.adsEnabled = false;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noFill() {
        MobileAds.setTestFill(false);
        AdSettings.setTestFill(false);
    }

    /** Taps a tile; Dexter asks through its DexterActivity, which the test brings up as the host does. */
    private DexterActivity tap(int id) {
        home.findViewById(id).performClick();
        Intent dexter = shadowOf(home).peekNextStartedActivity();
        if (dexter == null || !dexter.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            return null; // all granted already: Dexter answers at once
        }
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities(); // Dexter's screen and the system's permission screen
        return asking;
    }

    private ShadowActivity.IntentForResult started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void editTileOpensPhotoPickerForOnePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tap(R.id.editFunction);
        ShadowActivity.IntentForResult picker = started();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(233, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("MAX_COUNT", 0));
    }

    @Test
    public void deniedPermissionShowsSettingsDialog() {
        DexterActivity asking = tap(R.id.btnEdit);
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        asking.onRequestPermissionsResult(code, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
