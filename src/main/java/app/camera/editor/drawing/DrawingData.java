package app.camera.editor.drawing;

import android.graphics.Paint;
import android.graphics.Path;

/** Brush strokes as drawn: each path with the paint it was drawn with. */
public class DrawingData {
    /**
     * Each entry carries its own paint, so strokes can differ in colour and width.
     */
    public static class PathEntry {
        public final Path path;
        public final Paint paint;

        public PathEntry(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
