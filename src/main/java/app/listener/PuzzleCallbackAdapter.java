package app.listener;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;

/**
 * Puzzle view callback with no behaviour of its own.
 */
public final class PuzzleCallbackAdapter implements PuzzleView.PuzzleCallback {
    public final PuzzleViewActivity activity;

    public PuzzleCallbackAdapter(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }
}
