package com.photo.editor.tools;

/** The editors' tools; the ordinals are the ones the editors' switches use. */
public enum EditMode {
    /**
     * The 25 constants match the divisor of 25 in ToolsAdapter's icon hue. Inserting a mode shifts
     * every later ordinal, and so every later colour.
     */
    NONE,
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    CROP,
    STICKER,
    ADJUST,
    OVERLAY,
    INSTA,
    SPLASH,
    BLUR,
    MOSAIC,
    BEAUTY,
    LAYOUT,
    BORDER,
    RATIO,
    BACKGROUND,
    PADDING,
    FRAME,
    GRADIENT,
    DRAW,
    PIECE,
    COLOR
}
