/*
 * Handles a click by hiding the puzzle activity's add-new-sticker button and sliding the sticker
 * list wrapper up through its slideUp helper.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class PuzzleHideListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public PuzzleHideListener(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void onClick(View view) {
        PuzzleViewActivity puzzleViewActivity = this.activity;
        puzzleViewActivity.addNewStickerButton.setVisibility(View.GONE);
        puzzleViewActivity.slideUp(puzzleViewActivity.wrapStickerList);
    }
}
