package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to WhatsApp.
 */
public class WhatsAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final File file;

    public WhatsAppClickListener(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        ShareLayoutClickListener.shareTo(this.activity, this.file, "com.whatsapp", "WhatsApp");
    }
}
