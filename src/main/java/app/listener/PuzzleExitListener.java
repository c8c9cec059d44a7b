/*
 * Handles a dialog button by clearing the puzzle activity's editMode to null and then finishing
 * the activity.
 */
package app.listener;

import android.content.DialogInterface;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class PuzzleExitListener implements DialogInterface.OnClickListener {
    public final PuzzleViewActivity activity;

    public PuzzleExitListener(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PuzzleViewActivity puzzleViewActivity = this.activity;
        puzzleViewActivity.editMode = null;
        puzzleViewActivity.finish();
    }
}
