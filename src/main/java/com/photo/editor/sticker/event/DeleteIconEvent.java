/*
 * Acts only on release: touching down or dragging on the delete handle does nothing until the
 * finger lifts.
 */
package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** Removes the handled sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.deleteCurrentSticker();
    }
}
