/*
 * Robolectric tests of EditImageActivity's main flows: loading a photo, the filter, adjust and
 * overlay tools, the discard dialog on back, and saving to PNG. Each test starts from a 40×30
 * gradient photo file opened with open(). The DecodingMedia shadow makes MediaStore decode that
 * file, so pixels are real. shown() reads the GL view's result bitmap, the live preview. The
 * editor's current bitmap holds the committed result, which lets a test tell a preview from an
 * applied change.
 */
package com.sysaLor.cameraforiphone.activities;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditImageActivityTest.DecodingMedia.class)
public class EditImageActivityTest {
    /** Robolectric's own MediaStore shadow hands back a blank 100 px bitmap; this one decodes the file, as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
            // A failed decode becomes an IOException, the same path an unreadable file takes in
            // unreadablePhotoLeavesNoPhoto.
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            return bitmap;
        }
    }

    File photo;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Red is 40+4x (40..196), green is 200-5y (200..55) and blue is fixed at 90, so
                // each pixel differs. For example, (20,15) is rgb(120,125,90).
                bitmap.setPixel(x, y, Color.rgb(40 + x * 4, 200 - y * 5, 90));
            }
        }
        photo = photo(bitmap);
    }

    static void tap(RecyclerView list, int position) {
        // Laying out the list first makes the holder exist; findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        layout(list, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static int shown(EditImageActivity activity) {
        // The middle pixel of the preview, (20,15) of the 40×30 photo.
        return activity.photoEditor.getGLSurfaceView().getImageHandler().getResultBitmap().getPixel(20, 15);
    }

    @Test
    public void opensThePhotoCappedAt1280() throws Exception {
        photo(Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888));
        EditImageActivity activity = open(photo);
        Bitmap bitmap = activity.photoEditor.getCurrentBitmap();
        // 1600×800 is scaled so that its longer side is 1280 and the 2:1 ratio is kept:
        // 800×1280/1600 = 640.
        assertEquals(1280, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
        assertEquals(View.VISIBLE, activity.photoEditor.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void unreadablePhotoLeavesNoPhoto() throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Bytes that do not decode make getBitmap throw, so the activity ends with no bitmap
            // and hides its loading view.
            out.write("not a picture".getBytes());
        }
        EditImageActivity activity = open(photo);
        assertNull(activity.photoEditor.getCurrentBitmap());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void filterFromToolsBarChangesPixelsIntensityCompareAndApply() {
        EditImageActivity activity = open(photo);
        int original = activity.photoEditor.getCurrentBitmap().getPixel(20, 15);
        tap(activity.rvConstraintTools, 0);
        assertEquals(EditMode.FILTER, activity.currentMode);
        // Filter 3 turns the preview grey, so red equals blue, unlike the original where red (120)
        // differs from blue (90).
        tap(activity.rvFilterViews, 3);
        int mono = shown(activity);
        assertNotEquals(original, mono);
        assertEquals(Color.red(mono), Color.blue(mono));
        activity.filterIntensitySeekBar.setProgress(0);
        // At intensity 0 the preview shows the original pixel unchanged.
        assertEquals(original, shown(activity));
        activity.filterIntensitySeekBar.setProgress(100);
        View glView = activity.photoEditor.getGLSurfaceView();
        activity.touchListener.onTouch(activity.compareFilterView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holding the compare button fades the GL view to alpha 0, and releasing it brings it back
        // to 1.
        assertEquals(0f, glView.getAlpha(), 0f);
        activity.touchListener.onTouch(activity.compareFilterView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, glView.getAlpha(), 0f);
        activity.onClick(activity.findViewById(R.id.imgSaveFilter));
        idle();
        // Saving commits the preview at full intensity into the current bitmap and leaves the
        // filter mode.
        assertEquals(mono, activity.photoEditor.getCurrentBitmap().getPixel(20, 15));
        assertEquals(EditMode.NONE, activity.currentMode);
    }

    @Test
    public void adjustLevelChangesPixelsAndCloseDropsIt() {
        EditImageActivity activity = open(photo);
        // a filter applied at 30 % leaves the next tool its full strength
        tap(activity.rvConstraintTools, 0);
        tap(activity.rvFilterViews, 3);
        activity.filterIntensitySeekBar.setProgress(30);
        activity.onClick(activity.findViewById(R.id.imgSaveFilter));
        idle();
        // Read after the 30% filter is committed, so this is the base that the adjustment changes.
        int original = activity.photoEditor.getCurrentBitmap().getPixel(20, 15);
        activity.onModeChanged(EditMode.ADJUST);
        activity.adjustLevelSeekBar.setProgress(75);
        int brighter = shown(activity);
        // Progress 75 brightens the pixel, and the maximum drives it to pure white.
        assertTrue(Color.red(brighter) > Color.red(original) && Color.blue(brighter) > Color.blue(original));
        activity.adjustLevelSeekBar.setProgress(activity.adjustLevelSeekBar.getMax());
        assertEquals(Color.WHITE, shown(activity));
        activity.onClick(activity.findViewById(R.id.imgCloseAdjust));
        // Closing drops the adjustment, so the preview shows the committed pixel again.
        assertEquals(original, shown(activity));
        assertEquals(EditMode.NONE, activity.currentMode);
    }

    @Test
    public void overlayBlendsItsImage() {
        EditImageActivity activity = open(photo);
        int original = activity.photoEditor.getCurrentBitmap().getPixel(20, 15);
        activity.onModeChanged(EditMode.OVERLAY);
        idle();
        // The overlay list holds four items.
        assertEquals(4, activity.rvOverlayView.getAdapter().getItemCount());
        tap(activity.rvOverlayView, 0);
        assertTrue(Color.red(shown(activity)) > Color.red(original));
        activity.overlayIntensitySeekBar.setProgress(0);
        // At intensity 0 the overlay has no effect on the preview.
        assertEquals(original, shown(activity));
    }

    @Test
    public void backWithNoToolAsksToDiscard() {
        EditImageActivity activity = open(photo);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog, while the positive one finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesThePngAndOpensSaveAndShare() throws Exception {
        // Storage permission is granted before the activity opens, so saving goes straight to
        // writing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditImageActivity activity = open(photo);
        activity.findViewById(R.id.save).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("path"));
        // The file sits in the public Pictures folder under a directory named after the app.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getAppName()), file.getParentFile());
        // Its name is the app name, then digits, then .png.
        assertTrue(file.getName().matches(activity.getAppName() + "\\d+\\.png"));
        // The saved image keeps the photo's 40 px width.
        assertEquals(40, BitmapFactory.decodeStream(new FileInputStream(file)).getWidth());
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void failedWriteShowsToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditImageActivity activity = open(photo);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getAppName());
        folder.getParentFile().mkdirs();
        // A plain file where the app's folder should be makes the write fail. The user gets a
        // toast, and no next screen is opened.
        new FileOutputStream(folder).close();
        activity.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
