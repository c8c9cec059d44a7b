/*
 * The storage permission pair that the home tiles and DensityUtils.checkPermission request.
 */
package app.picker.utils;

import android.Manifest;

public class PermissionConstants {

    public static final String[] EXTERNAL_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
