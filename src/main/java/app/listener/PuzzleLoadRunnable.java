package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts loading one bitmap per puzzle area, at most as many as there are image paths.
 */
public final class PuzzleLoadRunnable implements Runnable {
    public final PuzzleViewActivity activity;

    @Override
    public final void run() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // The smaller of the image count and area count; extra images are ignored.
        int count = activity.imagePaths.size() > activity.puzzleLayout.getAreaCount() ? activity.puzzleLayout.getAreaCount() : activity.imagePaths.size();
        for (int i = 0; i < count; i++) {
            // Each callback collects into the shared list, and count tells it how many loads to
            // expect.
            PuzzleBitmapCallback pieceImageLoadCallback = new PuzzleBitmapCallback(activity, bitmaps, count);
            // Creates the shared Picasso instance on first use
            if (c.i.a.s.b_4 == null) {
                // Double-checked locking so concurrent first calls build only one instance.
                synchronized (c.i.a.s.class) {
                    if (c.i.a.s.b_4 == null) {
                        Context context = PicassoProvider.c;
                        if (context == null) {
                            // Picasso's provider must have captured a context before this runs.
                            throw new IllegalStateException("context == null");
                        }
                        Context applicationContext = context.getApplicationContext();
                        c.i.a.r downloader = new c.i.a.r(applicationContext);
                        c.i.a.n cache = new c.i.a.n(applicationContext);
                        c.i.a.u executor = new c.i.a.u();
                        c.i.a.s.e_2 transformer = c.i.a.s.e_2.a;
                        c.i.a.z stats = new c.i.a.z(cache);
                        c.i.a.i dispatcher = new c.i.a.i(applicationContext, executor, c.i.a.s.a, downloader, cache, stats);
                        c.i.a.s.b_4 = new c.i.a.s(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                    }
                }
            }
            c.i.a.s picasso = c.i.a.s.b_4;
            // Turns a local file path into a file URI.
            String path = c.b.a.a.a_2.n("file:///").append(activity.imagePaths.get(i)).toString();
            c.i.a.w requestCreator;
            if (path == null) {
                requestCreator = new c.i.a.w(picasso, null, 0);
            } else {
                if (path.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri uri = Uri.parse(path);
                requestCreator = new c.i.a.w(picasso, uri, 0);
            }
            int imageSize = activity.imageSize;
            // Each image is resized to a square of imageSize on both sides.
            requestCreator.c_4.a(imageSize, imageSize);
            c.i.a.v.b_2 data = requestCreator.c_4;
            int hasImage = 1;
            data.e = true;
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, with no alpha.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (config == null) {
                throw new IllegalArgumentException("config == null");
            }
            data.f = config;
            long nanoTime = System.nanoTime();
            c.i.a.f0.a();
            c.i.a.v.b_2 requestData = requestCreator.c_4;
            if (requestData.a == null && requestData.b == 0) {
                hasImage = 0;
            }
            if (hasImage == 0) {
                c.i.a.s requestPicasso = requestCreator.b;
                requestPicasso.a(pieceImageLoadCallback);
            } else {
                c.i.a.v request = requestCreator.a(nanoTime);
                String key = c.i.a.f0.b(request);
                Bitmap bitmap;
                // Serves from the memory cache when allowed and present, delivering synchronously.
                if (b.g.a.g_2.j(0) && (bitmap = requestCreator.b.d(key)) != null) {
                    c.i.a.s requestPicasso = requestCreator.b;
                    requestPicasso.a(pieceImageLoadCallback);
                    pieceImageLoadCallback.b(bitmap, c.i.a.s.d_2.MEMORY);
                } else {
                    c.i.a.c0 action = new c.i.a.c0(requestCreator.b, pieceImageLoadCallback, request, 0, 0, null, key, null, 0);
                    requestCreator.b.c(action);
                }
            }
            // Callbacks are kept so they are not garbage collected before loads finish.
            activity.stickerItems.add(pieceImageLoadCallback);
        }
    }

    public PuzzleLoadRunnable(PuzzleViewActivity photoActivity) {
        this.activity = photoActivity;
    }
}
