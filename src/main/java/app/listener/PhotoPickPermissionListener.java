/*
 * Dexter listener that opens the single-photo picker once permissions are granted. Before
 * launching, it checks read-external-storage access again. If that access is missing, it asks for
 * it with request code 2. Otherwise it starts PhotoPickerActivity with request code 233. An
 * interstitial ad is shown in both cases, and a permanent denial leads to the settings dialog.
 */
package app.listener;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.features.picker.PhotoPickerActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.picker.utils.PermissionConstants;
import app.util.DensityUtils;

import java.util.List;

public class PhotoPickPermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The picker options allow one photo, with no preview and no camera tile.
            bundle.putInt("MAX_COUNT", 1);
            bundle.putBoolean("PREVIEW_ENABLED", false);
            bundle.putBoolean("SHOW_CAMERA", false);
            ComponentActivity fragmentActivity = this.activity;
            int i = 1;
            // A value of 0 from checkSelfPermission means the permission is granted; any other
            // value clears the flag i.
            int checkSelfPermission = ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkSelfPermission != 0) {
                i = 0;
            }
            // Without read access, the picker is not started; the answer to this request arrives
            // in onRequestPermissionsResult with code 2.
            if (i == 0) {
                ActivityCompat.requestPermissions(fragmentActivity, PermissionConstants.EXTERNAL_STORAGE_PERMISSIONS, 2);
            }
            if (i != 0) {
                intent.setClass(fragmentActivity, PhotoPickerActivity.class);
                intent.putExtras(bundle);
                // The chosen photo comes back to the main activity's onActivityResult with request
                // code 233.
                fragmentActivity.startActivityForResult(intent, 233);
            }
            // This runs whether the picker opened or a further permission request was made.
            this.activity.interstitialAds.showInterstitial();
        }
        // The settings dialog is the only route left once a permission has been permanently
        // denied.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            DensityUtils.showSettingsDialog(this.activity);
        }
    }

    public PhotoPickPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
