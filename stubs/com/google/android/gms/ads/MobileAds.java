// Stand-in for Google Mobile Ads (play-services-ads): entry point; loads answer no fill unless a test calls setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    static boolean testFill;

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status is empty here, while the SDK's status lists each adapter.
        post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }

    /** Runs a load's answer later on the main looper, as the SDK does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load later: loaded when a test fills, else a no-fill error. */
    public static void answer(Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (testFill) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError());
            }
        });
    }
}
