package com.photo.editor.listener;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Once laid out, the tool panels slide below the screen until a tool opens one. */
public class ActivityLayoutRunnable implements Runnable {
    public final EditImageActivity activity;

    public ActivityLayoutRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every tool panel starts hidden; a panel left out here would stay shown until a tool
        // moves it.
        activity.slideDown(activity.brushLayout);
        activity.slideDown(activity.adjustLayout);
        activity.slideDown(activity.filterLayout);
        activity.slideDown(activity.stickerLayout);
        activity.slideDown(activity.textControlLayout);
        activity.slideDown(activity.overlayLayout);
    }
}
