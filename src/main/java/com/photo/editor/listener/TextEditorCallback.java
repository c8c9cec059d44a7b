/*
 * Connects the text dialog to the editor: onDone wraps the entered TextInfo in a TextSticker, and
 * addSticker then centres and selects it.
 */
package com.photo.editor.listener;

import com.photo.editor.features.text.TextEditorDialogFragment;
import com.photo.editor.features.text.TextInfo;
import com.photo.editor.sticker.TextSticker;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The editor's new-text result: done adds a text sticker; closing with no stickers leaves text mode. */
public class TextEditorCallback implements TextEditorDialogFragment.TextEditorListener {
    public final EditImageActivity activity;

    public TextEditorCallback(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // The check counts every sticker in the editor, not only text ones, so any existing
        // sticker keeps the screen open.
        if (activity.photoEditor.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onDone(TextInfo textInfo) {
        activity.photoEditor.addSticker(new TextSticker(activity, textInfo));
    }
}
