package common.editor.app.listeners;

import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

/** A touch outside every piece closes the piece controls, as back does. */
public class PieceUnselectedListener {
    public final PuzzleViewActivity activity;

    public PieceUnselectedListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    public void onPieceUnselected() {
        // Acts only in PIECE mode, so an outside touch in any other mode never triggers back.
        if (activity.editMode == EditMode.PIECE) {
            activity.onBackPressed();
        }
    }
}
