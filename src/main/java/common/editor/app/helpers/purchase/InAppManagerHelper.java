package common.editor.app.helpers.purchase;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

/**
 * The app's purchase helper. No billing library is wired into this build, so it answers unpaid:
 * {@code purchased} stays false unless a caller sets it.
 */
public class InAppManagerHelper {
    public boolean purchased;

    /**
     * The activity is neither stored nor used.
     */
    public InAppManagerHelper(PuzzleViewActivity activity) {
    }

    /** Whether the collage screen may go on to the share screen after a save: only when paid. */
    public boolean canContinue() {
        return purchased;
    }
}
