package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts loading one bitmap per puzzle area, at most as many as there are image paths.
 */
public final class PuzzleLoadRunnable implements Runnable {
    public final PuzzleViewActivity activity;

    @Override
    public final void run() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // The smaller of the image count and area count; extra images are ignored.
        int count = activity.resultPaths.size() > activity.savedPuzzleLayout.getPieceCount() ? activity.savedPuzzleLayout.getPieceCount() : activity.resultPaths.size();
        for (int i = 0; i < count; i++) {
            // Each callback collects into the shared list, and count tells it how many loads to
            // expect.
            PuzzleBitmapCallback pieceImageLoadCallback = new PuzzleBitmapCallback(activity, bitmaps, count);
            // Turns a local file path into a file URI.
            String uri = "file:///" + activity.resultPaths.get(i);
            int imageSize = activity.screenWidth;
            // Each image is resized to a square of imageSize on both sides.
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, with no alpha.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            // Callbacks are kept so they are not garbage collected before loads finish; each is
            // added first, since an image in the memory cache is delivered at once.
            activity.targets.add(pieceImageLoadCallback);
            Picasso.get().load(uri).resize(imageSize, imageSize).centerInside().config(config).into(pieceImageLoadCallback);
        }
    }

    public PuzzleLoadRunnable(PuzzleViewActivity photoActivity) {
        this.activity = photoActivity;
    }
}
