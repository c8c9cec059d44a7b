/*
 * Hosts a full-screen dialog where the user paints over an image to reveal a mosaic version of it,
 * then bakes the result back into the editing activity. onCreateView builds the mosaic background
 * from originalBitmap with FilterUtils.applyMosaic and puts the original into the MosaicView on
 * top. It also wires the brush-size bar, the eraser toggle, undo and redo, and the save and close
 * buttons. MosaicItemAdapter writes mosaicBitmap and backgroundView when another style is picked,
 * so those public fields are state shared between the two classes. Saving runs SaveMosaicTask,
 * which composites the painted paths over the mosaic, hands the bitmap to the host's photo editor
 * and dismisses the dialog.
 */
package app.mosaic.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import app.camera.editor.drawing.DrawingData;
import com.photo.editor.tools.EditMode;
import app.filter.dialog.FilterUtils;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.features.mosaic.MosaicView;

public class MosaicFragment extends DialogFragment implements MosaicItemAdapter.MosaicSelectListener {
    /**
     * Mosaic layer shown in backgroundView beneath the view; replaced by the adapter when a style
     * with effect 1 or 2 is chosen, and drawn under the painted paths when saving.
     */
    public Bitmap mosaicBitmap;
    public MosaicView mosaicView;
    /**
     * Source image; it must be assigned before the dialog creates its view, since onCreateView
     * reads it for both the view and the mosaic, and it is recycled in onDestroy.
     */
    public Bitmap originalBitmap;
    public RelativeLayout loadingView;
    /**
     * Receiver of the saved bitmap; SaveMosaicTask casts it to EditImageActivity, so the host must
     * be one.
     */
    public EditHost host;
    public RecyclerView mosaicList;
    public SeekBar mosaicSizeBar;
    public SeekBar eraseSizeBar;
    public ImageView backgroundView;

    class CloseClickListener implements OnClickListener {
        CloseClickListener() {
        }

        public void onClick(View v) {
            MosaicFragment.this.dismiss();
        }
    }

    public interface EditHost {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Flattens the edit into one bitmap off the UI thread, with setLoading(true) before it and
     * setLoading(false) after it, both on the UI thread.
     */
    public class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {
        SaveMosaicTask() {
        }

        public void onPreExecute() {
            MosaicFragment.this.setLoading(true);
        }

        /**
         * Reads the view's paths off the main thread; the loading flag blocks the touches that
         * would change them meanwhile.
         */
        public Bitmap doInBackground(Void... params) {
            MosaicView view = mosaicView;
            Bitmap original = originalBitmap;
            Bitmap mosaic = mosaicBitmap;
            int width = view.getWidth();
            int height = view.getHeight();
            // Original image with the brush paths applied, at the view's size
            Bitmap pathsBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pathsBitmap);
            // The original is stretched to the view's bounds so the paths, whose coordinates are
            // in view space, line up with it.
            canvas.drawBitmap(original, null, new RectF(0.0F, 0.0F, width, height), null);
            for (DrawingData.PathEntry entry : view.paths) {
                // A path drawn with a DST_OUT paint, such as mosaicPaint after
                // onStopTrackingTouch, clears pixels here and leaves transparent holes.
                canvas.drawPath(entry.path, entry.paint);
            }
            // Mosaic background with the painted layer on top, at the original's size
            Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(mosaic, null, new RectF(0.0F, 0.0F, original.getWidth(), original.getHeight()), null);
            // The view-sized layer is scaled to the original's size, so a 540x720 view over a
            // 1080x1440 original is stretched by 2 on each axis, and the mosaic beneath shows
            // through wherever the paths cleared the layer.
            resultCanvas.drawBitmap(pathsBitmap, null, new RectF(0.0F, 0.0F, original.getWidth(), original.getHeight()), null);
            return result;
        }

        public void onPostExecute(Bitmap bitmap) {
            MosaicFragment.this.setLoading(false);
            // Loading is cleared first so the window takes touches again, then the result goes
            // into the editor and edit mode is reset before the dialog closes.
            EditImageActivity activity = (EditImageActivity) MosaicFragment.this.host;
            activity.photoEditor.setImageSource(bitmap);
            activity.currentMode = EditMode.NONE;
            MosaicFragment.this.dismiss();
        }
    }

    class SaveClickListener implements OnClickListener {
        SaveClickListener() {
        }

