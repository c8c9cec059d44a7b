/*
 * Passes the bar's progress unchanged to the handled sticker's setAlpha and then redraws the
 * editor. Nothing happens when no sticker is handled, and touch start and stop are ignored.
 */
package com.photo.editor.listener;

import android.widget.SeekBar;

import com.photo.editor.sticker.Sticker;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The editor's alpha bar: sets the handled sticker's alpha (0-255). */
public class StickerAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public StickerAlphaListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Sticker sticker = activity.photoEditor.getCurrentSticker();
        if (sticker != null) {
            sticker.setAlpha(progress);
            // setAlpha only changes the sticker's drawable or paint, so the new alpha shows on the
            // next draw.
            activity.photoEditor.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
