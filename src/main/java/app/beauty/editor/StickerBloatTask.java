/*
 * Rebuilds a bulge or pinch effect at each circle sticker's center through the dialog's deform
 * filter. It restores the filter first, so runs do not stack. The sign of the dialog's deformMode
 * picks bloatDeform when positive and wrinkleDeform when negative, and its absolute value sets the
 * pass count. A deformMode of zero leaves the image restored.
 */
package app.beauty.editor;

import android.graphics.PointF;
import android.util.Log;

import com.photo.editor.sticker.CircleSticker;
import com.photo.editor.sticker.Sticker;

public class StickerBloatTask implements Runnable {
    public final BeautyEditorDialog.DeformController owner;
    public final float radiusX;
    public final float radiusY;

    @Override
    public final void run() {
        if (owner.dialog.deformFilter != null) {
            owner.dialog.deformFilter.restore();
            for (Sticker sticker : owner.dialog.photoEditorView.getStickers()) {
                CircleSticker circleSticker = (CircleSticker) sticker;
                PointF center = circleSticker.center;
                Log.i("CURRENT", owner.dialog.deformMode + "");
                // deformMode is read from the dialog at each check. For example, -3 gives three
                // wrinkle passes, each using half the sticker width as its radius and strength
                // 0.03.
                for (int j = 0; j < Math.abs(owner.dialog.deformMode); ++j) {
                    if (owner.dialog.deformMode > 0) {
                        owner.dialog.deformFilter
                                .bloatDeform(center.x, center.y, radiusX, radiusY, circleSticker.getWidth() / 2, 0.03F);
                    } else if (owner.dialog.deformMode < 0) {
                        owner.dialog.deformFilter
                                .wrinkleDeform(center.x, center.y, radiusX, radiusY, circleSticker.getWidth() / 2, 0.03F);
                    }
                }
            }
        }
    }

    public StickerBloatTask(BeautyEditorDialog.DeformController owner, final float radiusX, final float radiusY) {
        this.owner = owner;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
