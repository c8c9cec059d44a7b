package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** Centres the handled sticker horizontally in the view. */
public class AlignIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // This acts on release only; down and move do nothing.
        view.alignHorizontally();
    }
}
