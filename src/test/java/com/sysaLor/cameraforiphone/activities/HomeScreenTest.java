/*
 * Drives MainActivity under Robolectric through its tiles, permission prompts, camera result, ad
 * slots, app-open ad and exit flow. Before each test, open() resets the static ad settings on
 * SplashActivity and builds a fresh screen; noFill() turns ads and test fills off again
 * afterwards. tap() clicks a tile and plays the host's part by building the DexterActivity that a
 * permission request starts. started() runs the main looper before reading the activity launched
 * for a result. Tests that need ads change the static settings and build a new screen, because the
 * one from open() was made with ads off.
 */
package com.sysaLor.cameraforiphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import app.ads.NativeAdActivity;
import app.ads.NativeAdCallback;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.DexterActivity;
import com.sysaLor.cameraforiphone.Utils.AdsModelClass;
import com.sysaLor.cameraforiphone.features.picker.PhotoPickerActivity;
import com.sysaLor.cameraforiphone.features.puzzle.photopicker.activity.PickImageActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.sysaLor.cameraforiphone.Utils.AppOpenManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tiles, permission flows, exit flow and ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Both storage permissions, used as the grant list and as the permission order in a faked
     * denial, so a result array for them needs exactly two entries.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt before every test; facebookAdsFillTheSlots replaces it with a screen built after ads
     * are switched on.
     */
    private MainActivity home;

    @Before
    public void open() {
        // These statics are set before the screen is built, just as facebookAdsFillTheSlots
        // changes them and then rebuilds the screen.
        SplashActivity.adsModel = new AdsModelClass(); // no config: ads off
        SplashActivity.adsEnabled = false;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noFill() {
        // Some tests switch the flag and the test fills on, so they are turned off here for the
        // tests that follow.
        SplashActivity.adsEnabled = false;
        MobileAds.setTestFill(false);
        AdSettings.setTestFill(false);
    }

    /** Taps a tile; Dexter asks through its DexterActivity, which the test brings up as the host does. */
    private DexterActivity tap(int id) {
        // Empties the queue so that the peek below can only see an activity started by this click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(id).performClick();
        // Peeks instead of popping so that the intent is still there when the test compares its
        // component.
        Intent dexter = shadowOf(home).peekNextStartedActivity();
        if (dexter == null || !new ComponentName(home, DexterActivity.class).equals(dexter.getComponent())) {
            return null; // all granted already: Dexter answers at once
        }
        // Builds Dexter's activity from the queued intent, as the system would, so that its
        // permission request is actually made and recorded on its shadow.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // Runs the work that Dexter posts, so the request exists before the caller answers it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities(); // Dexter's screen and the system's permission screen
        return asking;
    }

    /**
     * Idles first because the start that follows a granted check is run from the looper. Pops the
     * next activity started for a result, or returns null if there is none.
     */
    private ShadowActivity.IntentForResult started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void editTileOpensPhotoPickerForOnePhoto() {
        // With storage granted beforehand, Dexter answers at once and tap() returns null, so only
        // the picker launch is left to check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tap(R.id.editFunction);
        ShadowActivity.IntentForResult picker = started();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // 233 is the request code the screen uses for this picker. The test only pins it, so
        // onActivityResult can match it.
        assertEquals(233, picker.requestCode);
        // The default of 0 separates a missing extra from the expected limit of one photo.
        assertEquals(1, picker.intent.getIntExtra("MAX_COUNT", 0));
    }

    @Test
    public void deniedPermissionShowsSettingsDialog() {
        // Nothing is granted here, so tap() returns the Dexter screen that is waiting for an
        // answer.
        DexterActivity asking = tap(R.id.btnEdit);
        // Answers with the code Dexter asked with; a different code would not reach its pending
        // request.
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        // One entry per permission, in the order of STORAGE.
        asking.onRequestPermissionsResult(code, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial must not launch the picker.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Need Permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void cameraPhotoOpensEditorAndCancelDoesNothing() throws Exception {
        ToolHarness.clearFileProviderCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        assertFalse(home.findViewById(R.id.takePhoto).isShown()); // API 30 on: the tile is hidden, the button stays
        // Runs the camera twice on one screen, first cancelled and then accepted. This shows that
        // a cancel leaves the screen ready for another capture.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            tap(R.id.btnCamera);
            ShadowActivity.IntentForResult camera = started();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI must come from the app's own FileProvider authority, the package name
            // plus ".provider", so the camera app can write to it.
            assertEquals(home.getPackageName() + ".provider", output.getAuthority());
            // The target file is created before the camera starts, and its path is kept in
            // photoStore.selectedPhotos.
            assertTrue(new File(home.photoStore.selectedPhotos).exists());
            // Clears the capture intent so the next read shows only what the result itself starts.
            shadowOf(home).clearNextStartedActivities();
            // receiveResult hands the result to onActivityResult with the request code that the
            // camera intent was started with.
            shadowOf(home).receiveResult(camera.intent, result, null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent editor = shadowOf(home).getNextStartedActivity();
            if (result == Activity.RESULT_CANCELED) {
                assertNull(editor);
            } else {
                assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
                // The editor gets the same path the camera wrote to.
                assertEquals(home.photoStore.selectedPhotos, editor.getStringExtra("SELECTED_PHOTOS"));
            }
        }
    }

    @Test
    public void collageTileOpensImagePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tap(R.id.btnCollage);
        ShadowActivity.IntentForResult picker = started();
        assertEquals(PickImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Collages take between 2 and 9 photos; the 0 defaults show a missing extra.
        assertEquals(2, picker.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(9, picker.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
    }

    @Test
    public void privacyPolicyWithNoViewerShowsToast() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. Privacy_Policy answers that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.Privacy_Policy(null);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsOffLeavesAdSlotsEmpty() {
        // Runs any posted ad loading, so empty containers show that nothing was added, not that
        // loading is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        home.interstitialAds.showInterstitial();
        // With ads off, asking for an interstitial never creates its loading dialog.
        assertNull(home.interstitialAds.loadingDialog);
    }

    @Test
    public void facebookAdsFillTheSlots() {
        SplashActivity.adsModel.myadtype = "facebook";
        SplashActivity.adsEnabled = true;
        AdSettings.setTestFill(true);
        // A new screen is needed because the one from open() was built while ads were off.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner_container)).getChildCount());
        // With test fill on, the native ad's title reads "Test advertiser".
        assertEquals("Test advertiser", ((android.widget.TextView) home.findViewById(R.id.native_ad_title)).getText().toString());
        // The loading dialog is dismissed once the ad has arrived.
        assertFalse(home.nativeAdManager.adLoader.dialog.isShowing());

        // a second ad loaded into the same screen takes the place of the first
        NativeAdActivity ads = home.nativeAdManager;
        (ads.nativeAd = new NativeAd(ads.context, "second")).buildLoadAdConfig().withAdListener(new NativeAdCallback(ads));
        // The new NativeAd and its NativeAdCallback both point at the same manager, so the load
        // reports back into the screen's existing container.
        ads.nativeAd.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one child, so the first ad's view was removed before the second was added.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void offlinePickedPhotoOpensEditorAndBackLeaves() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.photoStore.selectedPhotos = "/sdcard/photo.jpg";
        home.onActivityResult(1, Activity.RESULT_OK, null); // the camera's answer
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The path is taken from photoStore.selectedPhotos as it was set before the result came
        // in.
        assertEquals("/sdcard/photo.jpg", editor.getStringExtra("SELECTED_PHOTOS"));
        // Here back finishes the screen at once, while in
        // exitDialogCancelStaysAndYesOpensExitScreen the same press shows the exit dialog.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adHostStaysTheScreenInFrontWhenAnEarlierOneCloses() throws Exception {
        ActivityController<MainActivity> earlier = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Destroys the earlier screen after the second one has come to the front.
        earlier.pause().stop().destroy();
        // Application keeps its lifecycle callbacks in a private list, so reflection is the only
        // way to reach the registered AppOpenManager. findFirst().get() throws if none was
        // registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        AppOpenManager manager = (AppOpenManager) ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).stream()
                .filter(callback -> callback instanceof AppOpenManager).findFirst().get();
        // Destroying the earlier screen must not replace or clear the tracked screen in front.
        assertEquals(front, manager.currentActivity);
    }

    @Test
    public void exitDialogCancelStaysAndYesOpensExitScreen() {
        home.onBackPressed();
        // The first back press asks before leaving.
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(home.exitDialog.isShowing());
        // After a cancel, back opens the same dialog again.
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.exit_yes).performClick();
        // The test moves the clock 500 ms before it looks for the exit screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // ExitActivity finishes itself as soon as it has been set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    /** Whether the app-open ad is on screen at some point while the main looper runs its tasks one by one. */
    private boolean appOpenAdShown() {
        boolean shown = false;
        // Runs one task at a time, so an ad that opens and closes within a single idle() is still
        // caught. The loop stops at the first task after which it shows.
        while (!shadowOf(Looper.getMainLooper()).isIdle() && !shown) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = AppOpenManager.isShowingAd;
        }
        // Lets the remaining tasks run so that a shown ad can close again before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void appOpenAdShowsOnReturnWhenCountersAllow() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class); // the host starts the manifest's providers
        // A native unit id and ads switched on, so the app-open ad has something to load.
        SplashActivity.adsModel.gnative = "test-admob-native";
        SplashActivity.adsEnabled = true;
        SplashActivity.splashShown = true;
        // With splashShown true and splashCounter 1, the counters allow the ad; the value 2
        // further down makes them refuse it.
        SplashActivity.splashCounter = 1;
        MobileAds.setTestFill(true);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(appOpenAdShown()); // the first start only loads an ad

        app.pause().stop();
        // Leaving the app and letting a second pass makes the next resume count as a return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.restart().resume(); // back to the app, as the person returns to it
        assertTrue(appOpenAdShown());
        // appOpenAdShown() idled the looper to the end, by which time the ad has closed.
        assertFalse(AppOpenManager.isShowingAd); // closed again

        SplashActivity.splashCounter = 2; // the counters no longer allow it
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.restart().resume();
        assertFalse(appOpenAdShown());
    }
}
