/*
 * Clears the editor's sticker selection and opens a new text editor with a new TextEditorCallback,
 * keeping both the fragment and the callback on the activity.
 */
package com.photo.editor.listener;

import android.view.View;

import com.photo.editor.features.text.TextEditorDialogFragment;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The editor's "add text" button: opens the text editor with nothing selected. */
public class AddTextClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public AddTextClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoEditor.setHandlingSticker(null);
        activity.textFragment = TextEditorDialogFragment.showDialog(activity);
        activity.textListener = new TextEditorCallback(activity);
        // The listener is attached after showDialog returns. The fragment reads it only when done
        // or close is pressed.
        activity.textFragment.textEditorListener = activity.textListener;
    }
}
