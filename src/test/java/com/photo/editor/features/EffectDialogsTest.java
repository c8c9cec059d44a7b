/*
 * Robolectric tests of the dialog-based effect tools: Insta square framing, grey blend, colour
 * splash and blur blend. Each test opens the harness's default photo and gets the dialog through
 * tool() with an edit mode and a fragment tag. Some tests brush across the dialog's view, then
 * click save or close and compare fixed pixels of the editor's current bitmap with the photo taken
 * before the tool.
 */
package com.photo.editor.features;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.features.blend.BlendDialog;
import com.photo.editor.features.insta.InstaDialog;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectDialogsTest {
    @Test
    public void instaPutsThePhotoOnABlurredSquare() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        // Cancel leaves the tool, so back asks to discard again
        click(tool(activity, EditMode.INSTA, "InstaDialog"), R.id.imgClose);
        // Closing the dialog returns the activity to no tool.
        assertEquals(EditMode.NONE, activity.currentMode);
        InstaDialog insta = tool(activity, EditMode.INSTA, "InstaDialog");
        click(insta, R.id.imgSave);
        Bitmap square = activity.photoEditor.getCurrentBitmap();
        // The result is a 40×40 square.
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        // The photo sits unscaled, 5 px lower: photo pixel (30,10) lands at (30,15).
        assertEquals(photo.getPixel(30, 10), square.getPixel(30, 15));
        // Row 0 lies in the border above the photo, so it differs from the photo's own top row.
        assertNotEquals(photo.getPixel(30, 0), square.getPixel(30, 0));
        assertEquals(EditMode.NONE, activity.currentMode);
    }

    /** Brushes a stroke across the left third of the view, at mid height. */
    static void brush(BlendDialog dialog) {
        View view = dialog.blendView;
        assertTrue(view.getWidth() > 0);
        // Drags from 5% to 30% of the view's width at half its height. Without a laid-out width
        // the stroke would collapse to a point.
        drag(view, view.getWidth() * 0.05f, view.getHeight() / 2f, view.getWidth() * 0.3f, view.getHeight() / 2f);
    }

    @Test
    public void greyBlendShowsTheGreyCopyOnlyWhereBrushed() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        BlendDialog blend = tool(activity, EditMode.SPLASH, "BlendDialog");
        brush(blend);
        click(blend, R.id.imgSave);
        Bitmap result = activity.photoEditor.getCurrentBitmap();
        // (6,15) lies in the brushed band and turns grey. (32,15), right of the stroke, and (6,2),
        // near the top, keep the photo's pixels.
        assertTrue(grey(result.getPixel(6, 15)));
        assertEquals(photo.getPixel(32, 15), result.getPixel(32, 15));
        assertEquals(photo.getPixel(6, 2), result.getPixel(6, 2));
    }

    @Test
    public void colourSplashBringsColourBackWhereBrushed() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        ColorSplashDialog splash = tool(activity, EditMode.COLOR, "ColorSplashDialog");
        brush(splash);
        click(splash, R.id.imgSave);
        Bitmap result = activity.photoEditor.getCurrentBitmap();
        // This is the inverse of the grey blend: colour returns only in the brushed band, and the
        // rest turns grey.
        assertEquals(photo.getPixel(6, 15), result.getPixel(6, 15));
        assertTrue(grey(result.getPixel(32, 15)));
        assertTrue(grey(result.getPixel(6, 2)));
    }

    @Test
    public void closingBlurBlendKeepsThePhoto() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        BlendDialog blend = tool(activity, EditMode.BLUR, "BlendDialog");
        // The blur mode reuses BlendDialog and only changes its title.
        assertEquals("Blur", ((TextView) blend.getView().findViewById(R.id.blendTitle)).getText().toString());
        brush(blend);
        click(blend, R.id.imgClose);
        // assertSame: closing leaves the very same bitmap object in the editor, not a copy.
        assertSame(photo, activity.photoEditor.getCurrentBitmap());
        assertFalse(blend.isAdded());
        assertEquals(EditMode.NONE, activity.currentMode);
    }
}
