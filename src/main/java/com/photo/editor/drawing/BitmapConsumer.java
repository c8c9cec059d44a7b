package com.photo.editor.drawing;

import android.graphics.Bitmap;

/** Receives a rendered bitmap. */
public interface BitmapConsumer {
    /**
     * A single method, so a lambda can serve as the consumer.
     */
    void accept(Bitmap bitmap);
}
