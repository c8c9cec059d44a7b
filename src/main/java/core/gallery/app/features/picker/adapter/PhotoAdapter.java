/*
 * Loads every image path from MediaStore into paths, shows them as a grid of thumbnails with check
 * marks, and keeps the picked paths in selected, in the order they were picked. Taps do not change
 * the selection directly. Both the photo and the check report to onPhotoClickListener, and that
 * listener decides whether to call toggle.
 */
package core.gallery.app.features.picker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import core.gallery.app.features.picker.listener.PickerListener;

import java.util.ArrayList;

/**
 * Grid of the device's photos (MediaStore) with a selection of at most {@link #limit} paths.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    public PickerListener pickerListener;
    public OnPhotoClickListener onPhotoClickListener;
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Holds paths rather than positions, and loadPhotos does not clear it, so picks outlast a
     * reload that reorders the grid. toggle never lets it grow past limit.
     */
    public ArrayList<String> selected = new ArrayList<>();
    public int limit = 9;

    public interface OnPhotoClickListener {
        /** preview is true for a tap on the photo, false for a tap on its check mark. */
        void onPhotoClick(int position, boolean preview);
    }

    /** Loads the device's photos, newest first; says so when there are none. */
    public void loadPhotos(Context context) {
        this.paths.clear();
        // Only the file path column is read, newest first. A null cursor leaves the grid empty and
        // falls through to the empty-list toast.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                this.paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        notifyDataSetChanged();
        if (this.paths.isEmpty()) {
            Toast.makeText(context, R.string.picker_no_photos, Toast.LENGTH_SHORT).show();
        }
    }

    /** Selects or unselects the photo; when the selection is full, selects nothing and says so. */
    public void toggle(Context context, int position) {
        String path = this.paths.get(position);
        // remove returns true when the path was already picked, so an unpick always goes through,
        // even with a full selection. With limit 2 and two picks, tapping a third path only shows
        // the toast.
        if (!this.selected.remove(path)) {
            if (this.selected.size() >= this.limit) {
                Toast.makeText(context, context.getString(R.string.picker_max, this.limit), Toast.LENGTH_SHORT).show();
                return;
            }
            this.selected.add(path);
        }
        notifyItemChanged(position);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoHolder holder = new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false));
        // The listeners are set once per holder and read getAdapterPosition at tap time, so a
        // recycled holder reports its current row. onPhotoClickListener must be set before any
        // tap.
        holder.photo.setOnClickListener(v -> this.onPhotoClickListener.onPhotoClick(holder.getAdapterPosition(), true));
        holder.check.setOnClickListener(v -> this.onPhotoClickListener.onPhotoClick(holder.getAdapterPosition(), false));
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String path = this.paths.get(position);
        Glide.with(holder.photo).load(path).into(holder.photo);
        // An unpicked photo's check mark is dimmed to 30% rather than hidden, so it can still be
        // tapped.
        holder.check.setAlpha(this.selected.contains(path) ? 1.0f : 0.3f);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final View check;

        public PhotoHolder(View itemView) {
            super(itemView);
            this.photo = itemView.findViewById(R.id.iv_photo);
            this.check = itemView.findViewById(R.id.v_selected);
        }
    }
}
