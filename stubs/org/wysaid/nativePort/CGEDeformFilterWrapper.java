// Stand-in for the gpuimage-plus (org.wysaid) deform filter: a mesh of points over the image that the deform calls
// move; CGEImageHandler draws the image through the mesh (Canvas.drawBitmapMesh), so the picture really changes.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CGEDeformFilterWrapper implements CGEImageHandler.AddressFilter {
    private static long nextAddress = 1;

    private final long address;
    private final int cols, rows;
    private final float[] mesh, original; // normalised x,y per point

    private CGEDeformFilterWrapper(int width, int height, float stride) {
        cols = Math.max(21, Math.min(81, (int) Math.ceil(width / stride) + 1));
        rows = Math.max(21, Math.min(81, (int) Math.ceil(height / stride) + 1));
        original = new float[cols * rows * 2];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                original[(r * cols + c) * 2] = c / (cols - 1f);
                original[(r * cols + c) * 2 + 1] = r / (rows - 1f);
            }
        }
        mesh = original.clone();
        synchronized (CGEImageHandler.ADDRESS_FILTERS) {
            address = nextAddress++;
            CGEImageHandler.ADDRESS_FILTERS.put(address, this);
        }
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper(width, height, stride);
    }

    public long getNativeAddress() {
        return address;
    }

    /**
     * Empty here, so no deform history is kept; in the library it sets how many steps undo and
     * redo can go back through.
     */
    public void setUndoSteps(int steps) {
    }

    /** Drags the points near (startX, startY) along the stroke to (endX, endY); coordinates in a w x h frame. */
    public synchronized void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
        for (int i = 0; i < mesh.length; i += 2) {
            float f = weight(mesh[i] * w - startX, mesh[i + 1] * h - startY, radius) * Math.min(1f, intensity * 50);
            mesh[i] += (endX - startX) * f / w;
            mesh[i + 1] += (endY - startY) * f / h;
        }
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        push(x, y, w, h, radius, intensity * 10);
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        push(x, y, w, h, radius, -intensity * 10);
    }

    private synchronized void push(float x, float y, float w, float h, float radius, float strength) {
        for (int i = 0; i < mesh.length; i += 2) {
            float dx = mesh[i] * w - x, dy = mesh[i + 1] * h - y;
            float f = weight(dx, dy, radius) * strength;
            mesh[i] += dx * f / w;
            mesh[i + 1] += dy * f / h;
        }
    }

    private static float weight(float dx, float dy, float radius) {
        float t = 1 - (float) Math.hypot(dx, dy) / radius;
        return t <= 0 ? 0 : t * t * (3 - 2 * t);
    }

    public synchronized void restore() {
        System.arraycopy(original, 0, mesh, 0, mesh.length);
    }

    /**
     * The withContext argument is ignored and only the address entry is dropped; the library's
     * release also frees the native filter.
     */
    public void release(boolean withContext) {
        synchronized (CGEImageHandler.ADDRESS_FILTERS) {
            CGEImageHandler.ADDRESS_FILTERS.remove(address);
        }
    }

    /** Sets the handler's result to its source drawn through the mesh. */
    @Override
    public void process(CGEImageHandler handler) {
        if (handler.getSourceBitmap() != null) handler.setResultBitmap(apply(handler.getSourceBitmap()));
    }

    public synchronized Bitmap apply(Bitmap source) {
        float[] verts = new float[mesh.length];
        for (int i = 0; i < mesh.length; i += 2) {
            verts[i] = mesh[i] * source.getWidth();
            verts[i + 1] = mesh[i + 1] * source.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmapMesh(source, cols - 1, rows - 1, verts, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
