/*
 * Checks the crop tool through the harness. Rotating, choosing a fixed ratio and saving replaces
 * the editor's photo; closing leaves the same bitmap in place.
 */
package app.crop;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropDialogTest {
    @Test
    public void rotateAndRatioCropTheEditorPhoto() throws Exception {
        EditImageActivity activity = open();
        CropDialog crop = tool(activity, EditMode.CROP, "CropDialogFragment");
        click(crop, R.id.rotate);
        RecyclerView ratios = crop.getView().findViewById(R.id.fixed_ratio_list);
        // The list is laid out wide so the fifth row exists, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        layout(ratios, 2000, 200);
        ratios.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.aspect_ratio_preview).performClick(); // 5:4
        idle();
        click(crop, R.id.imgSave);
        Bitmap photo = activity.photoEditor.getCurrentBitmap();
        // 30 by 24 is exactly 5:4.
        assertEquals(30, photo.getWidth());
        assertEquals(24, photo.getHeight());
        assertEquals(EditMode.NONE, activity.currentMode);
        assertFalse(crop.isAdded());
    }

    @Test
    public void closeKeepsThePhoto() throws Exception {
        EditImageActivity activity = open();
        Bitmap before = activity.photoEditor.getCurrentBitmap();
        CropDialog crop = tool(activity, EditMode.CROP, "CropDialogFragment");
        // A custom ratio is set first so that close has a pending change to discard.
        crop.cropView.setCustomRatio(1, 1);
        click(crop, R.id.imgClose);
        assertSame(before, activity.photoEditor.getCurrentBitmap());
        assertFalse(crop.isAdded());
    }
}
