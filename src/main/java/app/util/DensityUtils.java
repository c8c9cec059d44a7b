/*
 * Static helpers for the editors with no shared state: pixel sizes and screen shape, EXIF-based
 * bitmap orientation, the storage permission check and a prompt leading to app settings, a fixed
 * brush colour list, and fixed sticker asset paths per tab.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import app.picker.utils.PermissionConstants;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        // Scales by the display density and rounds; for example, 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A tall (18:9 or longer) screen, where the editor leaves room above the photo. */
    public static boolean isFullScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Compares the long side to twice the short side, so orientation does not matter. 1080 by
        // 2160 gives 2160 >= 2160, which is true, while 1080 by 1920 is false.
        return Math.max(metrics.heightPixels, metrics.widthPixels) >= 2 * Math.min(metrics.heightPixels, metrics.widthPixels);
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's config_showNavigationBar flag by name; if the lookup finds
        // nothing, the id is 0 and the result is false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Turns a bitmap upright by its EXIF orientation. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // Only the three rotations and the two flips are handled; any other orientation value,
        // including the transposed ones, returns the same bitmap object.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            default:
                return bitmap;
        }
        // Maps the whole bitmap through the matrix with filtering; for 90 or 270 degrees the width
        // and height of the result are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** True when the storage permission is granted; otherwise asks for it (request 2). */
    public static boolean checkPermission(Activity activity) {
        // Only the second entry, the write permission, is checked, yet both entries are requested
        // when it is missing.
        if (ContextCompat.checkSelfPermission(activity, PermissionConstants.EXTERNAL_STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false comes back at once, and the answer arrives in the
        // activity's permission result under request code 2.
        ActivityCompat.requestPermissions(activity, PermissionConstants.EXTERNAL_STORAGE_PERMISSIONS, 2);
        return false;
    }

    public static void showSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Need Permissions")
                .setMessage("This app needs permission to use this feature. You can grant them in app settings.")
                .setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // The outcome of the settings screen returns to the activity's
                    // onActivityResult under request code 101.
                    activity.startActivityForResult(intent, 101);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    /** The brush colours; a new list each time, so a caller may add to it. */
    public static List<String> getColors() {
        // Fourteen hex colour strings, white and black first.
        return new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
                "#2196F3", "#00BCD4", "#4CAF50", "#8BC34A", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"));
    }

    private static List<String> stickers(String tab) {
        // Each tab has exactly two asset paths, 1.png and 2.png under stickers/<tab>/.
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("stickers/" + tab + "/1.png", "stickers/" + tab + "/2.png");
    }

    /**
     * Tab numbers map to folder names exactly as written; tab 0 yields stickers/cat/1.png and
     * stickers/cat/2.png.
     */
    public static List<String> stickersForTab0() { return stickers("cat"); }

    public static List<String> stickersForTab1() { return stickers("cheek"); }

    public static List<String> stickersForTab2() { return stickers("diadem"); }

    public static List<String> stickersForTab3() { return stickers("eye"); }

    public static List<String> stickersForTab4() { return stickers("giddy"); }

    public static List<String> stickersForTab5() { return stickers("glasses"); }

    public static List<String> stickersForTab6() { return stickers("tie"); }

    public static List<String> stickersForTab7() { return stickers("heard"); }

    public static List<String> stickersForTab8() { return stickers("emoij"); }

    public static List<String> stickersForTab9() { return stickers("text"); }

    public static List<String> stickersForTab10() { return stickers("other"); }

    public static List<String> stickersForTab11() { return stickers("muscle"); }

    public static List<String> stickersForTab12() { return stickers("tatoo"); }
}
