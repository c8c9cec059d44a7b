package com.photo.editor.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** The top bar's back button: the same as the back key. */
public class ExitEditModeListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public ExitEditModeListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Delegating gives one exit path. The activity's own back handling decides what leaving
        // the current mode means.
        activity.onBackPressed();
    }
}
