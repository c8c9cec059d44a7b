package com.photo.editor.drawing;

/** The screen that hosts the drawing. */
public interface DrawingViewListener {
    /**
     * Implemented by the screen that hosts the drawing; it receives the save request.
     */
    void onSaveRequested(boolean continueEditing, String outputPath);
}
