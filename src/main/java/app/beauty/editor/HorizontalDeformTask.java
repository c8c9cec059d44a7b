/*
 * Widens or narrows the image around each circle sticker through the dialog's deform filter. The
 * filter is restored first, so each run recomputes the effect from the undeformed image instead of
 * compounding earlier runs. For every sticker, the mapped left and right edges are each dragged
 * horizontally at the sticker's center height. This is repeated once per pass, for the absolute
 * value of changeDirect passes, at strength 0.01.
 */
package app.beauty.editor;

import android.graphics.PointF;
import android.graphics.RectF;

import com.photo.editor.sticker.CircleSticker;

import java.util.Iterator;

public class HorizontalDeformTask implements Runnable {
    public final BeautyEditorDialog.DeformController owner;
    public final int changeDirect;
    public final float radiusX;
    public final float radiusY;

    @Override
    public void run() {
        // When there is no filter the task does nothing at all, not even the restore.
        if (this.owner.dialog.deformFilter != null) {
            this.owner.dialog.deformFilter.restore();
            Iterable stickers = this.owner.dialog.photoEditorView.getStickers();
            Iterator iterator = stickers.iterator();
            while (iterator.hasNext()) {
                // Every sticker must be a CircleSticker, because this cast throws for any other
                // kind.
                CircleSticker sticker = (CircleSticker) iterator.next();
                PointF center = sticker.center;
                RectF bound = new RectF();
                RectF src = sticker.getBound();
                // Mapping the local bound through the sticker's matrix gives its on-screen edges.
                // With changeDirect 3, both edge deforms are applied three times; with zero, none
                // are applied.
                sticker.matrix.mapRect(bound, src);
                int i = 0;
                for (int j = Math.abs(changeDirect); i < j; ++i) {
                    // Positive pushes each edge outward by 40 px (for example right - 20 to right
                    // + 20); negative pulls it inward.
                    if (changeDirect > 0) {
                        this.owner.dialog.deformFilter
                                .forwardDeform(bound.right - 20,
                                        center.y, bound.right + 20, center.y, radiusX, radiusY, sticker.radius, 0.01F);
                        this.owner.dialog.deformFilter
                                .forwardDeform(
                                        bound.left + 20, center.y, bound.left - 20, center.y, radiusX, radiusY, sticker.radius, 0.01F);
                    } else {
                        this.owner.dialog.deformFilter
                                .forwardDeform(bound.right + 20,
                                        center.y, bound.right - 20, center.y, radiusX, radiusY, sticker.radius, 0.01F);
                        this.owner.dialog.deformFilter
                                .forwardDeform(bound.left - 20,
                                        center.y, bound.left + 20, center.y, radiusX, radiusY, sticker.radius, 0.01F);
                    }
                }
            }
        }
    }

    public HorizontalDeformTask(
            BeautyEditorDialog.DeformController owner, final int changeDirect, final float radiusX, final float radiusY) {
        this.owner = owner;
        this.changeDirect = changeDirect;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
