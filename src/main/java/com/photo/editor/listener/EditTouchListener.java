/*
 * While a compare button is pressed, the photo editor's GL view is made fully transparent; lifting
 * the finger or a cancelled gesture restores full opacity.
 */
package com.photo.editor.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Compare buttons: while held, the filtered view is hidden and the original below it shows. */
public class EditTouchListener implements View.OnTouchListener {
    public final EditImageActivity activity;

    public EditTouchListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.photoEditor.getGLSurfaceView().setAlpha(0.0f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.photoEditor.getGLSurfaceView().setAlpha(1.0f);
        }
        // Returning true consumes the gesture from the down event on, so this listener also
        // receives the up or cancel that makes the view opaque again.
        return true;
    }
}
