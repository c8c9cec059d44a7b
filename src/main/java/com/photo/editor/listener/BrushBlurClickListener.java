/*
 * Handles taps on the blur tab. Its static selectTab, which the magic tab also uses, restyles the
 * brush panel. The click then puts the drawing manager's brush view in blur mode and enables
 * drawing, which also brings that view to the front.
 */
package com.photo.editor.listener;

import android.view.View;
import android.widget.TextView;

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
        selectTab(editImageActivity, editImageActivity.brushBlurText);
        // The draw mode is set before drawing is enabled, so the first stroke after bringToFront
        // already uses blur.
        editImageActivity.drawingManager.brushDrawingView.setDrawMode(BrushDrawingView.MODE_BLUR);
        editImageActivity.drawingManager.setBrushDrawingMode(true);
    }

    /** Shows the size bar and the tab's list (magic brushes or colours), underlines the tab and greys the others. */
    static void selectTab(EditImageActivity editImageActivity, TextView tab) {
        // Only the magic tab swaps the colour list for the magic brush list; the draw and blur
        // tabs both show colours.
        boolean magic = tab == editImageActivity.brushMagicText;
        editImageActivity.brushSizeSeekBar.setVisibility(View.VISIBLE);
        editImageActivity.colorBrushView.setVisibility(magic ? View.GONE : View.VISIBLE);
        // Every tab shows the brush size bar and hides the eraser's size bar.
        editImageActivity.eraseSizeSeekBar.setVisibility(View.GONE);
        editImageActivity.magicBrushView.setVisibility(magic ? View.VISIBLE : View.GONE);
        for (TextView text : new TextView[]{editImageActivity.drawText, editImageActivity.brushMagicText, editImageActivity.brushBlurText}) {
            text.setBackgroundResource(text == tab ? R.drawable.border_bottom : 0);
            text.setTextColor(editImageActivity.getColor(text == tab ? R.color.white : R.color.unselected_color));
        }
        // Each tab switch puts the eraser button back to its plain erase icon.
        editImageActivity.eraseView.setImageResource(R.drawable.erase);
    }
}
