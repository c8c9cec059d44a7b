/*
 * Handles a click by dismissing the main activity's exit dialog, if it is showing, and then
 * dismissing the adLoader dialog.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.MainActivity;

public class MainCloseListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog.isShowing())
            activity.exitDialog.dismiss();
        activity.adLoader.dismissDialog();
    }
}
