/*
 * Runnable that asks the main activity's photo store to refresh, so the refresh can be handed off
 * and run later.
 */
package app.listener;

import com.sysaLor.cameraforiphone.activities.MainActivity;

public final class RefreshRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.photoStore.refresh();
    }

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
