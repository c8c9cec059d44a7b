/*
 * Shows a non-cancelable loading dialog, built from the custom_dialog layout over a transparent
 * window background, and hides it again. showDialog builds a new AlertDialog on every call and
 * stores it in the dialog field, which dismissDialog reads. dismissDialog does nothing before the
 * first show or once that dialog is no longer showing.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

public class LoadingDialog {

    public Context context;
    public AlertDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }


    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_dialog, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        // Each call replaces the stored dialog, so only the most recently created one can be
        // reached by dismissDialog.
        dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


}
