/*
 * Sends the saved picture straight to the com.instagram.android package via shareTo, which toasts
 * when lookup or launch fails.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to Instagram.
 */
public class InstaClickListener extends ShareLayoutClickListener {
    public InstaClickListener(Activity activity, File file) {
        super(activity, file);
    }

    @Override
    public void onClick(View view) {
        shareTo(this.activity, this.file, "com.instagram.android", "Instagram");
    }
}
