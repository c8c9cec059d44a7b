/*
 * Handles a click by closing the exit dialog, if it is showing, and showing the adLoader dialog.
 * After 500 ms it runs MainExitRunnable, which dismisses that dialog again.
 */
package app.listener;

import android.os.Handler;
import android.view.View;

import com.sysaLor.cameraforiphone.activities.MainActivity;

public class MainDismissListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.exitDialog.isShowing())
            activity.exitDialog.dismiss();
        activity.adLoader.showDialog();
        new Handler().postDelayed(new MainExitRunnable(activity), 500);
    }
}
