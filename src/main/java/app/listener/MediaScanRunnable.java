/*
 * Asks MediaScannerConnection to scan one saved file by its absolute path. It uses the activity
 * held by the given SaveBitmapTask as context and passes no MIME type and no completion callback.
 */
package app.listener;

import android.media.MediaScannerConnection;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import java.io.File;

public class MediaScanRunnable implements Runnable {


    public final PuzzleViewActivity.SaveBitmapTask activity;
    public final File file;

    public MediaScanRunnable(PuzzleViewActivity.SaveBitmapTask activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(activity.activity, new String[]{file.getAbsolutePath()}, null, null);
    }
}
