package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to Facebook.
 */
public class FacebookClickListener implements View.OnClickListener {
    public final Activity activity;
    public final File file;

    public FacebookClickListener(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        ShareLayoutClickListener.shareTo(this.activity, this.file, "com.facebook.katana", "Facebook");
    }
}
