/*
 * Fills a horizontal list of aspect-ratio icons and reports taps to a RatioListener. Each
 * RatioItem carries a plain and a selected icon, and onBindViewHolder picks one by comparing the
 * row's position with selectedPosition. A tap in RatiosViewHolder updates selectedRatio and
 * selectedPosition, notifies the listener, then rebinds every row so the old highlight switches
 * back.
 */
package app.crop.ratio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ratio.AspectRatio;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.Arrays;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter {

    public interface RatioListener {
        void onRatioChanged(AspectRatio ratio);
    }

    //clicklistener
    public RatioListener listener;
    public List<RatioItem> ratios;
    public RatioItem selectedRatio;
    /**
     * Starts at 0 in both constructors, so the first entry is highlighted before any tap without
     * the listener being told.
     */
    public int selectedPosition = 0;
    
    /**
     * Ten entries; position 0 is the 10:10 item that CropDialog.onRatioChanged treats as free
     * crop, so tapping it returns the crop view to free mode.
     */
    public RatioAdapter() {
        // Setup ratios, starting with the free one
        ratios = Arrays.asList(
                new RatioItem(10, 10, R.drawable.crop_free, R.drawable.crop_free_click),
                new RatioItem(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new RatioItem(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new RatioItem(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new RatioItem(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new RatioItem(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new RatioItem(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new RatioItem(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new RatioItem(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new RatioItem(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click));
        selectedRatio = ratios.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aspect_ratio, parent, false);
        return new RatiosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RatiosViewHolder ratiosViewHolder = (RatiosViewHolder) holder;
        final RatioItem r = ratios.get(position);
        // Runs for every row after notifyDataSetChanged, so the previously selected row gets its
        // plain icon back. Example: after tapping position 2 (4:3), only row 2 binds selectedIcon.
        ratiosViewHolder.preview.setImageResource(position == selectedPosition ? r.selectedIcon : r.icon);
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    /**
     * Builds the same list without the 10:10 free entry, nine items starting at 1:1, so position 0
     * and the default selection are the square ratio.
     */
    public RatioAdapter(boolean isRemoveFullCrop) {
        ratios = Arrays.asList(
                new RatioItem(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new RatioItem(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new RatioItem(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new RatioItem(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new RatioItem(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new RatioItem(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new RatioItem(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new RatioItem(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new RatioItem(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click));
        selectedRatio = ratios.get(0);
    }

    public class RatiosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //views
        public ImageView preview;

        public RatiosViewHolder(View itemView) {
            super(itemView);
            preview = (ImageView) itemView.findViewById(R.id.aspect_ratio_preview);
            preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so the listener hears only
            // real changes; selectedRatio is read at the holder's adapter position before
            // selectedPosition moves.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    listener.onRatioChanged(selectedRatio);
                }
                // refresh the whole list
                RatioAdapter.this.notifyDataSetChanged();
            }
        }
    }

}
