/*
 * Restores full opacity (alpha 1.0) on six puzzle screen panels in one pass: the layout, sticker,
 * text, filter, background and piece controls.
 */
package app.listener;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class PuzzleAlphaRunnable implements Runnable {
    public final PuzzleViewActivity activity;

    public PuzzleAlphaRunnable(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void run() {
        PuzzleViewActivity puzzleViewActivity = this.activity;
        puzzleViewActivity.changeLayoutLayout.setAlpha(1.0f);
        puzzleViewActivity.stickerLayout.setAlpha(1.0f);
        puzzleViewActivity.textControl.setAlpha(1.0f);
        puzzleViewActivity.filterLayout.setAlpha(1.0f);
        puzzleViewActivity.changeBackgroundLayout.setAlpha(1.0f);
        puzzleViewActivity.pieceControlList.setAlpha(1.0f);
    }
}
