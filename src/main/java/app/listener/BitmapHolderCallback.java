/*
 * Stores each bitmap handed to accept in slot 0 of the caller's array, so the caller can read the
 * result once the callback has run.
 */
package app.listener;

import android.graphics.Bitmap;

import com.photo.editor.drawing.BitmapConsumer;

public final class BitmapHolderCallback implements BitmapConsumer {
    public final Bitmap[] bitmaps;

    public BitmapHolderCallback(Bitmap[] bitmapArr) {
        this.bitmaps = bitmapArr;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        this.bitmaps[0] = bitmap;
    }
}
