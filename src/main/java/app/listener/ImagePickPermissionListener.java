/*
 * Dexter listener that runs after storage or media permissions are checked for multi-image
 * picking. Once every permission is granted, it opens the image picker for a result and shows an
 * interstitial ad. If any permission is permanently denied, it points the user to the settings
 * dialog instead.
 */
package app.listener;

import android.content.Intent;

import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.sysaLor.cameraforiphone.features.puzzle.photopicker.activity.PickImageActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.util.DensityUtils;

import java.util.List;

public class ImagePickPermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public ImagePickPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Nothing is launched unless every requested permission was granted.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Intent intent = new Intent(this.activity, PickImageActivity.class);
            // The picker receives a selection range of 2 to 9 images; the result comes back to the
            // main activity's onActivityResult with request code 1001.
            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
            this.activity.startActivityForResult(intent, 1001);
            // The ad is shown right after the picker is started, so it appears over the newly
            // started screen.
            this.activity.interstitialAds.showInterstitial();
        }
        // Checked separately from the grant case, because a permanent denial can only be undone
        // from system settings.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            DensityUtils.showSettingsDialog(this.activity);
        }
    }
}
