package common.editor.app.helpers;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import app.ads.InterstitialAdManager;

/** Shows the interstitial that goes with opening the share screen, as the editor does. */
public class ShareHelper {
    public final PuzzleViewActivity activity;

    public ShareHelper(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    /**
     * A new InterstitialAdManager is built on every call, so no state carries over between shows.
     */
    public void show() {
        new InterstitialAdManager(activity).showInterstitial();
    }
}
