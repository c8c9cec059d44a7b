package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to Instagram.
 */
public class InstaClickListener implements View.OnClickListener {
    public final Activity activity;
    public final File file;

    public InstaClickListener(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        ShareLayoutClickListener.shareTo(this.activity, this.file, "com.instagram.android", "Instagram");
    }
}
