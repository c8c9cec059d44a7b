/*
 * Dexter listener that opens the camera once the required permissions are granted. It builds the
 * capture intent from the activity's photo store and starts it with request code 1. If any
 * permission is permanently denied, the settings dialog is shown. Failures while building or
 * launching the intent become a toast and do not crash the app.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.util.DensityUtils;

import java.io.IOException;
import java.util.List;

public class MainPermissionsListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Intent intent;
        // The camera is opened only when every requested permission was granted.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            try {
                // Creating the output file may throw IOException; with no camera app the start
                // throws ActivityNotFoundException. Both are logged and told to the user.
                intent = this.activity.photoStore.createCaptureIntent();
                // The result comes back to the main activity's onActivityResult with request code
                // 1.
                this.activity.startActivityForResult(intent, 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "Can not open camera", Toast.LENGTH_SHORT).show();
            }
        }
        // This check is independent of the grant branch; a permanent denial can only be reversed
        // in system settings, so the user is sent there.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            DensityUtils.showSettingsDialog(this.activity);
        }
    }

    public MainPermissionsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing without a custom rationale goes straight on to the system permission prompt.
        permissionToken.continuePermissionRequest();
    }
}
