/*
 * Handles the save click: when DensityUtils.checkPermission passes for the edit activity, it
 * starts a new SaveImageTask on that activity; otherwise the click does nothing here.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import app.util.DensityUtils;

public final class EditSaveListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditSaveListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        if (DensityUtils.checkPermission(editImageActivity)) {
            editImageActivity.new SaveImageTask().execute(new Void[0]);
        }
    }
}
