/*
 * Handles a dialog button by clearing the edit activity's currentMode to null and then finishing
 * the activity.
 */
package app.listener;

import android.content.DialogInterface;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public final class EditExitListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    public EditExitListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.currentMode = null;
        editImageActivity.finish();
    }
}
