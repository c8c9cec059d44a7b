/*
 * Handles the click on the tip dialog's button. It closes the dialog, then sets the first_waise
 * flag to false in the app's private shared preferences. apply writes in the background, so the
 * click handler does not wait on storage.
 */
package app.beauty.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class WaistTipDismissListener implements View.OnClickListener {
    public final BeautyEditorDialog host;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SharedPreferences.Editor editor = host.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_waise", false);
        editor.apply();
    }

    public WaistTipDismissListener(final BeautyEditorDialog host, final AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
