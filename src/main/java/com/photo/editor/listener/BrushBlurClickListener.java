package com.photo.editor.listener;

import android.view.View;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.drawing.BrushDrawingView;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Switches the brush panel to the blur brush: soft-edged strokes in the chosen colour. */
public final class BrushBlurClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public BrushBlurClickListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        editImageActivity.colorBrushView.setVisibility(View.VISIBLE);
        editImageActivity.eraseSizeSeekBar.setVisibility(View.GONE);
        editImageActivity.magicBrushView.setVisibility(View.GONE);
        editImageActivity.drawText.setBackgroundResource(0);
        editImageActivity.drawText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushMagicText.setBackgroundResource(0);
        editImageActivity.brushMagicText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushBlurText.setBackgroundResource(R.drawable.border_bottom);
        editImageActivity.brushBlurText.setTextColor(editImageActivity.getColor(R.color.white));
        editImageActivity.eraseView.setImageResource(R.drawable.erase);
        editImageActivity.drawingManager.brushDrawingView.setDrawMode(BrushDrawingView.MODE_BLUR);
        editImageActivity.drawingManager.setBrushDrawingMode(true);
    }
}
