// Stand-in for Facebook Audience Network (audience-network-sdk): loads answer no fill unless a test calls setTestFill(true).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    static boolean testFill;

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Answers a load later on the main looper: loaded when a test fills, else a no-fill error. */
    static void answer(Ad ad, AdListener listener, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (testFill) {
                onFill.run();
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
