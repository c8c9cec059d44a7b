/*
 * Reacts to a piece selection in the puzzle view by switching to PIECE mode. It slides the piece
 * controls up and the main tools list down, hides the save control, and gives the piece controls a
 * 10 dp bottom margin. A repeat selection while already in PIECE returns early, so the panels are
 * not animated again.
 */
package app.listener;

import android.view.ViewGroup;

import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;

import app.util.DensityUtils;

/**
 * Puzzle view callback: a selected piece opens the piece controls, as back (PIECE) closes them.
 */
public final class PuzzleCallbackAdapter implements PuzzleView.PuzzleCallback {
    public final PuzzleViewActivity activity;

    public PuzzleCallbackAdapter(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    @Override
    public void onPieceSelected() {
        if (activity.editMode == EditMode.PIECE) {
            return;
        }
        activity.editMode = EditMode.PIECE;
        activity.slideUp(activity.pieceControlList);
        activity.slideDown(activity.constraintToolsList);
        activity.hideSaveControl();
        // The piece control list's layout params must be MarginLayoutParams or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.pieceControlList.getLayoutParams();
        lp.bottomMargin = DensityUtils.dpToPx(activity, 10);
        activity.pieceControlList.setLayoutParams(lp);
    }
}
