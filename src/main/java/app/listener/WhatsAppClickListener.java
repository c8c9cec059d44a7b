/*
 * Sends the saved picture straight to the com.whatsapp package via shareTo, falling back to a
 * not-installed toast.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import java.io.File;

/**
 * Sends the saved picture to WhatsApp.
 */
public class WhatsAppClickListener extends ShareLayoutClickListener {
    public WhatsAppClickListener(Activity activity, File file) {
        super(activity, file);
    }

    @Override
    public void onClick(View view) {
        shareTo(this.activity, this.file, "com.whatsapp", "WhatsApp");
    }
}
