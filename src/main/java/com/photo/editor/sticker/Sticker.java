/*
 * Holds the matrix that places a sticker's local box (0,0)-(width,height) in view coordinates.
 * Subclasses supply drawing, size and alpha, and the helpers here map points through that matrix
 * for drawing, hit tests and corner icons.
 */
package com.photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** A movable item drawn by StickerView through its matrix. */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean visible = true;
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getAlpha();

    public abstract Sticker setAlpha(int alpha);

    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public PointF getMappedCenterPoint() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public float[] getMappedBoundPoints() {
        float w = getWidth(), h = getHeight();
        // The corners come as x,y pairs in the order top-left, top-right, bottom-left,
        // bottom-right; StickerView reads corner n at index n*2.
        float[] p = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(p);
        return p;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with no inverse, such as one scaled by 0, cannot map the touch back into the
        // box, so the sticker counts as not hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // This is the length of the matrix's first column, which equals the scale whatever the
        // rotation. For example, scale 2 rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which
        // gives 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }
}
