/*
 * Draws one photo of the collage into the rectangle it is given, scaled to cover it (centre-crop)
 * and shifted by a stored offset that move keeps inside the overflow. The caller passes the
 * piece's bounds on every call, so draw re-clamps the offset against them before drawing, and the
 * same clip path is reused across draws.
 */
package common.editor.app.features.puzzle;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** One photo of the collage: the photo fills its area (centre-crop), moved by the user's drag. */
public class PuzzlePiece {
    public Drawable drawable;
    public int areaIndex;
    public float offsetX;
    public float offsetY;
    private final Path clip = new Path();

    public PuzzlePiece(Drawable drawable, int areaIndex) {
        this.drawable = drawable;
        this.areaIndex = areaIndex;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Moves the photo within its area, never so far that the area shows an edge of the photo. */
    public void move(RectF bounds, float dx, float dy) {
        float scale = scale(bounds);
        // maxX is half the overflow on each side. A 200x100 photo in a 100x100 area gets scale
        // max(0.5, 1) = 1, so maxX = 50 and maxY = 0, and vertical drags have no effect. move
        // needs a non-null drawable; only draw checks for null.
        float maxX = (drawable.getIntrinsicWidth() * scale - bounds.width()) / 2;
        float maxY = (drawable.getIntrinsicHeight() * scale - bounds.height()) / 2;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX + dx));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY + dy));
    }

    public void draw(Canvas canvas, RectF bounds, float radius) {
        if (drawable == null || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // Re-clamps an offset saved under larger bounds, for example after the layout changes and
        // the area shrinks.
        move(bounds, 0, 0);
        float scale = scale(bounds);
        float halfWidth = drawable.getIntrinsicWidth() * scale / 2;
        float halfHeight = drawable.getIntrinsicHeight() * scale / 2;
        float cx = bounds.centerX() + offsetX;
        float cy = bounds.centerY() + offsetY;
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the rounded clip from reaching whatever the canvas draws next.
        canvas.save();
        canvas.clipPath(clip);
        drawable.setBounds(Math.round(cx - halfWidth), Math.round(cy - halfHeight), Math.round(cx + halfWidth), Math.round(cy + halfHeight));
        drawable.draw(canvas);
        canvas.restore();
    }

    private float scale(RectF bounds) {
        return Math.max(bounds.width() / drawable.getIntrinsicWidth(), bounds.height() / drawable.getIntrinsicHeight());
    }
}
