/*
 * Click listener for the native ad media frame; its constructor and onClick do nothing.
 */
package app.ads;

import android.view.View;

public class MediaClickListener implements View.OnClickListener {
    public MediaClickListener(NativeAdActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
