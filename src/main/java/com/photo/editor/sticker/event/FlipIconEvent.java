/*
 * Acts on release and always passes direction 1, so this handle only ever flips left-right.
 */
package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** Mirrors the handled sticker left-right. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(1);
    }
}
