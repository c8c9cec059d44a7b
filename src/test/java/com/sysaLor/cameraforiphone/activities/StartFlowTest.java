package com.sysaLor.cameraforiphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import adsconfig.AdsConfigServer;
import app.ads.ApiClient;
import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.google.android.gms.ads.MobileAds;
import com.photo.editor.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start: MainSplash's network gate, then SplashActivity's config fetch, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private AdsConfigServer server;

    @Before
    public void reset() {
        ApiClient.retrofit = null;
        SplashActivity.adsModel = null;
        SplashActivity.adsEnabled = false;
        SplashActivity.launchCount = 0;
        SplashActivity.defaultText = "";
        AppConfig.showAds = false;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ads.config.url");
        MobileAds.setTestFill(false);
        reset(); // leaves ads off for other tests
    }

    private void serve(String configFile) throws Exception {
        server = new AdsConfigServer(configFile, 0);
        System.setProperty("ads.config.url", server.url());
    }

    /** Runs the gate and the splash; returns what the splash opens once the fetch has answered. */
    private Intent launch() throws Exception {
        Activity gate = Robolectric.buildActivity(MainSplash.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the splash opened nothing");
    }

    @Test
    public void launchReachesHomeWithServedConfig() throws Exception {
        serve("stubs/adsconfig/config.json");
        Intent next = launch();
        // The served config turns ads on; the launch interstitials (AdMob, then Facebook) have no fill.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admob", SplashActivity.adsModel.getMyadtype());
        assertEquals(3, SplashActivity.adsModel.getCounter());
        assertTrue(SplashActivity.adsEnabled && AppConfig.showAds);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.btnEdit).isShown());
    }

    @Test
    public void filledLaunchInterstitialShowsThenOpensHome() throws Exception {
        MobileAds.setTestFill(true);
        serve("stubs/adsconfig/config.json");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("admob", SplashActivity.defaultText);
        assertEquals(2, SplashActivity.launchCount); // shown, then closed
    }

    @Test
    public void failedFetchStillReachesHomeWithAdsOff() throws Exception {
        File other = File.createTempFile("config", ".json");
        Files.write(other.toPath(), "{\"some.other.app\": {\"myadtype\": \"admob\"}}".getBytes());
        serve(other.getPath()); // 404 for this package
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertFalse(SplashActivity.adsEnabled || AppConfig.showAds);

        server.stop(); // the server is down
        ApiClient.retrofit = null;
        SplashActivity.adsEnabled = true;
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertFalse(SplashActivity.adsEnabled);
        server = null;
    }

    @Test
    public void offlineGateWaitsAndRetryMovesOnOnceOnline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainSplash gate = Robolectric.buildActivity(MainSplash.class).setup().get();
        gate.findViewById(R.id.retry_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        gate.findViewById(R.id.retry_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
