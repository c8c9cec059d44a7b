/*
 * Receives a bitmap through the BitmapConsumer callback and stores it in slot 0 of the caller's
 * array, where the caller reads it once the callback has run.
 */
package app.beauty.editor;

import android.graphics.Bitmap;

import com.photo.editor.drawing.BitmapConsumer;

public class BitmapResultCallback implements BitmapConsumer {
    public final Bitmap[] result;

    @Override
    public void accept(Bitmap bitmap) {
        this.result[0] = bitmap;
    }

    public BitmapResultCallback(BeautyEditorDialog.SaveTask owner, Bitmap[] result) {
        this.result = result;
    }
}
