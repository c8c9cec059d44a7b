/*
 * Handles the click on the tip dialog's button. It closes the dialog, then sets the first_boob
 * flag to false in the app's private shared preferences. apply writes in the background, so the
 * click handler does not wait on storage.
 */
package app.beauty.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class BoobTipDismissListener implements View.OnClickListener {
    public final BeautyEditorDialog host;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        SharedPreferences.Editor editor = host.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_boob", false);
        editor.apply();

    }

    public BoobTipDismissListener(final BeautyEditorDialog host, final AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
