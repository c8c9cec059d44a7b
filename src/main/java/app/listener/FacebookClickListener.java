/*
 * Sends the saved picture straight to the com.facebook.katana package via shareTo, which shows a
 * not-installed toast when lookup or launch fails.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to Facebook.
 */
public class FacebookClickListener extends ShareLayoutClickListener {
    public FacebookClickListener(Activity activity, File file) {
        super(activity, file);
    }

    @Override
    public void onClick(View view) {
        shareTo(this.activity, this.file, "com.facebook.katana", "Facebook");
    }
}
