/*
 * Stacks an ImageView and an ImageGLSurfaceView that show the same bitmap, the GL view added
 * second so it lies above. Filter changes go to the GL view; saving takes the filtered result and
 * draws the sticker layer into it through mapToPhoto, which maps view coordinates to photo pixels.
 * A circle outline can follow the finger on top of everything.
 */
package com.sysaLor.cameraforiphone.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.photo.editor.drawing.BitmapConsumer;
import com.photo.editor.sticker.StickerView;

import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

/** The photo being edited: the original below, the filtered view over it, and the stickers on top. */
public class PhotoEditorView extends StickerView {
    public ImageView sourceImageView;
    public ImageGLSurfaceView glSurfaceView;
    /**
     * The bitmap last passed to setImageSource; saveAsBitmap falls back to it when the GL view has
     * no image handler.
     */
    public Bitmap currentBitmap;
    public boolean drawCirclePoint;
    public int circleRadius;
    public float circleX, circleY;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sourceImageView = new ImageView(context);
        sourceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        glSurfaceView = new ImageGLSurfaceView(context, null);
        addView(sourceImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(3);
    }

    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        sourceImageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Hands over the photo with the current filter. */
    public void saveGLSurfaceViewAsBitmap(BitmapConsumer consumer) {
        glSurfaceView.getResultBitmap(consumer::accept);
    }

    /** Hands over the filtered photo with the stickers drawn in, at the photo's size. */
    public void saveAsBitmap(BitmapConsumer consumer) {
        Bitmap photo = glSurfaceView.getImageHandler() != null ? glSurfaceView.getImageHandler().getResultBitmap() : currentBitmap;
        // Copied as a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable one.
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        mapToPhoto(canvas, out.getWidth(), out.getHeight());
        drawStickerLayer(canvas);
        consumer.accept(out);
    }

    /** Scales a canvas of the photo's size (width x height) so that view coordinates land on the photo. */
    public void mapToPhoto(Canvas canvas, int width, int height) {
        TextureRenderer.Viewport viewport = glSurfaceView.getRenderViewport();
        if (viewport.width > 0 && viewport.height > 0) {
            // For a 1080 x 810 viewport at y 100 and a 4000 x 3000 photo, the scale is about 3.7
            // each way, and after the translate the view point (540, 505) lands on the photo's
            // centre (2000, 1500). With an empty viewport the canvas is left unscaled.
            canvas.scale(width / (float) viewport.width, height / (float) viewport.height);
            canvas.translate(-viewport.x, -viewport.y);
        }
    }

    public void setDrawCirclePoint(boolean draw) {
        drawCirclePoint = draw;
        invalidate();
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        circleX = event.getX();
        circleY = event.getY();
        // The position is tracked on every touch but redrawn only while the circle is shown; the
        // event still goes on to StickerView.
        if (drawCirclePoint) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the circle appears above the photo views; nothing is drawn
        // for a zero radius.
        super.dispatchDraw(canvas);
        if (drawCirclePoint && circleRadius > 0) {
            canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
        }
    }
}
