/*
 * Robolectric tests of the brush tool. Each test opens a 200×200 photo of one solid colour in
 * brush mode and replays finger strokes through the editor's own touch dispatch. Photo fractions
 * are mapped to view pixels through the GL render viewport. The brush save button merges the
 * strokes into the current bitmap, which the tests then sample at fractional positions to check
 * colour and size, undo and redo, the eraser, the magic and blur brushes, and discarding on back.
 * Setup must change the mode and idle the looper before it reads the brush view and the viewport.
 */
package com.photo.editor.drawing;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.idle;
import static com.sysaLor.cameraforiphone.activities.ToolHarness.layout;
import static com.sysaLor.cameraforiphone.activities.ToolHarness.open;
import static com.sysaLor.cameraforiphone.activities.ToolHarness.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ColorAdapter;
import app.util.DensityUtils;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.activities.EditImageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.texUtils.TextureRenderer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditImageActivityTest.DecodingMedia.class)
public class BrushDrawingTest {
    /**
     * A distinct opaque colour, so any sampled pixel still equal to it was left untouched by
     * drawing.
     */
    static final int PHOTO = Color.rgb(10, 20, 200);
    EditImageActivity activity;
    BrushDrawingView brush;
    TextureRenderer.Viewport photoRect;

    @Before
    public void openPhotoInBrushMode() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        activity = open(photo(photo));
        activity.onModeChanged(EditMode.BRUSH);
        // Flushes the work posted by the mode change, so the brush view and the render viewport
        // exist before they are read.
        idle();
        brush = activity.drawingManager.brushDrawingView;
        photoRect = activity.photoEditor.getGLSurfaceView().getRenderViewport();
        // With a zero-width viewport, touch() would put every point of a stroke on the same
        // column.
        assertTrue(photoRect.width > 0);
    }

    /** A finger stroke over the photo at height fy, from fx0 to fx1 (fractions of the photo). */
    void stroke(float fy, float fx0, float fx1) {
        touch(MotionEvent.ACTION_DOWN, fx0, fy);
        // Ten equal steps from fx0 to fx1. For example, 0.2 to 0.8 moves through 0.26, 0.32 and so
        // on up to 0.8, so the path runs along the row without gaps.
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, fx0 + (fx1 - fx0) * i / 10, fy);
        }
        touch(MotionEvent.ACTION_UP, fx1, fy);
    }

    void touch(int action, float fx, float fy) {
        long now = SystemClock.uptimeMillis();
        // Maps photo fractions to view pixels: for example, a viewport at x 0 with width 300 and
        // fx 0.5 gives 150. Down time and event time are both now, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                photoRect.x + fx * photoRect.width, photoRect.y + fy * photoRect.height, 0);
        activity.photoEditor.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once the editor has handled it.
        event.recycle();
    }

    Bitmap save() {
        activity.findViewById(R.id.imgSaveBrush).performClick();
        // Runs the merge posted by the save click, so the current bitmap already holds the
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.photoEditor.getCurrentBitmap();
    }

    /** The photo pixel under the view point (fx, fy). */
    static int pixel(Bitmap bitmap, float fx, float fy) {
        // The casts truncate: fx 0.5 on a 200 px bitmap gives column 100. A fraction of 1.0 would
        // index one past the last pixel.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    @Test
    public void strokeInChosenColourAndSizeIsMergedIntoPhotoOnSave() {
        RecyclerView colors = activity.colorBrushView;
        // Gives the list a size so that view holders exist; findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        layout(colors, 1000, 200);
        ((ColorAdapter.ColorViewHolder) colors.findViewHolderForAdapterPosition(2)).colorView.performClick();
        // The expected colour comes from entry 2 of the same colour list, so the test assumes that
        // swatch 2 shows that entry.
        int chosen = Color.parseColor(DensityUtils.getColors().get(2));
        ((SeekBar) activity.findViewById(R.id.brushSize)).setProgress(60);
        // 20 view pixels expressed as a fraction of the photo's view height. With size 60, a pixel
        // this far below the stroke's centre line must still be painted.
        float off = 20f / photoRect.height;
        stroke(0.5f, 0.2f, 0.8f);
        Bitmap merged = save();
        // The merged result keeps the photo's 200 px width, so strokes are drawn in photo pixels,
        // not view pixels.
        assertEquals(200, merged.getWidth());
        assertEquals(chosen, pixel(merged, 0.5f, 0.5f));
        assertEquals(chosen, pixel(merged, 0.5f, 0.5f + off));
        // Row 0.1 lies far from the stroke at mid height, so it keeps the photo colour.
        assertEquals(PHOTO, pixel(merged, 0.5f, 0.1f));
        // Saving clears the drawn paths once they are merged.
        assertTrue(brush.drawnPaths.isEmpty());
    }

    @Test
    public void undoAndRedoMoveWholeStrokes() {
        activity.onColorSelected("#FF0000");
        stroke(0.3f, 0.2f, 0.8f);
        stroke(0.7f, 0.2f, 0.8f);
        activity.findViewById(R.id.undo).performClick();
        // Each stroke is one undo step, so two undos empty the drawing.
        activity.findViewById(R.id.undo).performClick();
        assertTrue(brush.drawnPaths.isEmpty());
        activity.findViewById(R.id.redo).performClick();
        // Redo restores the last undone stroke, which is the first one at row 0.3. One stroke is
        // then left on each stack.
        assertEquals(1, brush.undoPaths.size());
        assertEquals(1, brush.redoPaths.size());
        Bitmap merged = save();
        assertEquals(Color.RED, pixel(merged, 0.5f, 0.3f));
        assertEquals(PHOTO, pixel(merged, 0.5f, 0.7f));
    }

    @Test
    public void eraserRemovesDrawingButNotPhoto() {
        activity.onColorSelected("#FF0000");
        stroke(0.5f, 0.1f, 0.9f);
        // The eraser covers 0.05 to 0.5 of the red row, which splits the row into an erased part
        // and a kept part.
        activity.findViewById(R.id.erase).performClick();
        stroke(0.5f, 0.05f, 0.5f);
        Bitmap merged = save();
        // Erasing removes only the drawing layer, so the photo colour shows again at 0.3, while
        // 0.75 lies past the eraser and stays red.
        assertEquals(PHOTO, pixel(merged, 0.3f, 0.5f));
        assertEquals(Color.RED, pixel(merged, 0.75f, 0.5f));
    }

    @Test
    public void magicAndBlurBrushesPaintAlongTheStroke() {
        activity.findViewById(R.id.brush_magic).performClick();
        stroke(0.3f, 0.2f, 0.8f);
        // A magic-brush path carries a stamp, which the plain brush does not need.
        assertTrue(brush.drawnPaths.get(0).stamp != null);
        activity.findViewById(R.id.brush_blur).performClick();
        activity.onColorSelected("#00FF00");
        stroke(0.7f, 0.2f, 0.8f);
        Bitmap merged = save();
        // The magic stroke is checked at its start (0.2) and the blur stroke at its middle.
        assertNotEquals(PHOTO, pixel(merged, 0.2f, 0.3f));
        assertNotEquals(PHOTO, pixel(merged, 0.5f, 0.7f));
    }

    @Test
    public void backDropsTheDrawing() {
        stroke(0.5f, 0.2f, 0.8f);
        // Back leaves brush mode without merging, so the photo keeps its colour under the stroke.
        activity.onBackPressed();
        assertTrue(brush.drawnPaths.isEmpty());
        assertEquals(PHOTO, pixel(activity.photoEditor.getCurrentBitmap(), 0.5f, 0.5f));
    }
}
