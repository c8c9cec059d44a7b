package com.photo.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/** A round marker (beauty deform point); center and radius follow it in view coordinates. */
public class CircleSticker extends BitmapSticker {
    public final int id;
    public final PointF center = new PointF();
    public int radius;

    public CircleSticker(Context context, int id, Drawable drawable) {
        super(drawable);
        this.id = id;
        update();
    }

    /** Recomputes center and radius from the matrix. */
    public void update() {
        center.set(getMappedCenterPoint());
        // Radius is half the drawn width. A 60px drawable at scale 2 gives a radius of 60.
        radius = (int) (getWidth() * getCurrentScale() / 2f);
    }

    @Override
    public void draw(Canvas canvas) {
        // These are refreshed on every draw, so they follow matrix changes made directly by the
        // view.
        update();
        super.draw(canvas);
    }
}
