/*
 * Handles taps on the magic tab. After restyling the panel through
 * BrushBlurClickListener.selectTab, it loads the brush selected in the list into the brush view,
 * switches the view to magic mode and enables drawing.
 */
package com.photo.editor.listener;

import android.view.View;

import app.picker.MagicBrushAdapter;

import com.photo.editor.drawing.BrushDrawingView;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Switches the brush panel to the magic brush, which stamps the brush chosen in the list. */
public final class BrushMagicClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public BrushMagicClickListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        BrushBlurClickListener.selectTab(editImageActivity, editImageActivity.brushMagicText);
        MagicBrushAdapter adapter = (MagicBrushAdapter) editImageActivity.magicBrushView.getAdapter();
        BrushDrawingView brushView = editImageActivity.drawingManager.brushDrawingView;
        // The brush comes from the static magicBrushes list at the adapter's selectedIndex, so the
        // last brush picked is used without another tap on the list.
        brushView.setCurrentMagicBrush(MagicBrushAdapter.magicBrushes.get(adapter.selectedIndex));
        brushView.setDrawMode(BrushDrawingView.MODE_MAGIC);
        editImageActivity.drawingManager.setBrushDrawingMode(true);
    }
}
