/*
 * Draws its drawable under the sticker's matrix and takes its size and alpha straight from the
 * drawable, so alpha changes act on the drawable itself.
 */
package com.photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size. */
public class BitmapSticker extends Sticker {
    public Drawable drawable;
    public final Rect realBounds;

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are fixed here from the intrinsic size; assigning another drawable to the
        // field later keeps these bounds.
        this.realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // concat adds the sticker's matrix to the canvas's current transform, and restore removes
        // it so later drawing is unaffected.
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getAlpha() {
        return drawable.getAlpha();
    }

    @Override
    public Sticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }
}
