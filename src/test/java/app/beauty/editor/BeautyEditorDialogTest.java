/*
 * Drives the editor's beauty tool under Robolectric with native graphics, so bitmaps hold real
 * pixels to compare. Each test opens the editor and the tool through the harness, acts on the
 * tool's views, and checks the result bitmap against the original photo. It also checks the tip
 * dialogs that the shared preferences switch off.
 */
package app.beauty.editor;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyEditorDialogTest {
    /**
     * Counts the pixels where near reports a difference. It walks a's size, so b must be at least
     * as large or getPixel throws IllegalArgumentException.
     */
    static int changed(Bitmap a, Bitmap b) {
        int count = 0;
        for (int x = 0; x < a.getWidth(); x++) for (int y = 0; y < a.getHeight(); y++) if (!near(a.getPixel(x, y), b.getPixel(x, y))) count++;
        return count;
    }

    @Test
    public void waistDragWarpsThePhotoAndSaveReturnsIt() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        BeautyEditorDialog beauty = tool(activity, EditMode.BEAUTY, "BeautyDialog");
        click(beauty, R.id.wrapWaist);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btnDone).performClick();
        assertFalse(tip.isShowing());
        // Tapping done stores first_waise as false, so the tip does not show again.
        assertFalse(prefs(activity).getBoolean("first_waise", true));
        View view = beauty.photoEditorView;
        drag(view, view.getWidth() * 0.5f, view.getHeight() * 0.5f, view.getWidth() * 0.8f, view.getHeight() * 0.5f);
        Bitmap shown = beauty.glView.getImageHandler().getResultBitmap();
        // A drag from the centre to 80% of the width must change more than 20 pixels; reset must
        // bring every pixel back.
        assertTrue(changed(photo, shown) > 20);
        click(beauty, R.id.resetWaist);
        assertEquals(0, changed(photo, beauty.glView.getImageHandler().getResultBitmap()));
        drag(view, view.getWidth() * 0.5f, view.getHeight() * 0.5f, view.getWidth() * 0.8f, view.getHeight() * 0.5f);
        click(beauty, R.id.imgSave);
        // Save hands the warped bitmap to the editor, clears the mode and removes the dialog.
        assertTrue(changed(photo, activity.photoEditor.getCurrentBitmap()) > 20);
        assertEquals(EditMode.NONE, activity.currentMode);
        assertFalse(beauty.isAdded());
    }

    @Test
    public void chestAt40DegreesEnlargesWhatLiesUnderTheMarkers() {
        Bitmap gradient = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) gradient.setPixel(x, y, Color.rgb(x * 255 / 400, y * 255 / 300, 90));
        EditImageActivity activity = open();
        activity.photoEditor.setImageSource(gradient);
        // Marked as seen so no tip dialog opens over the tool.
        prefs(activity).edit().putBoolean("first_boob", false).apply();
        BeautyEditorDialog beauty = tool(activity, EditMode.BEAUTY, "BeautyDialog");
        click(beauty, R.id.wrapBoobs);
        beauty.photoEditorView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))); // places the markers
        View bar = beauty.intensitySeekBar;
        // A 400 px leftward drag reads as 40 degrees, just as the 300 px drag in the hip test
        // reads as 30.
        drag(bar, bar.getWidth() - 5, 10, bar.getWidth() - 405, 10);
        assertEquals(40, beauty.intensitySeekBar.getCurrentDegrees());
        // the markers start at the photo's centre (200, 150): what lay up to 10 px right of it now fills 20 px
        int red = Color.red(beauty.glView.getImageHandler().getResultBitmap().getPixel(220, 150));
        // red * 400 / 255 turns the gradient back into the source x. A red of 133 gives 208, which
        // is 8 px from the centre and within the allowed 10.
        assertTrue(red * 400 / 255 - 200 <= 10);
    }

    static SharedPreferences prefs(EditImageActivity activity) {
        return activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0);
    }

    @Test
    public void seenTipStaysHiddenAndHipScrollWidens() {
        EditImageActivity activity = open();
        prefs(activity).edit().putBoolean("first_hip", false).apply();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        BeautyEditorDialog beauty = tool(activity, EditMode.BEAUTY, "BeautyDialog");
        Dialog before = ShadowDialog.getLatestDialog();
        click(beauty, R.id.wrapHip);
        // With first_hip already false, no new dialog appears, so the latest dialog is still the
        // earlier one.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(1, beauty.photoEditorView.getStickers().size());
        beauty.photoEditorView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))); // a frame places the marker
        // moving the marker moves only the marker
        PointF marker = beauty.photoEditorView.getStickers().get(0).getMappedCenterPoint();
        drag(beauty.photoEditorView, marker.x, marker.y, marker.x + 70, marker.y);
        assertEquals(0, changed(photo, beauty.glView.getImageHandler().getResultBitmap()));
        View bar = beauty.intensitySeekBar;
        drag(bar, bar.getWidth() - 5, 10, bar.getWidth() - 305, 10); // 30 degrees
        assertEquals(30, beauty.intensitySeekBar.getCurrentDegrees());
        // Only the change in intensity alters the result, by more than 10 pixels.
        assertTrue(changed(photo, beauty.glView.getImageHandler().getResultBitmap()) > 10);
        click(beauty, R.id.imgClose);
        // assertSame checks that closing keeps the very same bitmap object, not an equal copy.
        assertSame(photo, activity.photoEditor.getCurrentBitmap());
    }
}
