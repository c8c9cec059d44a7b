package com.photo.editor.drawing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** The drawing in photo pixels, ready to be merged into the photo: items in drawing order. */
public class DrawingLayer {
    /**
     * Later items are drawn over earlier ones, since the list keeps drawing order.
     */
    public final List<DrawingItem> items = new ArrayList<>();
    public final RectF tempRect = new RectF();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set to the photo's size whenever drawing stops, even when no item is added.
     */
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** One item: a bitmap placed in a rectangle, or a path with its paint. */
    public static class DrawingItem {
        public BitmapItem bitmapItem;
        public PathItem pathItem;
    }

    public static class BitmapItem {
        public Bitmap bitmap;
        /**
         * Rectangle in photo pixels; the manager uses 0,0 to the photo's width and height,
         * covering it whole.
         */
        public float left, top, right, bottom;
    }

    public static class PathItem {
        public Path path;
        public Paint paint;
    }
}
