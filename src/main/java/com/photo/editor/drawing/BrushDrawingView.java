/*
 * Records finger strokes as pieces in drawnPaths, which onDraw paints in order. A touch-down
 * starts a stroke list. Moves then either extend one smoothed path or add picture stamps spaced by
 * the stamp size. Touch-up pushes the finished list onto undoPaths and notifies the change
 * listener. The setters only affect strokes started after they are called.
 */
package com.photo.editor.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.editor.feature.brush.MagicBrush;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The finger-drawing surface over the photo. Each stroke is a group of LinePaths: one path for the
 * paint, blur and erase brushes, one stamp per step for the magic brush.
 */
public class BrushDrawingView extends View {
    /**
     * MODE_MAGIC stamps only while a magic brush is set; MODE_ERASE and MODE_BLUR change the
     * paint; any other value draws a plain coloured path.
     */
    public static final int MODE_PAINT = 1, MODE_MAGIC = 2, MODE_BLUR = 3, MODE_ERASE = 4;

    public final Stack<LinePath> drawnPaths = new Stack<>();
    /**
     * Each entry is one whole stroke, holding the same LinePath objects that were pushed onto
     * drawnPaths.
     */
    public final Stack<List<LinePath>> undoPaths = new Stack<>();
    /**
     * Cleared on every touch-down, so starting a new stroke discards anything stored here.
     */
    public final Stack<List<LinePath>> redoPaths = new Stack<>();
    public BrushViewChangeListener changeListener;
    public int drawMode = MODE_PAINT;
    public int brushColor = Color.WHITE;
    public float brushSize = 20;
    public float eraserSize = 20;
    public MagicBrush currentMagicBrush;
    public boolean drawingEnabled;

    private static final Paint STAMP_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    private List<LinePath> stroke;
    private Path path;
    private float lastX, lastY;

    public BrushDrawingView(Context context) {
        super(context);
        // Software rendering lets the blur brush's BlurMaskFilter take effect; hardware
        // acceleration does not draw it on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setBrushColor(int color) {
        this.brushColor = color;
    }

    public void setBrushSize(float size) {
        this.brushSize = size;
    }

    public void setEraserSize(float size) {
        this.eraserSize = size;
    }

    public void setCurrentMagicBrush(MagicBrush magicBrush) {
        this.currentMagicBrush = magicBrush;
    }

    /** Drops every stroke and the undo/redo history. */
    public void clearAll() {
        drawnPaths.clear();
        undoPaths.clear();
        redoPaths.clear();
        invalidate();
    }

    /** Draws the strokes in order; erase strokes clear what lies under them on this canvas. */
    public void drawPaths(Canvas canvas) {
        for (LinePath linePath : drawnPaths) {
            if (linePath.stamp != null) {
                canvas.drawBitmap(linePath.stamp, null, linePath.bounds, linePath.paint);
            } else {
                canvas.drawPath(linePath.path, linePath.paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Erase strokes use CLEAR, which wipes pixels of this offscreen layer, so they remove only
        // strokes drawn into it before them.
        int save = canvas.saveLayer(null, null);
        drawPaths(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            // Returning false declines the gesture, so this view gets no further events from it.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // With MODE_MAGIC but no brush set, the stroke falls back to an ordinary path drawn with
        // the current paint.
        boolean magic = drawMode == MODE_MAGIC && currentMagicBrush != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                redoPaths.clear();
                stroke = new ArrayList<>();
                if (magic) {
                    stamp(x, y);
                } else {
                    path = new Path();
                    path.moveTo(x, y);
                    // The zero-length line lets a single tap leave a dot, because the round cap
                    // draws it at the stroke width.
                    path.lineTo(x, y);
                    add(new LinePath(path, newPaint()));
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves and ups that arrive with no stroke in progress are consumed and ignored.
                if (stroke == null) {
                    return true;
                }
                if (magic) {
                    // Stamps are spaced one stamp size apart. With brushSize 20 the size is 60, so
                    // a new stamp appears only once the finger is at least 60 px from the last
                    // one.
                    if (Math.hypot(x - lastX, y - lastY) >= stampSize()) {
                        stamp(x, y);
                        lastX = x;
                        lastY = y;
                    }
                } else if (path != null) {
                    // Curves through the previous point to the midpoint between it and the new
                    // one, which smooths the line between touch samples.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke == null) {
                    return true;
                }
                if (path != null) {
                    path.lineTo(x, y);
                }
                undoPaths.push(stroke);
                stroke = null;
                path = null;
                if (changeListener != null) {
                    changeListener.onViewAdd(this);
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private void add(LinePath linePath) {
        stroke.add(linePath);
        drawnPaths.push(linePath);
    }

    private float stampSize() {
        // Three times the brush size, with the size raised to at least 1 first, so brushSize 0
        // still gives 3 px.
        return Math.max(brushSize, 1) * 3;
    }

    private void stamp(float x, float y) {
        Bitmap bitmap = currentMagicBrush.nextBitmap();
        float half = stampSize() / 2;
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        // The width is the stamp size and the height follows the picture's aspect ratio. At size
        // 60, a 64 by 32 picture gets a 60 by 30 rectangle centred on the touch.
        RectF bounds = new RectF(x - half, y - half * ratio, x + half, y + half * ratio);
        add(new LinePath(bitmap, bounds, STAMP_PAINT));
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(brushColor);
        paint.setStrokeWidth(brushSize);
        if (drawMode == MODE_ERASE) {
            // Erasing uses eraserSize instead of brushSize, and CLEAR removes pixels whatever the
            // paint colour.
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (drawMode == MODE_BLUR) {
            // The blur radius is half the brush size, and at least 1.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(brushSize / 2, 1), BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }

    /** A path with its paint, or a stamped picture in its rectangle. */
    public static class LinePath {
        public final Path path;
        public final Paint paint;
        public final Bitmap stamp;
        public final RectF bounds;

        public LinePath(Path path, Paint paint) {
            this(path, paint, null, null);
        }

        public LinePath(Bitmap stamp, RectF bounds, Paint paint) {
            this(null, paint, stamp, bounds);
        }

        private LinePath(Path path, Paint paint, Bitmap stamp, RectF bounds) {
            this.path = path;
            this.paint = paint;
            this.stamp = stamp;
            this.bounds = bounds;
        }
    }
}
