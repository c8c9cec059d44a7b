/*
 * Reads its arguments into its PhotoAdapter, loads the photos when the view is created, and routes
 * each tap the adapter reports. A preview tap may open a pager fragment over the grid. Otherwise a
 * single-pick setup sends the path to the editor and finishes the activity, and any other setup
 * toggles the pick.
 */
package core.gallery.app.features.picker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.features.picker.fragment.ImagePagerFragment;

import core.gallery.app.features.picker.adapter.PhotoAdapter;

/**
 * The device's photos in a grid of "column" columns. With "count" 1 a pick opens the photo in the
 * editor; otherwise picks are toggled, at most "count". With "PREVIEW_ENABLED" a tap on a photo
 * opens it in {@link ImagePagerFragment} and its check mark picks it.
 */
public class PickerFragment extends Fragment implements PhotoAdapter.OnPhotoClickListener {
    public PhotoAdapter photoAdapter = new PhotoAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments must be non-null. Missing keys fall back to 9 picks and 3 columns.
        this.photoAdapter.limit = arguments.getInt("count", 9);
        this.photoAdapter.onPhotoClickListener = this;
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.picker_fragment_photos, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), arguments.getInt("column", 3)));
        recyclerView.setAdapter(this.photoAdapter);
        this.photoAdapter.loadPhotos(getContext());
        return recyclerView;
    }

    @Override
    public void onPhotoClick(int position, boolean preview) {
        // The preview branch comes first, so with previews disabled a tap on the photo itself
        // picks or toggles, just like a tap on the check.
        if (preview && getArguments().getBoolean("PREVIEW_ENABLED")) {
            Bundle arguments = new Bundle();
            arguments.putStringArray("PATHS", this.photoAdapter.paths.toArray(new String[0]));
            arguments.putInt("ARG_CURRENT_ITEM", position);
            ImagePagerFragment pagerFragment = new ImagePagerFragment();
            pagerFragment.setArguments(arguments);
            // addToBackStack makes back return to the grid instead of closing the activity.
            getFragmentManager().beginTransaction().replace(R.id.container, pagerFragment)
                    .addToBackStack(null).commit();
        } else if (this.photoAdapter.limit == 1) {
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            intent.putExtra("SELECTED_PHOTOS", this.photoAdapter.paths.get(position));
            startActivity(intent);
            // Finishing the activity means back from the editor does not return to the picker.
            getActivity().finish();
        } else {
            this.photoAdapter.toggle(getContext(), position);
        }
    }
}
