/*
 * Passes the eraser size bar's progress straight to the brush view as the eraser size, without
 * scaling; the touch start and stop callbacks do nothing.
 */
package com.photo.editor.listener;

import android.widget.SeekBar;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The eraser size slider: the width of new erase strokes. */
public final class EraseSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public EraseSizeListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also changes the eraser size.
        activity.drawingManager.brushDrawingView.setEraserSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
