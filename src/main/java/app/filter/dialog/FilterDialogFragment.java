/*
 * Full-screen dialog that previews image filters on a bitmap the caller supplies, then hands the
 * chosen result to the host activity. The caller fills sourceBitmap, filterBitmaps and callback
 * before the view is created. onCreateView builds a list of filter thumbnails whose adapter
 * reports taps back through applyFilter. Each tap runs a FilterTask, which shows a loading view
 * that blocks touches, filters the original bitmap on a background thread and puts the result in
 * the preview. Save copies whatever the preview shows into the host's puzzle view and closes the
 * dialog.
 */
package app.filter.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import java.util.Arrays;
import java.util.List;

public class FilterDialogFragment extends DialogFragment implements FilterSelectionListener {
    /**
     * Unfiltered input and the start of every filter run, so a new selection replaces the previous
     * one rather than stacking on it; it must be set before onCreateView.
     */
    public Bitmap sourceBitmap;
    public RecyclerView filterList;
    /**
     * Thumbnails passed to the adapter; onDestroy clears this list.
     */
    public List<Bitmap> filterBitmaps;
    public ImageView previewView;
    public RelativeLayout loadingView;
    /**
     * Expected to be the host PuzzleViewActivity, since the save handler casts it to that class.
     */
    public FilterCallback callback;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here so the dialog window uses the custom enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal is requested before the inflated view becomes the dialog's content,
        // because window features must be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        View root = inflater.inflate(R.layout.filter_layout, container, false);
        filterList = root.findViewById(R.id.rvFilterView);
        FilterAdapter filterAdapter = new FilterAdapter(filterBitmaps, this, getContext(), Arrays.asList(FilterUtils.FILTER_PRESETS));
        filterList.setAdapter(filterAdapter);
        previewView = root.findViewById(R.id.preview);
        previewView.setImageBitmap(sourceBitmap);

        // Takes the drawable the preview currently holds, which is the original or the last filter
        // result, and passes it to the host's puzzle view.
        root.findViewById(R.id.imgSave).setOnClickListener(v -> {
            PuzzleViewActivity puzzleViewActivity = (PuzzleViewActivity) callback;
            @SuppressLint("WrongThread") Bitmap source = ((BitmapDrawable) previewView.getDrawable()).getBitmap();
            puzzleViewActivity.puzzleView.setBitmap(source,"");
            dismiss();
        });

        loadingView = root.findViewById(R.id.loadingView);
        // Stays hidden until a filter run starts.
        loadingView.setVisibility(View.GONE);

        root.findViewById(R.id.imgClose).setOnClickListener(view->{
            dismiss();
        });
        return root;
    }

    public interface FilterCallback {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filterBitmaps.clear();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Done in onStart, once the dialog window exists, so the dialog fills the screen on a
            // black background.
            getDialog().getWindow().setLayout(width, height);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    public void setLoadingVisible(boolean visible) {
        if (visible) {
            // While loading, the window ignores touches, so no second filter or save can start
            // mid-run; the else branch restores input.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes so the fields the caller set are kept.
        setRetainInstance(true);
    }

    @Override
    public void applyFilter(String query) {
        // The adapter calls this for each tapped filter, and each call starts its own task.
        new FilterTask().execute(query);
    }

    public class FilterTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoadingVisible(true);
        }

        @Override
        public Bitmap doInBackground(String... queries) {
            // Runs off the main thread on the query passed to applyFilter.
            return FilterUtils.applyFilter(sourceBitmap, queries[0]);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Back on the main thread, this shows the result and lets touches through again.
            previewView.setImageBitmap(result);
            setLoadingVisible(false);
        }
    }

}
