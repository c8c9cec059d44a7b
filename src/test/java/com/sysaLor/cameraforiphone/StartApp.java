/*
 * Drives the app's launch flow under Robolectric with a fixed phone screen configuration. The ads
 * config is read from a local AdsConfigServer whose URL is passed in a system property. Each
 * screen is built with setup() and followed while it starts another activity of the same package;
 * the last screen's decor view is drawn to a bitmap. The finally block stops the server and clears
 * the property even if a step throws.
 */
package com.sysaLor.cameraforiphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import adsconfig.AdsConfigServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (not part of the test suite; `bash tools/start.sh` runs it): the manifest's launcher,
 * through MyApplication, against the ads-config stand-in on 127.0.0.1; it follows each screen the app opens until one
 * stays, saves a PNG of that screen in target/screen.png and prints its activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AdsConfigServer server = new AdsConfigServer("stubs/adsconfig/config.json", 0);
        // The property is set before any provider or activity is created and cleared in finally,
        // so nothing else run in the same JVM sees it.
        System.setProperty("ads.config.url", server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            // As Android does before the first activity, the manifest's content providers start.
            int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = null;
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume before its next
                // intent is checked.
                current = Robolectric.buildActivity(screen, intent).setup().get();
                intent = null;
                // Up to 300 rounds of idling the main looper and sleeping 10 ms give work on other
                // threads about 3 s to post the next screen. The loop stops early once an intent
                // is found.
                for (int i = 0; i < 300 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(current).getNextStartedActivity();
                    // Intents with no component, or aimed at another package, are ignored, so the
                    // flow stays on the current screen.
                    if (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                        intent = null;
                    }
                    Thread.sleep(10);
                }
            }
            View screen = current.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which comes from the configured
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + current.getClass().getName() + "; screenshot: target/screen.png");
        } finally {
            server.stop();
            System.clearProperty("ads.config.url");
        }
    }
}
