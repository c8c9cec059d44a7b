/*
 * Keeps a list of brush strokes, each with its own copied paint, and on every frame redraws the
 * photo with all strokes over it in an offscreen layer. Touch-down starts a stroke and records it
 * on both paths and undoPaths, touch-move extends it, and any other action ends it. onMeasure
 * shrinks the view to the photo's aspect ratio, and getResult replays the same layer at the
 * photo's full size. setImageBitmap must come before any touch, since touch-down reads the photo's
 * dimensions.
 */
package com.sysaLor.cameraforiphone.features.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.camera.editor.drawing.DrawingData;
import app.mosaic.ui.MosaicItemAdapter;

import java.util.Stack;

/**
 * Shows a photo as a top layer that the brush wipes away (mosaicPaint), revealing what lies beneath: the
 * view behind it, or underBitmap when set. In erase mode the brush paints the photo back (restorePaint).
 */
public class MosaicView extends View {
    public Bitmap bitmap;
    public Bitmap underBitmap;
    public Path currentPath = new Path();
    public boolean pathStarted;
    public boolean eraseMode;
    public float brushSize = 50;
    public final Paint mosaicPaint = new Paint();
    public final Paint restorePaint = new Paint();
    public final Stack<DrawingData.PathEntry> paths = new Stack<>();
    public final Stack<DrawingData.PathEntry> undoPaths = new Stack<>();
    public final Stack<DrawingData.PathEntry> redoPaths = new Stack<>();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{mosaicPaint, restorePaint}) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(brushSize);
        }
        // The blur softens the brush edge by 15 px; DST_OUT clears the layer's existing pixels by
        // the stroke's alpha instead of painting colour, which is what makes the brush wipe the
        // photo.
        mosaicPaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
        mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // SRC_OVER draws normally; with the photo shader set on touch-down, erase strokes paint
        // the photo back over earlier wipes.
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    /** Effect 3 items wipe in the shape of their brush drawable; the others wipe solid. */
    public void setMosaicItem(MosaicItemAdapter.MosaicItem item) {
        Shader shader = null;
        if (item.effect == 3) {
            Drawable drawable = getContext().getDrawable(item.altDrawableRes);
            // The brush drawable is rasterised once into a 64 x 64 tile and repeated along the
            // stroke, so with DST_OUT only the tile's opaque parts wipe the photo.
            Bitmap tile = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 64, 64);
            drawable.draw(new Canvas(tile));
            shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // A null shader for other effects removes any tile left by an earlier effect 3 item.
        mosaicPaint.setShader(shader);
    }

    public void setBrushBitmapSize(int size) {
        // Only strokes begun after this call get the new width, because each stroke copies the
        // width into its own paint on touch-down.
        brushSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        if (bitmap != null && width > 0 && height > 0) {
            // Fits the photo inside the offered size, keeping its ratio: a 4000 x 3000 photo in
            // 1080 x 1920 gives scale min(0.27, 0.56) = 0.27 and a 1080 x 810 view.
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            width = Math.round(bitmap.getWidth() * scale);
            height = Math.round(bitmap.getHeight() * scale);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        if (underBitmap != null) canvas.drawBitmap(underBitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        // The offscreen layer confines DST_OUT to the photo and its strokes; without it the wipe
        // would also clear underBitmap and anything already drawn beneath.
        canvas.saveLayer(null, null);
        drawTop(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The eraser paints the photo back: its shader is the photo fitted to the view.
                Matrix matrix = new Matrix();
                // Rebuilt on each touch-down so the restore shader matches the view's current
                // size.
                matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
                BitmapShader photo = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                photo.setLocalMatrix(matrix);
                restorePaint.setShader(photo);
                // The paint is copied so that later changes to brush size, mode or tile leave
                // earlier strokes as they were.
                Paint paint = new Paint(eraseMode ? restorePaint : mosaicPaint);
                paint.setStrokeWidth(brushSize);
                DrawingData.PathEntry entry = new DrawingData.PathEntry(currentPath, paint);
                paths.push(entry);
                undoPaths.push(entry);
                // A new stroke makes any redo history invalid.
                redoPaths.clear();
                pathStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke started is not consumed.
                if (!pathStarted) return false;
                currentPath.lineTo(x, y);
                break;
            default:
                // Up, cancel and any other action end the stroke; moves are ignored until the next
                // touch-down.
                pathStarted = false;
                break;
        }
        invalidate();
        return true;
    }

    /** underBitmap with the top layer as brushed, at the photo's size. */
    public Bitmap getResult() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        RectF frame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(underBitmap, null, frame, null);
        canvas.save();
        // Strokes were recorded in view coordinates, so the canvas is scaled by photo size over
        // view size (4000 / 1080, about 3.7, for the example above) before the top layer is
        // replayed.
        canvas.scale(bitmap.getWidth() / (float) getWidth(), bitmap.getHeight() / (float) getHeight());
        canvas.saveLayer(null, null);
        drawTop(canvas);
        // The first restore composites the layer onto underBitmap; the second undoes the scale.
        canvas.restore();
        canvas.restore();
        return result;
    }

    /** The photo fitted to the view, with the brush paths over it. */
    private void drawTop(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        // Strokes are drawn in the order they were made, so an erase stroke repaints only wipes
        // made before it.
        for (DrawingData.PathEntry entry : paths) {
            canvas.drawPath(entry.path, entry.paint);
        }
    }
}
