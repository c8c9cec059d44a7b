package com.photo.editor.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysaLor.cameraforiphone.photoeditor.PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/** Puts a brush view over the photo and turns its strokes into a layer that can be merged into the photo. */
public class DrawingManager implements BrushViewChangeListener {
    public final PhotoEditorView parentView;
    public final ImageGLSurfaceView glSurfaceView;
    public final BrushDrawingView brushDrawingView;
    public final DrawingLayer layer = new DrawingLayer();
    public final List<View> addedViews = new ArrayList<>();
    public final List<View> redoViews = new ArrayList<>();
    public DrawingViewListener listener;

    /**
     * The brush view is created here, added over the photo, and reports its strokes back to this
     * manager.
     */
    public DrawingManager(Builder builder, DrawingViewListener listener) {
        this.parentView = builder.parentView;
        this.glSurfaceView = parentView.getGLSurfaceView();
        this.listener = listener;
        brushDrawingView = new BrushDrawingView(builder.context);
        brushDrawingView.changeListener = this;
        // Full size, so strokes can start anywhere over the photo.
        parentView.addView(brushDrawingView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /** Lets the finger draw on the brush view, or not. */
    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.drawingEnabled = enabled;
        if (enabled) {
            // Brought to the front so touches reach it before any view added over the photo later.
            brushDrawingView.bringToFront();
        }
    }

    /**
     * Stops or resumes drawing; on stop the strokes are gathered into the layer in photo pixels (the photo
     * sits in the brush view where the GL view draws it).
     */
    public void setDrawingEnabled(boolean enabled) {
        brushDrawingView.drawingEnabled = enabled;
        if (enabled) {
            return;
        }
        // Cleared first, so stopping with no strokes leaves an empty layer that still has the
        // photo's size.
        layer.items.clear();
        Bitmap photo = parentView.getCurrentBitmap();
        layer.width = photo.getWidth();
        layer.height = photo.getHeight();
        if (brushDrawingView.drawnPaths.isEmpty()) {
            return;
        }
        // One full-photo bitmap holds every stroke; a 4000x3000 photo gives 48,000,000 bytes at 4
        // bytes per pixel.
        Bitmap drawing = Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawing);
        // Must come before drawPaths, so whatever it sets on the canvas applies to the strokes
        // drawn next.
        parentView.mapToPhoto(canvas, layer.width, layer.height);
        brushDrawingView.drawPaths(canvas);
        DrawingLayer.DrawingItem item = new DrawingLayer.DrawingItem();
        item.bitmapItem = new DrawingLayer.BitmapItem();
        item.bitmapItem.bitmap = drawing;
        item.bitmapItem.right = layer.width;
        item.bitmapItem.bottom = layer.height;
        layer.items.add(item);
    }

    public void enableEraseMode() {
        brushDrawingView.setDrawMode(BrushDrawingView.MODE_ERASE);
    }

    /** The drawing is now part of the photo: empty the layer and the brush view. */
    public void commitLayer() {
        layer.items.clear();
        clearAllViews();
    }

    /** Drops the drawing and every view added over the photo. */
    public void clearAllViews() {
        // The brush view is skipped: it sits in addedViews once per stroke, but stays in the
        // parent and is only cleared.
        for (View view : addedViews) {
            if (view != brushDrawingView) {
                parentView.removeView(view);
            }
        }
        addedViews.clear();
        // Redo history goes too, so nothing cleared here can come back.
        redoViews.clear();
        brushDrawingView.clearAll();
    }

    /** The photo with the stickers and the views over it, flattened. */
    public void saveAsBitmap(BitmapConsumer consumer) {
        parentView.saveAsBitmap(consumer);
    }

    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
        // A new stroke drops only the most recent redo entry, not the whole redo list.
        if (!redoViews.isEmpty()) {
            redoViews.remove(redoViews.size() - 1);
        }
        // Added once per stroke, so the list can hold the brush view many times.
        addedViews.add(brushDrawingView);
    }

    /**
     * Holds the context the brush view is created with and the view it is placed in.
     */
    public static class Builder {
        public final Context context;
        public final PhotoEditorView parentView;
        public boolean pinchTextScalable = true;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }
    }
}
