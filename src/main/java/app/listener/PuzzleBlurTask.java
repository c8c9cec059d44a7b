/*
 * Blurs the bitmap of a chosen background off the main thread and sets it as the puzzle view's
 * background. onPreExecute turns loading on, and doInBackground calls FilterUtils.blur with 5.0f
 * on the state's drawable, which must be a BitmapDrawable or the cast throws. onPostExecute turns
 * loading off and wraps the result in a BitmapDrawable.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.photo.editor.features.puzzle.adapter.ThumbnailAdapter;
import app.filter.dialog.FilterUtils;

public class PuzzleBlurTask extends AsyncTask<Void, Void, Bitmap> {

    public final PuzzleViewActivity activity;
    public final ThumbnailAdapter.BackgroundState source;

    public PuzzleBlurTask(PuzzleViewActivity activity, ThumbnailAdapter.BackgroundState source) {
        this.activity = activity;
        this.source = source;
    }


    @Override
    public void onPreExecute() {
        activity.setLoading(true);
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        return FilterUtils.blur(((BitmapDrawable) source.drawable).getBitmap(), 5.0f);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        activity.setLoading(false);
        activity.puzzleView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
