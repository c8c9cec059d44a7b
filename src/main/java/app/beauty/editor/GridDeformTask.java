/*
 * Reshapes the image around every circle sticker by applying six point-to-point forward deforms
 * per sticker through the dialog's deform filter. run first restores the filter, so each run
 * rebuilds the whole effect from the undeformed image rather than adding to the previous result.
 * The sample points lie on the sticker's screen-mapped bounds: both top corners, two points at a
 * quarter of the height and two at mid-height. changeDirect sets both the direction and, as its
 * absolute value, the number of repeated passes. radiusX and radiusY are passed unchanged to every
 * deform call.
 */
package app.beauty.editor;

import android.graphics.PointF;
import android.graphics.RectF;

import com.photo.editor.sticker.CircleSticker;

import java.util.Iterator;

public class GridDeformTask implements Runnable {
    public final BeautyEditorDialog.DeformController owner;
    /**
     * Signed step count. Its sign picks the branch and its absolute value sets the number of
     * passes, so zero leaves only the restore.
     */
    public final int changeDirect;
    public final float radiusX;
    public final float radiusY;

    @Override
    public void run() {
        // Without a filter there is nothing to deform, so the task returns before it touches the
        // stickers.
        if (this.owner.dialog.deformFilter == null) {
            return;
        }
        this.owner.dialog.deformFilter.restore();
        Iterable stickers = this.owner.dialog.photoEditorView.getStickers();
        Iterator iterator = stickers.iterator();
        while (iterator.hasNext()) {
            // Every sticker in the view is cast to CircleSticker, so any other kind of sticker
            // would throw ClassCastException here.
            CircleSticker sticker = (CircleSticker) iterator.next();
            PointF center = sticker.center;
            RectF bound = new RectF();
            RectF src = sticker.getBound();
            // bound receives the sticker's local bound mapped through its matrix, so the points
            // follow the sticker's current position and scale.
            sticker.matrix.mapRect(bound, src);
            // This is integer division, so a sticker radius of 61 gives a shift of 30 pixels.
            int radius = sticker.radius / 2;
            // Points halfway and a quarter of the way between the bound edges and the sticker center
            float centerLeftAX = (bound.left + center.x) / 2.0F;
            // Example: left 100, right 300, top 50, bottom 250 and center.x 200 give centerLeftAX
            // 150, centerLeftBX 125, centerY 150, upperY 100, centerRightAX 250 and centerRightBX
            // 275.
            float centerLeftBX = bound.left + (centerLeftAX - bound.left) / 2.0F;
            float centerY = (bound.bottom + bound.top) / 2.0F;
            float upperY = (centerY - bound.top) / 2.0F + bound.top;
            float centerRightAX = (center.x + bound.right) / 2.0F;
            float centerRightBX = bound.right - (bound.right - centerRightAX) / 2.0F;
            for (int i = 0; i < Math.abs(changeDirect); ++i) {
                if (changeDirect > 0) {
                    // Positive: every point is dragged horizontally toward the center by radius.
                    // The strength is 0.002 at the corners, 0.005 at the quarter-height points and
                    // 0.007 at mid-height.
                    this.owner.dialog.deformFilter
                            .forwardDeform(bound.right,
                                    bound.top, bound.right - radius, bound.top, radiusX, radiusY, sticker.radius, 0.002F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerRightBX, upperY,
                                    centerRightBX - radius, upperY, radiusX, radiusY, sticker.radius, 0.005F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerRightAX, centerY,
                                    centerRightAX - radius, centerY, radiusX, radiusY, sticker.radius, 0.007F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(bound.left,
                                    bound.top, bound.left + radius, bound.top, radiusX, radiusY, sticker.radius, 0.002F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerLeftBX, upperY,
                                    centerLeftBX + radius, upperY, radiusX, radiusY, sticker.radius, 0.005F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerLeftAX, centerY,
                                    centerLeftAX + radius, centerY, radiusX, radiusY, sticker.radius, 0.007F);
                } else {
                    // Negative: the same points are moved horizontally away from the center, with
                    // the same three strengths.
                    this.owner.dialog.deformFilter
                            .forwardDeform(bound.right,
                                    bound.top, bound.right + radius, bound.top, radiusX, radiusY, sticker.radius, 0.002F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerRightBX, upperY,
                                    centerRightBX + radius, upperY, radiusX, radiusY, sticker.radius, 0.005F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerRightAX, centerY,
                                    centerRightAX + radius, centerY, radiusX, radiusY, sticker.radius, 0.007F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(bound.left + radius,
                                    bound.top, bound.left, bound.top, radiusX, radiusY, sticker.radius, 0.002F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerLeftBX, upperY,
                                    centerLeftBX - radius, upperY, radiusX, radiusY, sticker.radius, 0.005F);
                    this.owner.dialog.deformFilter
                            .forwardDeform(centerLeftAX, centerY,
                                    centerLeftAX - radius, centerY, radiusX, radiusY, sticker.radius, 0.007F);
                }
            }
        }

    }

    public GridDeformTask(
            BeautyEditorDialog.DeformController owner, final int changeDirect, final float radiusX, final float radiusY) {
        this.owner = owner;
        this.changeDirect = changeDirect;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
