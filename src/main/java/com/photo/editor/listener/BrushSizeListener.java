package com.photo.editor.listener;

import android.widget.SeekBar;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The brush size slider: the width of new strokes, and the size of magic stamps. */
public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public BrushSizeListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress passes through unchanged, so the bar's maximum is the largest brush; this fires
        // during drags too.
        activity.drawingManager.brushDrawingView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
