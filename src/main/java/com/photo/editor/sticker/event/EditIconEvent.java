package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** Asks the screen to edit the handled (text) sticker. */
public class EditIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // This acts on release. The view sends both edit callbacks.
        view.editCurrentSticker();
    }
}
