/*
 * Runs SaveAndShareActivity on a small saved image and checks what each control sends. setUp()
 * writes a three-byte file under Pictures/Camera Editor in external storage; open() starts the
 * screen with its path, and assertFileUri() checks that every shared URI is a content URI of the
 * app's provider pointing at that file. Apps to share with are faked by installing a bare package,
 * and the rating test opens the screen three times to follow its stored preference.
 */
package com.sysaLor.cameraforiphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File file;

    @Before
    public void setUp() throws Exception {
        ToolHarness.clearFileProviderCache();
        // The directory is created before the file is written; only the file's existence and name
        // matter, not its bytes.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Camera Editor");
        dir.mkdirs();
        file = new File(dir, "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    private SaveAndShareActivity open() {
        Intent intent = new Intent(context, SaveAndShareActivity.class).putExtra("path", file.getPath());
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    /**
     * A bare PackageInfo is enough for the package manager to report the app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void assertFileUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        // A content URI from the app's own provider, not a file path, is what other apps can open.
        assertEquals(context.getPackageName() + ".provider", uri.getAuthority());
        assertEquals("saved.png", uri.getLastPathSegment());
    }

    @Test
    public void shareButtonsSendContentUriToTheirApp() {
        SaveAndShareActivity activity = open();
        int[] buttons = {R.id.btn_whats, R.id.btn_fb, R.id.btn_insta};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            // Installs each app just before its button is clicked; earlier installs stay in place.
            install(packages[i]);
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertFileUri(sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // The read grant lets the receiving app open the content URI.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void missingAppSaysSo() {
        SaveAndShareActivity activity = open();
        activity.findViewById(R.id.btn_insta).performClick();
        // With no app installed, the button starts nothing and shows a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRowOffersChooserAndPreviewOpensViewer() {
        SaveAndShareActivity activity = open();
        activity.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFileUri(send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.preview).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertFileUri(view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void rateDialogAsksUntilRated() {
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without rating.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Clears the recorded dialogs so that the next lookup sees only those shown by the next
        // screen.
        ShadowAlertDialog.reset();
        SaveAndShareActivity activity = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + context.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // Mode 0 is MODE_PRIVATE; rating stores is_rated_2 as true.
        assertTrue(context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("is_rated_2", false));
        ShadowAlertDialog.reset();
        open();
        // Once that flag is stored, a new screen no longer asks.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
