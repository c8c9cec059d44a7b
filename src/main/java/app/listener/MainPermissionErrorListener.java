/*
 * Reports a failed Dexter permission request to the user with a short toast shown on the main
 * activity's application context.
 */
package app.listener;

import android.widget.Toast;

import com.sysaLor.cameraforiphone.activities.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class MainPermissionErrorListener implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError dexterError) {
        // The error's details are not read, so every DexterError gives the same message.
        Toast.makeText(this.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionErrorListener(MainActivity activity) {
        this.activity = activity;
    }
}
