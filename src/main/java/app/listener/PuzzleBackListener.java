/*
 * Handles a click by forwarding it to the puzzle activity's onBackPressed, so this view acts like
 * the back button.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class PuzzleBackListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public PuzzleBackListener(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
