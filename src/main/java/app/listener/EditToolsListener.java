/*
 * Switches the brush panel to erasing. It hides the brush size bar and the color and magic views,
 * shows the erase size bar, and removes the selected styling from the draw, magic and blur tabs.
 * It then marks the erase icon as selected, enables erase mode on the drawing manager and resets
 * the erase size to 20.
 */
package app.listener;

import android.view.View;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public final class EditToolsListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditToolsListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.brushSizeSeekBar.setVisibility(View.GONE);
        editImageActivity.colorBrushView.setVisibility(View.GONE);
        editImageActivity.eraseSizeSeekBar.setVisibility(View.VISIBLE);
        editImageActivity.magicBrushView.setVisibility(View.GONE);
        // A background resource of 0 removes the tab background, which together with
        // unselected_color is the unselected look.
        editImageActivity.drawText.setBackgroundResource(0);
        editImageActivity.drawText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushMagicText.setBackgroundResource(0);
        editImageActivity.brushMagicText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.brushBlurText.setBackgroundResource(0);
        editImageActivity.brushBlurText.setTextColor(editImageActivity.getColor(R.color.unselected_color));
        editImageActivity.eraseView.setImageResource(R.drawable.erase_selected);
        editImageActivity.drawingManager.enableEraseMode();
        editImageActivity.eraseSizeSeekBar.setProgress(20);
    }
}
