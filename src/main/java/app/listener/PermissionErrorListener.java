/*
 * Shows a short error toast when a Dexter permission request fails, using the main activity itself
 * as the toast context.
 */
package app.listener;

import android.widget.Toast;

import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError dexterError) {
        // The DexterError is not inspected, so every request error produces the same message.
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public PermissionErrorListener(MainActivity activity) {
        this.activity = activity;
    }
}
