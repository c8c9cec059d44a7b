/*
 * Handles the save click: only when DensityUtils.checkPermission passes for the puzzle activity
 * does it call onSaveRequested(true, null); otherwise the click does nothing here.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import app.util.DensityUtils;

public final class PuzzleSaveListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public PuzzleSaveListener(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void onClick(View view) {
        PuzzleViewActivity puzzleViewActivity = this.activity;
        if (DensityUtils.checkPermission(puzzleViewActivity)) {
            puzzleViewActivity.onSaveRequested(true, null);
        }
    }
}
