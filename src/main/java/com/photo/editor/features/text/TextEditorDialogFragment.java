/*
 * onCreateView fills the input from textInfo when one was preset, adds one equal-width swatch per
 * COLORS entry, and routes the done and close buttons to dismissEditor. The chosen colour lives in
 * textColor: swatches update it, and done reads it when building a TextInfo. The listener is read
 * only inside dismissEditor, and its callbacks run before the dialog is dismissed.
 */
package com.photo.editor.features.text;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.features.addtext.CustomEditText;

/** Full-screen dialog where the user types a text and picks its colour. */
public class TextEditorDialogFragment extends DialogFragment {
    public static final String TAG = "TextEditorDialogFragment";
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    /** Union of the callbacks the screens listen to; every method is optional. */
    public interface TextEditorListener {
        default void onClose() {}

        default void onDismissed() {}

        /** Back or close: by default both close callbacks hear it. */
        default void onEditorClosed() {
            onClose();
            onDismissed();
        }

        default void onDone(TextInfo textInfo) {}

        default void onTextAdded(TextInfo textInfo) {}
    }

    public TextInfo textInfo;
    public TextEditorListener textEditorListener;
    public CustomEditText editText;
    /**
     * White unless textInfo supplies another colour; a swatch tap replaces it.
     */
    public int textColor = Color.WHITE;

    public static TextEditorDialogFragment showDialog(AppCompatActivity activity) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        editText = view.findViewById(R.id.textEditorInput);
        editText.setDialogFragment(this);
        // When editing an existing text, both the words and the colour are prefilled, so done
        // returns the old colour if no swatch was tapped.
        if (textInfo != null) {
            editText.setText(textInfo.text);
            textColor = textInfo.textColor;
        }
        editText.setTextColor(textColor);
        LinearLayout colors = view.findViewById(R.id.textEditorColors);
        for (int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            // Width 0 with weight 1 gives each of the six swatches an equal share of the row.
            swatch.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            swatch.setOnClickListener(v -> {
                textColor = color;
                editText.setTextColor(color);
            });
            colors.addView(swatch);
        }
        view.findViewById(R.id.textEditorDone).setOnClickListener(v -> dismissEditor(true, true));
        // Close passes notifyClose as true, so the listener hears onEditorClosed.
        view.findViewById(R.id.textEditorClose).setOnClickListener(v -> dismissEditor(false, true));
        return view;
    }

    /** Closes the editor; done reports the typed text, otherwise the listener hears a close. */
    public void dismissEditor(boolean done, boolean notifyClose) {
        if (textEditorListener != null) {
            // A missing input, or missing text in it, is treated as an empty string.
            String text = editText == null || editText.getText() == null ? "" : editText.getText().toString();
            // On done, blank text such as "  " falls through to the close branch. If notifyClose
            // is also false, nothing is reported at all.
            if (done && !text.trim().isEmpty()) {
                TextInfo info = new TextInfo(text, textColor);
                // The same TextInfo goes to onDone and then to onTextAdded, in that order.
                textEditorListener.onDone(info);
                textEditorListener.onTextAdded(info);
            } else if (notifyClose) {
                textEditorListener.onEditorClosed();
            }
        }
        // State loss is allowed, so the dialog still closes after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