        public void onClick(View v) {
            // A new task instance on each click, since an AsyncTask can be executed only once.
            new SaveMosaicTask().execute(new Void[0]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the window's content is set, which is why it sits at
        // the top of onCreateView and not in onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = inflater.inflate(R.layout.mosaic_layout, container, false);
        mosaicView = (MosaicView) rootView.findViewById(R.id.mosaicView);
        mosaicView.setImageBitmap(originalBitmap);
        // The starting style equals the adapter's first item, which is also its default selected
        // position 0, so the highlighted thumbnail and the active style agree.
        mosaicView.setMosaicItem(new MosaicItemAdapter.MosaicItem(R.drawable.blue_mosoic, 0, 1));
        loadingView = (RelativeLayout) rootView.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        backgroundView = (ImageView) rootView.findViewById(R.id.backgroundView);
        // The default background is the effect 1 mosaic, built here from the full-size original.
        mosaicBitmap = FilterUtils.applyMosaic(originalBitmap);
        backgroundView.setImageBitmap(mosaicBitmap);
        eraseSizeBar = (SeekBar) rootView.findViewById(R.id.eraseSize);
        eraseSizeBar.setVisibility(View.GONE);
        mosaicSizeBar = (SeekBar) rootView.findViewById(R.id.mosaicSize);
        mosaicList = rootView.findViewById(R.id.rvMosaic);
        mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mosaicList.setHasFixedSize(true);
        mosaicList.setAdapter(new MosaicItemAdapter(getContext(), this));
        rootView.findViewById(R.id.imgSave).setOnClickListener(new SaveClickListener());
        rootView.findViewById(R.id.imgClose).setOnClickListener(new CloseClickListener());
        rootView.findViewById(R.id.eraser).setOnClickListener(v -> {
            // The eraser button's selected state mirrors the flag, so it reads as on or off.
            mosaicView.eraseMode = !mosaicView.eraseMode;
            v.setSelected(mosaicView.eraseMode);
        });
        mosaicSizeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset keeps the brush at 25 or more: progress 0 gives 25, progress 50 gives
                // 75.
                mosaicView.setBrushBitmapSize(25 + progress);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Start a new path and set both brush paints up for the current size
                MosaicView view = mosaicView;
                // A fresh Path makes the next stroke start a new path instead of extending the
                // current one.
                view.currentPath = new Path();
                view.pathStarted = false;
                view.mosaicPaint.setAntiAlias(true);
                view.mosaicPaint.setDither(true);
                view.mosaicPaint.setStyle(Paint.Style.FILL);
                view.mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
                view.mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
                view.mosaicPaint.setStrokeWidth(view.brushSize);
                view.mosaicPaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                view.mosaicPaint.setStrokeWidth(view.brushSize);
                view.mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The last setStyle call wins, so the mosaic paint strokes with round joins and
                // caps, a blur radius of 15, and erases what it covers through DST_OUT.
                view.mosaicPaint.setStyle(Paint.Style.STROKE);
                view.restorePaint.setAntiAlias(true);
                view.restorePaint.setDither(true);
                view.restorePaint.setStyle(Paint.Style.FILL);
                view.restorePaint.setStrokeJoin(Paint.Join.ROUND);
                view.restorePaint.setStrokeCap(Paint.Cap.ROUND);
                view.restorePaint.setStrokeWidth(view.brushSize);
                // restorePaint draws normally with SRC_OVER, at the same width as the mosaic
                // paint.
                view.restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                view.restorePaint.setStyle(Paint.Style.STROKE);
                view.restorePaint.setStrokeWidth(view.brushSize);
                view.invalidate();
            }
        });
        rootView.findViewById(R.id.undo).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MosaicView view = mosaicView;
                // Undo moves the newest entry from undoPaths to redoPaths and takes it out of the
                // drawn paths; nothing happens when the undo stack is empty.
                if (!view.undoPaths.empty()) {
                    DrawingData.PathEntry entry = view.undoPaths.pop();
                    view.redoPaths.push(entry);
                    view.paths.remove(entry);
                    view.invalidate();
                }
                view.undoPaths.empty();
            }
        });
        rootView.findViewById(R.id.redo).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MosaicView view = mosaicView;
                // Redo is the inverse: the entry goes back onto both paths and undoPaths.
                if (!view.redoPaths.empty()) {
                    DrawingData.PathEntry entry = view.redoPaths.pop();
                    view.paths.push(entry);
                    view.undoPaths.push(entry);
                    view.invalidate();
                }
                view.redoPaths.empty();
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the bitmaps held in its fields stay with
        // it.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled when the fragment is destroyed, so nothing may draw them
        // afterwards.
        originalBitmap.recycle();
        originalBitmap = null;
        mosaicBitmap.recycle();
        mosaicBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT, so the dialog fills the screen on both axes over a black
            // background.
            dialog.getWindow().setLayout(-1, -1);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * While loading, the window ignores touches and back or outside taps cannot cancel it, so the
     * paths SaveMosaicTask reads stay unchanged until it finishes, and the loading layout is
     * shown.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            setCancelable(false);
            loadingView.setVisibility(View.VISIBLE);
            return;
        }
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        setCancelable(true);
        loadingView.setVisibility(View.GONE);
    }
}
