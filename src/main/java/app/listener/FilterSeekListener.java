/*
 * Maps the filter seek bar's progress to the editor's filter intensity on every change, whether
 * made by the user or by code.
 */
package app.listener;

import android.widget.SeekBar;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public FilterSeekListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Float division gives a fraction; for example, progress 70 sets an intensity of 0.7.
        activity.photoEditor.setFilterIntensity(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
