/*
 * Seek bar listener that turns the bar's progress into a filter intensity on the activity's
 * editor, but only while the activity is in overlay mode.
 */
package app.listener;

import android.widget.SeekBar;

import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public IntensitySeekListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Float division keeps the fraction: progress 45 gives 0.45, where integer division would
        // give 0.
        float intVal = progress / 100F;

        // Only the overlay uses this bar; applyFilter also sets it (to 70) in filter mode.
        if (activity.currentMode == EditMode.OVERLAY) activity.photoEditor.setFilterIntensity(intVal);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
