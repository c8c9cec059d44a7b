package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Opens the saved picture in a viewer app.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final File file;

    public PreviewClickListener(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ShareLayoutClickListener.contentUri(this.activity, this.file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(intent);
    }
}
