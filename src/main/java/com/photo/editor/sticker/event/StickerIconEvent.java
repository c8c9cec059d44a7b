package com.photo.editor.sticker.event;

import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

/** What a sticker corner icon does when touched. */
public interface StickerIconEvent {
    /**
     * Every phase defaults to nothing, so an event overrides only the phases it needs.
     */
    default void onActionDown(StickerView view, MotionEvent event) {}

    default void onActionMove(StickerView view, MotionEvent event) {}

    default void onActionUp(StickerView view, MotionEvent event) {}
}
