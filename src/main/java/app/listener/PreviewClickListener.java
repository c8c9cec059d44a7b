/*
 * Opens the saved picture in whatever app handles viewing images, passing it as a FileProvider
 * content URI.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * Opens the saved picture in a viewer app.
 */
public class PreviewClickListener extends ShareLayoutClickListener {
    public PreviewClickListener(Activity activity, File file) {
        super(activity, file);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(this.activity, this.file), "image/*");
        // Without this grant the viewer could not read the provider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(intent);
    }
}
