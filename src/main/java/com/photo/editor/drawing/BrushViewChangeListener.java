package com.photo.editor.drawing;

/** Told when a stroke has been added to the brush view. */
public interface BrushViewChangeListener {
    /**
     * Receives the brush view itself, not the stroke; called once per added stroke.
     */
    void onViewAdd(BrushDrawingView brushDrawingView);
}
