/*
 * Handles text editor callbacks for the puzzle screen. Added text becomes a TextSticker on the
 * puzzle view. Closing the editor calls onBackPressed only when the puzzle view holds no stickers
 * at all, whether text or otherwise.
 */
package app.listener;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.photo.editor.features.text.TextEditorDialogFragment;
import com.photo.editor.features.text.TextInfo;
import com.photo.editor.sticker.TextSticker;

public class PuzzleStickerListener implements TextEditorDialogFragment.TextEditorListener {

    public final PuzzleViewActivity activity;

    public PuzzleStickerListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.puzzleView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onTextAdded(TextInfo textInfo) {
        activity.puzzleView.addSticker(new TextSticker(activity.getApplicationContext(), textInfo));
    }
}
