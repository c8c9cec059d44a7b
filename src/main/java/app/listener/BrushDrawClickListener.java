package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/**
 * The Draw tab of the brush: resets the brush tools to the paint brush.
 */
public final class BrushDrawClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public BrushDrawClickListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    /**
     * Resets on every click, even when the Draw tab is already selected.
     */
    public final void onClick(View view) {
        this.activity.resetBrushTools();
    }
}
