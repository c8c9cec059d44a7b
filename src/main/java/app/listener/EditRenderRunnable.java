/*
 * Ends brush drawing in the edit activity and merges the drawing into the photo. It disables
 * drawing, hides the undo, redo and erase views, slides the brush panel down and the tools list
 * up, and re-anchors photoViewWrap with a ConstraintSet. It then draws the current bitmap and
 * every drawing item onto a new bitmap, sets that bitmap as the image source, commits the layer,
 * clears loading and refreshes the photo view. The merge reads drawingLayer.items before
 * commitLayer is called.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.photoeditor.PhotoEditorView;
import com.photo.editor.drawing.DrawingLayer;
import app.util.DensityUtils;

public final class EditRenderRunnable implements Runnable {
    public final EditImageActivity activity;

    public EditRenderRunnable(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void run() {
        int i;
        int parentId;
        int i2;
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.drawingManager.setDrawingEnabled(false);
        editImageActivity.undoView.setVisibility(View.GONE);
        editImageActivity.redoView.setVisibility(View.GONE);
        editImageActivity.eraseView.setVisibility(View.GONE);
        editImageActivity.slideDown(editImageActivity.brushLayout);
        editImageActivity.slideUp(editImageActivity.rvConstraintTools);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(editImageActivity.rootLayout);
        // With no navigation bar, the photo wrap's top gets a 50 dp margin from the parent's top;
        // with a navigation bar the margin is 0.
        if (!DensityUtils.hasNavigationBar(editImageActivity.getApplicationContext())) {
            i = editImageActivity.photoViewWrap.getId();
            parentId = editImageActivity.rootLayout.getId();
            i2 = DensityUtils.dpToPx(editImageActivity.getApplicationContext(), 50);
        } else {
            i = editImageActivity.photoViewWrap.getId();
            parentId = editImageActivity.rootLayout.getId();
            i2 = 0;
        }
        // ConstraintSet sides are 1 LEFT, 2 RIGHT, 3 TOP and 4 BOTTOM, so the wrap's top, left and
        // right attach to the parent and its bottom attaches to the top of the tools list.
        constraintSet.connect(i, 3, parentId, 3, i2);
        constraintSet.connect(editImageActivity.photoViewWrap.getId(), 1, editImageActivity.rootLayout.getId(), 1, 0);
        constraintSet.connect(editImageActivity.photoViewWrap.getId(), 4, editImageActivity.rvConstraintTools.getId(), 3, 0);
        constraintSet.connect(editImageActivity.photoViewWrap.getId(), 2, editImageActivity.rootLayout.getId(), 2, 0);
        constraintSet.applyTo(editImageActivity.rootLayout);
        // Merge the drawing layer into the edited bitmap
        PhotoEditorView photoEditorView = editImageActivity.photoEditor;
        DrawingLayer drawingLayer = editImageActivity.drawingManager.layer;
        Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
        int width = drawingLayer.getWidth();
        int height = drawingLayer.getHeight();
        // The output takes the drawing layer's size, not the photo's, and the next draw stretches
        // the photo to fill it: for example, a 1000x800 photo on a 500x400 layer is drawn at half
        // scale.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(currentBitmap, null, new RectF(0.0f, 0.0f, (float) width, (float) height), null);
        // Items are painted in list order, so later items cover earlier ones. A bitmap item is
        // drawn into its stored bounds with the layer paint, otherwise a path item is drawn with
        // its own paint, and an item with neither is skipped.
        for (DrawingLayer.DrawingItem drawingItem : drawingLayer.items) {
            DrawingLayer.BitmapItem bitmapItem = drawingItem.bitmapItem;
            if (bitmapItem != null) {
                // The layer's shared tempRect is reused for each bitmap item.
                drawingLayer.tempRect.set(bitmapItem.left, bitmapItem.top, bitmapItem.right, bitmapItem.bottom);
                canvas.drawBitmap(drawingItem.bitmapItem.bitmap, null, drawingLayer.tempRect, drawingLayer.paint);
            } else {
                DrawingLayer.PathItem pathItem = drawingItem.pathItem;
                if (pathItem != null) {
                    canvas.drawPath(pathItem.path, pathItem.paint);
                }
            }
        }
        photoEditorView.setImageSource(createBitmap);
        editImageActivity.drawingManager.commitLayer();
        editImageActivity.setLoading(false);
        editImageActivity.refreshPhotoView();
    }
}
