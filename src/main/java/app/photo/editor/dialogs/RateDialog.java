/*
 * Shows a rating prompt. Rate now records the rated flag in the preferences file and then opens
 * this package's store listing. Rate later only closes the dialog.
 */
package app.photo.editor.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

/**
 * Asks for a store rating until the user rates ("is_rated_2" in PHOTO_EDITOR_PRO_2019).
 */
public class RateDialog {
    public final Context context;

    public RateDialog(Context context, boolean flag) {
        this.context = context;
    }

    public void show() {
        SharedPreferences preferences = this.context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // The flag is set before openStore runs, so it is recorded even if the store
                    // launch throws.
                    preferences.edit().putBoolean("is_rated_2", true).apply();
                    openStore();
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    public void openStore() {
        String packageName = this.context.getPackageName();
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same listing opens as a web page; if
            // nothing handles that either, the exception propagates to the caller.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
