package app.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import java.util.ArrayList;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso.LoadedFrom;

/**
 * Collects loaded bitmaps and fills the puzzle once count of them have arrived.
 */
public class PuzzleBitmapCallback implements Target {

    public final PuzzleViewActivity activity;
    public final ArrayList bitmaps;
    public final int count;

    public PuzzleBitmapCallback(PuzzleViewActivity activity, ArrayList bitmaps, int count) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.count = count;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, LoadedFrom source) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        // width / width is always 1, so max exceeds 1 only when height exceeds width: 800x1600
        // gives 2, scaled to 400x800.
        float max = Math.max(width / width, height / width);
        Bitmap bitmap2 = max > 1.0f ? Bitmap.createScaledBitmap(bitmap, (int) (width / max), (int) (height / max), false)
                : bitmap;
        bitmaps.add(bitmap2);
        // Fill the puzzle once every requested bitmap has arrived
        if (bitmaps.size() == count) {
            if (activity.resultPaths.size() < activity.savedPuzzleLayout.getPieceCount()) {
                // Fewer images than pieces: reuse the loaded bitmaps in turn
                for (int i = 0; i < activity.savedPuzzleLayout.getPieceCount(); i++) {
                    // Cycles the images: 2 images for 5 pieces adds indices 0,1,0,1,0.
                    activity.puzzleView.addBitmap((Bitmap) bitmaps.get(i % bitmaps.size()));
                }
            } else {
                activity.puzzleView.setImages(bitmaps);
            }
        }
        // Removes this callback from targets after every load, complete or not.
        activity.targets.remove(this);
    }

    @Override
    public void onBitmapFailed(Exception exception, Drawable drawable) {
        // A photo that can't be read is told to the user and counts as a blank one, so the puzzle
        // is still filled.
        Toast.makeText(activity, "Error: Can not open image", Toast.LENGTH_SHORT).show();
        onBitmapLoaded(Bitmap.createBitmap(activity.screenWidth, activity.screenWidth, Bitmap.Config.RGB_565), null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
