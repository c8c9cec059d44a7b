/*
 * Sizes the photo editor view so the current bitmap fits photoViewWrap at its own aspect ratio,
 * then shows it. The frame's width and height are read at run time, so the result is only useful
 * once photoViewWrap has been laid out. The loading state is cleared even when there is no bitmap.
 */
package com.photo.editor.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Fits the photo view to the photo's shape inside its frame, centred, shows it, and ends the loading state. */
public class RefreshRunnable implements Runnable {
    public final EditImageActivity activity;

    public RefreshRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.photoEditor.getCurrentBitmap();
        if (bitmap != null) {
            int frameWidth = activity.photoViewWrap.getWidth(), frameHeight = activity.photoViewWrap.getHeight();
            RelativeLayout.LayoutParams params;
            // The aspect ratios are compared by cross-multiplying, with no division. For example,
            // a 1000x1500 frame and a 2000x1000 bitmap give 1,000,000 <= 3,000,000, so the view is
            // full width and 1000*1000/2000 = 500 high.
            if (frameWidth * bitmap.getHeight() <= frameHeight * bitmap.getWidth()) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, frameWidth * bitmap.getHeight() / bitmap.getWidth());
            } else {
                // The photo is relatively taller than the frame, so it gets full height and a
                // scaled width. For example, a 1000x1000 frame and a 500x1000 bitmap give a width
                // of 1000*500/1000 = 500.
                params = new RelativeLayout.LayoutParams(frameHeight * bitmap.getWidth() / bitmap.getHeight(), RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.photoEditor.setLayoutParams(params);
            activity.photoEditor.setVisibility(View.VISIBLE);
        }
        activity.setLoading(false);
    }
}
