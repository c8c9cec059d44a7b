/*
 * Runnable that calls the puzzle activity's slideDown on six of its tool panels in turn, from the
 * layout-change panel through the piece controls.
 */
package app.listener;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

public final class SlideDownRunnable implements Runnable {
    public final PuzzleViewActivity activity;

    @Override
    public final void run() {
        // Every panel is passed, whether or not it is showing; there is no check before each call.
        activity.slideDown(activity.changeLayoutLayout);
        activity.slideDown(activity.stickerLayout);
        activity.slideDown(activity.textControl);
        activity.slideDown(activity.changeBackgroundLayout);
        activity.slideDown(activity.filterLayout);
        activity.slideDown(activity.pieceControlList);
    }

    public SlideDownRunnable(PuzzleViewActivity PuzzleViewActivity) {
        this.activity = PuzzleViewActivity;
    }
}
