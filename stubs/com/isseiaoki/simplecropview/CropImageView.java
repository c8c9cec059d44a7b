// Stand-in for SimpleCropView (com.isseiaoki:simplecropview): shows the bitmap with a crop frame that a drag moves
// (inside) or sizes (near a corner), keeps a free or a custom ratio, rotates, and crops.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    /**
     * Only FREE exists here, while the library's CropMode has more, such as SQUARE and CUSTOM; so
     * setCropMode below ignores its argument and always clears the ratio.
     */
    public enum CropMode { FREE }

    /**
     * Only a quarter turn exists here, while the library's RotateDegrees also offers turns such as
     * ROTATE_180D and ROTATE_270D.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);
        final int value;
        RotateDegrees(int value) { this.value = value; }
    }

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private float ratioX, ratioY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private int corner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        ratioX = ratioY = 0;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public Bitmap getCroppedBitmap() {
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())));
    }

    /** Largest frame of the ratio (or the whole image when free), centred. */
    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0) {
            if (w / h > ratioX / ratioY) w = h * ratioX / ratioY; else h = w * ratioY / ratioX;
        }
        frame.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        invalidate();
    }

    private float scale() {
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight())), Matrix.ScaleToFit.CENTER);
        return matrix.mapRadius(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        scale();
        canvas.drawBitmap(bitmap, matrix, paint);
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float s = scale();
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = -1;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(corners[i][0] - p[0], corners[i][1] - p[1]) * s < 48) corner = i;
                }
                if (corner < 0 && !frame.contains(p[0], p[1])) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, p[0] - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, p[1] - lastY));
                    frame.offset(dx, dy);
                } else {
                    resize(Math.max(0, Math.min(bitmap.getWidth(), p[0])), Math.max(0, Math.min(bitmap.getHeight(), p[1])));
                }
                invalidate();
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    /** Moves the held corner to (x, y); the opposite corner stays, a fixed ratio follows the width. */
    private void resize(float x, float y) {
        boolean left = corner % 2 == 0, top = corner < 2;
        float fixedX = left ? frame.right : frame.left, fixedY = top ? frame.bottom : frame.top;
        float w = Math.max(16, Math.abs(fixedX - x)), h = Math.max(16, Math.abs(fixedY - y));
        if (ratioX > 0) {
            h = w * ratioY / ratioX;
            float room = top ? fixedY : bitmap.getHeight() - fixedY;
            if (h > room) { h = room; w = h * ratioX / ratioY; }
        }
        frame.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
