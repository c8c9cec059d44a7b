/*
 * Robolectric tests of the sticker and text tools in EditImageActivity. They use a plain 40×30
 * blue photo, so anything merged shows up as changed pixels. Stickers come from the first page of
 * the sticker pager. Text goes through TextEditorDialogFragment, driven by done(), which sets the
 * text, taps a colour swatch and presses done. Saving a tool merges its stickers into the current
 * bitmap and empties the editor's sticker list.
 */
package com.sysaLor.cameraforiphone.activities;

import static com.sysaLor.cameraforiphone.activities.ToolHarness.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.features.text.TextEditorDialogFragment;
import com.photo.editor.sticker.StickerIcon;
import com.photo.editor.sticker.TextSticker;
import com.photo.editor.tools.EditMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditImageActivityTest.DecodingMedia.class)
public class EditorStickerTextTest {

    static EditImageActivity openBluePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 90, 200));
        return open(photo(bitmap));
    }

    static int changedPixels(Bitmap a, Bitmap b) {
        // Counts the pixels that differ between the two bitmaps, walking a's size, so b must be at
        // least as large.
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                n += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    static void done(TextEditorDialogFragment dialog, String text, int swatch) {
        dialog.editText.setText(text);
        ((ViewGroup) dialog.getView().findViewById(R.id.textEditorColors)).getChildAt(swatch).performClick();
        dialog.getView().findViewById(R.id.textEditorDone).performClick();
        // Lets the dialog's result reach the activity before the test reads the stickers.
        idle();
    }

    @Test
    public void stickerFromThePagerIsSavedIntoThePhoto() throws Exception {
        EditImageActivity activity = openBluePhoto();
        Bitmap before = activity.photoEditor.getCurrentBitmap();
        activity.onModeChanged(EditMode.STICKER);
        ViewPager pager = activity.findViewById(R.id.sticker_viewpaper);
        // Lays out the pager so its first page exists as child 0, then lays out that page's list
        // so item holders exist.
        layout(pager, 1000, 400);
        RecyclerView page = pager.getChildAt(0).findViewById(R.id.rv);
        assertEquals(2, page.getAdapter().getItemCount());
        layout(page, 1000, 400);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping item 0 adds one sticker to the editor.
        assertEquals(1, activity.photoEditor.getStickers().size());

        activity.onClick(activity.findViewById(R.id.imgSaveSticker));
        idle();
        Bitmap after = activity.photoEditor.getCurrentBitmap();
        assertTrue(activity.photoEditor.getStickers().isEmpty());
        // The first sticker of the first tab is a solid red-ish square over the middle of the photo.
        assertEquals(Color.rgb(242, 48, 48), after.getPixel(20, 15) | 0xFF000000);
        // The corner pixel is unchanged, so the sticker covers only part of the photo.
        assertEquals(before.getPixel(1, 1), after.getPixel(1, 1));
    }

    @Test
    public void textIsAddedEditedClosedByBackAndSaved() throws Exception {
        EditImageActivity activity = openBluePhoto();
        Bitmap before = activity.photoEditor.getCurrentBitmap();
        activity.onModeChanged(EditMode.TEXT);
        idle();
        done(activity.textFragment, "Hello", 2);
        TextSticker sticker = (TextSticker) activity.photoEditor.getStickers().get(0);
        assertEquals("Hello", sticker.textInfo.text);
        assertEquals(Color.RED, sticker.textInfo.textColor);

        // The EDIT icon of the selected text opens the editor on its text; done replaces the sticker.
        activity.photoEditor.setHandlingSticker(sticker);
        // Finds the EDIT icon among the icons shown for the selected sticker and taps its
        // position.
        for (StickerIcon icon : activity.photoEditor.shownIcons()) {
            if (icon.name.equals("EDIT")) {
                activity.photoEditor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.x, icon.y, 0));
                activity.photoEditor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, icon.x, icon.y, 0));
            }
        }
        idle();
        // While its text is being edited the sticker is hidden, and the editor opens filled with
        // its current text.
        assertFalse(sticker.visible);
        assertEquals("Hello", activity.textFragment.editText.getText().toString());
        done(activity.textFragment, "Bye", 1);
        // Done replaces the edited sticker rather than adding another, so the count stays 1.
        assertEquals(1, activity.photoEditor.getStickers().size());
        TextSticker edited = (TextSticker) activity.photoEditor.getStickers().get(0);
        assertEquals("Bye", edited.textInfo.text);

        // Back in the editor closes it and shows the hidden sticker again.
        activity.photoEditor.setHandlingSticker(edited);
        activity.photoEditor.editCurrentSticker();
        idle();
        TextEditorDialogFragment dialog = activity.textFragment;
        // A back key seen before the IME closes the dialog, and the hidden sticker shows again.
        dialog.editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isAdded());
        assertTrue(edited.visible);
        assertEquals(1, activity.photoEditor.getStickers().size());

        activity.onClick(activity.findViewById(R.id.imgSaveText));
        idle();
        assertTrue(activity.photoEditor.getStickers().isEmpty());
        // The merged text changed at least one pixel of the blue photo.
        assertTrue(changedPixels(before, activity.photoEditor.getCurrentBitmap()) > 0);
    }
}
