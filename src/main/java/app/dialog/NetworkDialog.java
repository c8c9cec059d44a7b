/*
 * Checks whether the device has a connected, available network and, if it does not, shows a
 * no_internet_dialog with a retry control. One Dialog is created in the constructor and reused by
 * every check: a passing check dismisses it, and a failing one fills it and shows it. Retry
 * dismisses the dialog and runs checkConnection again 100 ms later, so the dialog keeps coming
 * back until a connection is found. The boolean result only reports the first check.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

public class NetworkDialog {


    public Context context;
    public Dialog dialog;

    public NetworkDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
    }

    public boolean checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Check connection
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            // A passing check also closes any dialog left showing by an earlier failed check.
            dialog.dismiss();
            return true;
        }
        // The layout is set again on every failed check, which replaces the views and therefore
        // the retry listener attached below.
        dialog.setContentView(R.layout.no_internet_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        TextView retry = dialog.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry button click listener
                dialog.dismiss();
                // The Handler is created without a looper, so it uses the thread that handles the
                // click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkConnection();
                    }
                }, 100);
            }
        });
        dialog.show();
        return false;
    }
}
