/*
 * A corner handle is itself a bitmap sticker. StickerView.shownIcons sets its x, y and matrix to a
 * corner of the handled sticker. Each touch callback is passed to iconEvent when one is set and is
 * ignored otherwise.
 */
package com.photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.photo.editor.sticker.event.StickerIconEvent;

/** A handle drawn at a corner of the selected sticker; its event runs when it is touched. */
public class StickerIcon extends BitmapSticker implements StickerIconEvent {
    /**
     * A position from 0 to 3 picks a corner in getMappedBoundPoints order; shownIcons skips any
     * other value.
     */
    public final int position;
    public final String name;
    /**
     * This is the radius of the drawn circle, and also, plus 10 px, the hit radius in
     * StickerView.findCurrentIconTouched.
     */
    public float radius = 30f;
    public float x;
    public float y;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position, String name) {
        super(drawable);
        this.position = position;
        this.name = name;
    }

    /**
     * The circle is centred on x,y. The drawable follows the matrix, which shownIcons translates
     * so the drawable's centre sits on the same point.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
        draw(canvas);
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(view, event);
        }
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(view, event);
        }
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(view, event);
        }
    }
}
