package app.ads;

import c.f.b.a.a.l;

import com.sysaLor.cameraforiphone.Utils.AppOpenManager;

public class AppOpenCallback extends l {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * On dismissal the used ad is dropped and a fresh one requested, since each ad shows once.
     */
    @Override
    public void a() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    @Override
    public void b(c.f.b.a.a.a_2 adError) {
    }

    /**
     * Marks an ad as on screen so callers can avoid showing a second one.
     */
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
