/*
 * Runnable that asks the Android media scanner to index one saved image file, using the activity
 * of the given save task as context.
 */
package app.listener;

import android.media.MediaScannerConnection;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import java.io.File;

public class EditMediaScanRunnable implements Runnable {
    public final EditImageActivity.SaveImageTask activityRef;
    public final File file;

    public EditMediaScanRunnable(EditImageActivity.SaveImageTask task, File file) {
        activityRef = task;
        this.file = file;
    }

    @Override
    public void run() {
        // Null MIME types let the scanner infer the type from the file extension; the null
        // callback means completion is not reported back.
        MediaScannerConnection.scanFile(this.activityRef.activity, new String[]{this.file.getAbsolutePath()}, null, null);
    }
}
