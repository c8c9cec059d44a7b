package com.photo.editor.listener;

import android.view.View;

import app.picker.MagicBrushAdapter;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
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
        editImageActivity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        editImageActivity.colorBrushView.setVisibility(View.GONE);
        editImageActivity.eraseSizeSeekBar.setVisibility(View.GONE);
        editImageActivity.magicBrushView.setVisibility(View.VISIBLE);
        editImageActivity.drawText.setBackgroundResource(0);
        editImageActivity.drawText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushBlurText.setBackgroundResource(0);
        editImageActivity.brushBlurText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushMagicText.setBackgroundResource(R.drawable.border_bottom);
        editImageActivity.brushMagicText.setTextColor(editImageActivity.getColor(R.color.white));
        editImageActivity.eraseView.setImageResource(R.drawable.erase);
        MagicBrushAdapter adapter = (MagicBrushAdapter) editImageActivity.magicBrushView.getAdapter();
        BrushDrawingView brushView = editImageActivity.drawingManager.brushDrawingView;
        brushView.setCurrentMagicBrush(MagicBrushAdapter.magicBrushes.get(adapter.selectedIndex));
        brushView.setDrawMode(BrushDrawingView.MODE_MAGIC);
        editImageActivity.drawingManager.setBrushDrawingMode(true);
    }
}
