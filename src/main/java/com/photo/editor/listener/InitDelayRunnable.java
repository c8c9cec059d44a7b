package com.photo.editor.listener;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** After the panels have slid away, they are made visible again (they start transparent). */
public class InitDelayRunnable implements Runnable {
    public final EditImageActivity activity;

    public InitDelayRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All six panels must be restored together. One left out stays invisible but still laid
        // out and touchable.
        activity.brushLayout.setAlpha(1.0f);
        activity.adjustLayout.setAlpha(1.0f);
        activity.filterLayout.setAlpha(1.0f);
        activity.stickerLayout.setAlpha(1.0f);
        activity.textControlLayout.setAlpha(1.0f);
        activity.overlayLayout.setAlpha(1.0f);
    }
}
