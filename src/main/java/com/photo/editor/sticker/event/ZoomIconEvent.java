/*
 * Each move rescales and turns the sticker starting from its matrix at touch-down, using the
 * centre-to-finger line set in StickerView.onTouchDown. On release it only reports the zoom end,
 * when a listener and a sticker exist.
 */
package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** Scales and rotates the handled sticker around its centre while dragged. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.onStickerOperationListener != null && view.handlingSticker != null) {
            view.onStickerOperationListener.onStickerZoomFinished(view.handlingSticker);
        }
    }
}
