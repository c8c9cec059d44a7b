/*
 * Click handler that starts adding text on the puzzle screen. It clears the current sticker
 * selection, opens the text editor dialog, and wires a new PuzzleStickerListener to receive the
 * dialog's result.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import com.photo.editor.features.text.TextEditorDialogFragment;

public final class TextAddClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    @Override
    public final void onClick(View v) {
        // Clearing the selection first means no sticker is being handled while the dialog is open.
        this.activity.puzzleView.setHandlingSticker(null);
        this.activity.textEditorDialog = TextEditorDialogFragment.showDialog(this.activity);
        this.activity.textEditorListener = new PuzzleStickerListener(this.activity);
        // The dialog reports back through this field, so the listener is attached right after
        // showDialog returns the dialog instance; the activity keeps both references.
        this.activity.textEditorDialog.textEditorListener = this.activity.textEditorListener;
    }

    public TextAddClickListener(PuzzleViewActivity PuzzleViewActivity) {
        this.activity = PuzzleViewActivity;
    }
}
