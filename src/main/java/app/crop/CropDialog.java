/*
 * Shows a full-screen dialog where the user crops sourceBitmap, picks a free or fixed aspect ratio
 * from a horizontal RatioAdapter list, rotates by 90 degrees, and saves. The host must set
 * sourceBitmap and callback before showing it. onCreateView builds the views and wires the
 * buttons, onViewCreated loads the bitmap, and onStart sizes the window. Tapping save runs
 * SaveCropTask, which raises the loading overlay, crops off the main thread, then hides the
 * overlay, hands the result to callback and dismisses.
 */
package app.crop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ratio.AspectRatio;
import app.crop.ratio.RatioAdapter;

import androidx.fragment.app.DialogFragment;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.isseiaoki.simplecropview.CropImageView;

public class CropDialog extends DialogFragment implements RatioAdapter.RatioListener {

    /**
     * Image to crop, read once in onViewCreated, so it must be set before the view is created.
     */
    public Bitmap sourceBitmap;
    /**
     * Receives the cropped bitmap in SaveCropTask.onPostExecute without a null check, so it must
     * be set before save is tapped.
     */
    public CropCallback callback;

    //views
    public CropImageView cropView;
    public RelativeLayout loadingView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Set animation
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Applies the slide animation to the dialog window's attributes, so the dialog must already
        // exist when onActivityCreated runs.
        windowParams.windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the window gets its content, so this stays at
        // the top of onCreateView, ahead of returning the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View v = inflater.inflate(R.layout.crop_layout, container, false);

        // aspect ratio list
        final RatioAdapter adapter = new RatioAdapter();
        adapter.listener = this;
        final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.fixed_ratio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // crop image view
        cropView = (CropImageView) v.findViewById(R.id.crop_view);
        // Matches the adapter's initial highlight at position 0, the free entry, because the
        // adapter never reports its starting selection to the listener.
        cropView.setCropMode(CropImageView.CropMode.FREE);

        // image actions
        v.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // rotate the image
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

        v.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new task on each tap, since an AsyncTask instance can execute only once;
                // showLoading blocks further taps while it runs.
                new SaveCropTask().execute();
            }
        });

        // loading
        loadingView = (RelativeLayout) v.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        v.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * The test is on the exact numbers, not the proportion: the 1:1 entry goes to
     * setCustomRatio(1, 1) as a fixed square, and only the 10:10 entry frees the frame. A 16:9 tap
     * calls setCustomRatio(16, 9).
     */
    @Override
    public void onRatioChanged(AspectRatio ratio) {
        // 10:10 stands for the free crop entry
        if (ratio.width == 10 && ratio.height == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // fixed custom ratio
            cropView.setCustomRatio(ratio.width, ratio.height);
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            // Blocks touches on the dialog window while cropping, so the user cannot start a second
            // save or close mid-crop.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // Must run on every path that showed the overlay, or the dialog window stays
            // untouchable.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cropView = (CropImageView) view.findViewById(R.id.crop_view);
        // Runs after onCreateView, so cropView is already found; sourceBitmap must be non-null here.
        cropView.setImageBitmap(sourceBitmap);
    }

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    /**
     * Inner class, so it reaches cropView, showLoading, callback and dismiss of the enclosing
     * dialog; onPreExecute and onPostExecute run on the main thread, and doInBackground on a
     * worker thread, so the crop does not block the UI.
     */
    public class SaveCropTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showLoading(false);
            // Whatever getCroppedBitmap returned, null included, is passed on unchanged before the
            // dialog closes.
            callback.onCropped(bitmap);
            dismiss();
        }
    }
}
