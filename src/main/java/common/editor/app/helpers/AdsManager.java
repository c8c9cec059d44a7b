package common.editor.app.helpers;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import app.ads.BannerAdLoader;

/** The collage screen's banner, loaded as the editor loads its own. */
public class AdsManager {
    public final PuzzleViewActivity activity;

    public AdsManager(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new loader; nothing is kept between calls.
     */
    public void loadAds() {
        new BannerAdLoader(activity).loadBanner();
    }
}
