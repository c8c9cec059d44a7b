/*
 * Binds each filter preset to a row with its thumbnail and name, matching the two lists by index;
 * FilterUtils.createThumbnails builds them that way, one per filter preset in preset order. A tap
 * records the row as selected, hands that preset's config string to the listener and rebinds every
 * row, which moves the name highlight to the tapped row.
 */
package app.filter.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.List;

/** The preset thumbnails with their names; a tap applies the preset's config. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public List<Bitmap> thumbnails;
    public FilterSelectionListener listener;
    public List<FilterUtils.Preset> presets;
    /**
     * Starts at 0, so the first preset is highlighted before any tap.
     */
    public int selectedPosition;

    public FilterAdapter(List<Bitmap> thumbnails, FilterSelectionListener listener, Context context, List<FilterUtils.Preset> presets) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.presets = presets;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.filterThumb);
            name = itemView.findViewById(R.id.filterName);
            itemView.setOnClickListener(view -> {
                selectedPosition = getAdapterPosition();
                listener.applyFilter(presets.get(selectedPosition).config);
                // A full rebind is needed because the previously selected row must lose its
                // highlight colour too.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        holder.name.setText(presets.get(position).name);
        holder.name.setTextColor(position == selectedPosition ? 0xffffffff : 0xff888888);
    }

    @Override
    public int getItemCount() {
        // Counting only the shorter list keeps onBindViewHolder inside both lists; for example, 10
        // presets with 8 thumbnails shows 8 rows.
        return Math.min(thumbnails.size(), presets.size());
    }
}
