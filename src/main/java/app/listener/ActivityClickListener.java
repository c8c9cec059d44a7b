/*
 * Routes taps on the home screen's edit, camera and collage buttons, two view ids each, to a
 * Dexter permission check and passes the outcome to a listener chosen per button. Edit and collage
 * ask only for the storage pair and share PermissionErrorListener. The camera also asks for the
 * camera permission and has its own listener and error listener. Taps on any other view do
 * nothing.
 */
package app.listener;

import android.Manifest;
import android.view.View;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.karumi.dexter.Dexter;
import com.sysaLor.cameraforiphone.activities.MainActivity;

import app.picker.utils.PermissionConstants;

/**
 * The home tiles: each asks for its permissions through Dexter, whose listener opens the tile's screen.
 */
public class ActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.editFunction || id == R.id.btnEdit) {
            Dexter.withContext(activity).withPermissions(PermissionConstants.EXTERNAL_STORAGE_PERMISSIONS)
                    .withListener(new PhotoPickPermissionListener(activity))
                    .withErrorListener(new PermissionErrorListener(activity)).check();
        } else if (id == R.id.takePhoto || id == R.id.btnCamera) {
            // The storage permissions are listed by hand here, next to the camera permission,
            // rather than taken from PermissionConstants.
            Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MainPermissionsListener(activity))
                    .withErrorListener(new MainPermissionErrorListener(activity)).check();
        } else if (id == R.id.collage || id == R.id.btnCollage) {
            Dexter.withContext(activity).withPermissions(PermissionConstants.EXTERNAL_STORAGE_PERMISSIONS)
                    .withListener(new ImagePickPermissionListener(activity))
                    .withErrorListener(new PermissionErrorListener(activity)).check();
        }
    }
}
