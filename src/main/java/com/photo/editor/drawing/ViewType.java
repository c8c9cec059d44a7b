package com.photo.editor.drawing;

/** Kinds of views the drawing manager adds over the photo. */
public enum ViewType {
    /**
     * The only kind; the manager adds no view over the photo but the brush view.
     */
    BRUSH_DRAWING
}
