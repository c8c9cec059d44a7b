/*
 * Prepares a camera capture. createCaptureIntent creates an empty JPEG in the app's pictures
 * folder, remembers its path and returns an intent that has the camera write into it through a
 * writable content URI. After the capture, refresh hands that remembered path to the media
 * scanner. It does nothing if no capture intent was ever made.
 */
package app.photo.editor.tools.gallery.store;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysaLor.cameraforiphone.activities.MainActivity;

import app.listener.ShareLayoutClickListener;

import java.io.File;
import java.io.IOException;

/**
 * The camera's photo: a new file the camera app writes through the FileProvider.
 */
public class PhotoStore {
    public final MainActivity activity;
    public String selectedPhotos;

    public PhotoStore(MainActivity activity) {
        this.activity = activity;
    }

    public Intent createCaptureIntent() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile appends its own random digits after the timestamp prefix, so two calls in
        // the same millisecond still get distinct files.
        File file = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        selectedPhotos = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ShareLayoutClickListener.contentUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Lets the media scanner see the captured photo. */
    public void refresh() {
        if (selectedPhotos != null) {
            MediaScannerConnection.scanFile(activity, new String[]{selectedPhotos}, null, null);
        }
    }
}
