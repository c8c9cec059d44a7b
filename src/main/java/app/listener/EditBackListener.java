package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/**
 * Back action on the edit screen: resets the brush tools instead of leaving the screen.
 */
public final class EditBackListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditBackListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void onClick(View view) {
        this.activity.resetBrushTools();
    }
}
