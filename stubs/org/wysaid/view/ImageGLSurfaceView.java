// Stand-in for org.wysaid gpuimage-plus ImageGLSurfaceView: a plain ImageView that shows its handler's filtered bitmap;
// queued events run at once and the "surface" is created once the view has its size.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

public class ImageGLSurfaceView extends ImageView {

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public CGEImageHandler imageHandler;
    public OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /** Makes the bitmap the handler's source and shows it with the current filter. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (imageHandler == null) {
            imageHandler = new CGEImageHandler();
        }
        imageHandler.initWithBitmap(bitmap);
        imageHandler.processFilters();
        requestRender();
    }

    public void setFilterWithConfig(String config) {
        if (imageHandler != null) {
            imageHandler.setFilterWithConfig(config);
            imageHandler.processFilters();
            requestRender();
        }
    }

    public void setFilterIntensity(float intensity) {
        if (imageHandler != null) {
            imageHandler.setFilterIntensity(intensity);
            imageHandler.processFilters();
            requestRender();
        }
    }

    /** Shows the handler's current bitmap. */
    public void requestRender() {
        super.setImageBitmap(imageHandler == null ? null : imageHandler.getResultBitmap());
    }

    /**
     * The callback hears the handler's current bitmap before this returns, on the caller's thread;
     * the library reads the result back on the GL render thread instead.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(imageHandler == null ? null : imageHandler.getResultBitmap());
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (getWidth() > 0 && getHeight() > 0) {
            surfaceCreated();
        }
    }

    /** The surface exists once the view has a size. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            surfaceCreated();
        }
    }

    /** Tells the callback once. */
    private void surfaceCreated() {
        OnSurfaceCreatedCallback callback = surfaceCreatedCallback;
        surfaceCreatedCallback = null;
        if (callback != null) {
            callback.surfaceCreated();
        }
    }

    /**
     * Runs the runnable at once on the calling thread; GLSurfaceView.queueEvent instead posts it
     * to the render thread and returns before it runs.
     */
    public void queueEvent(Runnable runnable) {
        runnable.run();
    }

    public void flush(boolean filter, Runnable runnable) {
        queueEvent(runnable);
        if (filter && imageHandler != null) {
            imageHandler.processFilters();
            requestRender();
        }
    }

    public void lazyFlush(boolean filter, Runnable runnable) {
        flush(filter, runnable);
    }

    public void release() {
        imageHandler = null;
    }

    /**
     * Does nothing here, whereas GLSurfaceView.onPause pauses its render thread.
     */
    public void onPause() {
    }

    /** Where the bitmap is drawn: fitted and centred in the view. */
    public TextureRenderer.Viewport getRenderViewport() {
        Bitmap bitmap = imageHandler == null ? null : imageHandler.getResultBitmap();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return new TextureRenderer.Viewport(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale), height = Math.round(bitmap.getHeight() * scale);
        return new TextureRenderer.Viewport((getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
    }
}
