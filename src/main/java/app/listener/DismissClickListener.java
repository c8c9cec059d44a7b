/*
 * Dialog click listener that closes the dialog, whichever button was pressed.
 */
package app.listener;

import android.content.DialogInterface;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PuzzleViewActivity activity = PuzzleViewActivity.instance;
        dialog.dismiss();
    }

    /**
     * One shared instance serves all callers; the class keeps no fields, so callers need not
     * create their own.
     */
    public static final DismissClickListener instance = new DismissClickListener();
}
