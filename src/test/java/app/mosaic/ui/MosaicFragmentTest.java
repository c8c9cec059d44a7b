/*
 * Runs the mosaic tool with brush strokes, undo, redo and the eraser, then saves and checks sample
 * pixels of the result against the original photo and a copy of the mosaic layer.
 */
package app.mosaic.ui;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.WindowManager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.features.mosaic.MosaicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicFragmentTest {
    @Test
    public void brushRevealsMosaicAndUndoRedoEraserWork() {
        EditImageActivity activity = open();
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        MosaicFragment mosaic = tool(activity, EditMode.MOSAIC, "SplashDialog");
        MosaicView view = mosaic.mosaicView;
        // Copied so the reference keeps the blocks, whatever later happens to mosaicBitmap.
        Bitmap blocks = mosaic.mosaicBitmap.copy(Bitmap.Config.ARGB_8888, false);
        drag(view, view.getWidth() * 0.05f, view.getHeight() / 2f, view.getWidth() * 0.3f, view.getHeight() / 2f);
        drag(view, view.getWidth() * 0.7f, view.getHeight() / 2f, view.getWidth() * 0.95f, view.getHeight() / 2f);
        click(mosaic, R.id.undo);
        // Undo drops the second stroke, leaving one path. Redo brings it back before the eraser
        // runs over the same right-hand span.
        assertEquals(1, view.paths.size());
        click(mosaic, R.id.redo);
        click(mosaic, R.id.eraser);
        drag(view, view.getWidth() * 0.7f, view.getHeight() / 2f, view.getWidth() * 0.95f, view.getHeight() / 2f);
        // while the save runs, the dialog takes no touch and back does not close it
        mosaic.getView().findViewById(R.id.imgSave).performClick();
        assertTrue((mosaic.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertFalse(mosaic.isCancelable());
        idle();
        Bitmap result = activity.photoEditor.getCurrentBitmap();
        // This check gives the next one its meaning: the photo and the blocks must differ at (6,
        // 15).
        assertNotEquals(photo.getPixel(6, 15), blocks.getPixel(6, 15));
        assertTrue(near(blocks.getPixel(6, 15), result.getPixel(6, 15)));
        // Where the right stroke was erased the photo shows again, and (6, 2), off the strokes'
        // row, shows the photo too.
        assertTrue(near(photo.getPixel(34, 15), result.getPixel(34, 15)));
        assertTrue(near(photo.getPixel(6, 2), result.getPixel(6, 2)));
        assertEquals(EditMode.NONE, activity.currentMode);
    }
}
