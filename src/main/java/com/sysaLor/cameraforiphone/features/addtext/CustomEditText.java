/*
 * Intercepts the back key before the input method consumes it, hiding the soft keyboard and
 * closing the text editor dialog that owns this field. setDialogFragment must be called before any
 * back key arrives, because onKeyPreIme reads the editor's listener and dismisses the editor
 * through that stored reference.
 */
package com.sysaLor.cameraforiphone.features.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.photo.editor.features.text.TextEditorDialogFragment;

public class CustomEditText extends AppCompatEditText {
    public TextEditorDialogFragment dialogFragment;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDialogFragment(TextEditorDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back key: hide the keyboard and close the editor
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            TextEditorDialogFragment.TextEditorListener listener = this.dialogFragment.textEditorListener;
            if (listener != null) {
                listener.onEditorClosed();
            }
            this.dialogFragment.dismissEditor(false, false);
        }
        // Returning false leaves the key event unhandled, so normal dispatch continues after the
        // editor has been closed.
        return false;
    }
}
