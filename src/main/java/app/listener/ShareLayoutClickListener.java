package app.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.io.File;

/**
 * Offers the saved picture to any app through the chooser. Also holds the share helpers of the
 * WhatsApp, Facebook and Instagram buttons.
 */
public class ShareLayoutClickListener implements View.OnClickListener {
    public final Activity activity;
    public final File file;

    public ShareLayoutClickListener(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The chooser lists every app that accepts an image share.
        this.activity.startActivity(Intent.createChooser(shareIntent(this.activity, this.file), this.activity.getString(R.string.share_with)));
    }

    /** The app's FileProvider content URI of the file. */
    public static Uri contentUri(Context context, File file) {
        // The authority must equal the provider's declared one, the package name plus ".provider".
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static Intent shareIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(context, file));
        // The read grant travels with the intent, so the receiving app can open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Sends the file to the app with that package, or says that the app is not installed. */
    public static void shareTo(Activity activity, File file, String packageName, String appName) {
        try {
            // Throws NameNotFoundException for a missing package, which skips straight to the
            // toast.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            activity.startActivity(shareIntent(activity, file).setPackage(packageName));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.share_not_installed, appName), Toast.LENGTH_SHORT).show();
        }
    }
}
