/*
 * Backs a RecyclerView list of four image adjustments: brightness, contrast, saturation and
 * sharpen. Each has a label, a normal and a selected icon, and min, default and max values.
 * Tapping a row stores its position in selectedPosition, hands that item to the host and rebinds
 * every row. onBindViewHolder then uses selectedPosition to give the chosen row its selected icon
 * and a white label, while the other rows get the normal icon and the unselected color. The host
 * is cast to EditImageActivity on each tap, so it must be one.
 */
package editor.adjust;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter {
    public AdjustHost host;
    public Context context;
    public List<AdjustItem> items;
    /**
     * Each tool at its neutral value, matching the items' defaults: brightness 0, contrast 1,
     * saturation 1 and sharpen 0.
     */
    public String defaultScript = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0";
    /**
     * Starts at 0, so the brightness row shows as selected before any tap.
     */
    public int selectedPosition = 0;

    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;

        public AdjustViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            labelView = itemView.findViewById(R.id.tool_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's position in the current layout, and that
                    // position is used directly as the index into items.
                    AdjustAdapter.this.selectedPosition = getLayoutPosition();
                    ((EditImageActivity) host).onAdjustSelected(items.get(selectedPosition));
                    // A full rebind is needed so that the previously selected row also loses its
                    // selected icon and white label.
                    AdjustAdapter.this.notifyDataSetChanged();

                }
            });
        }
    }

    public AdjustAdapter(Context context, AdjustHost host) {
        this.context = context;
        this.host = host;
        items = new ArrayList();
        // The last three arguments are min, default and max. For example, contrast runs from 0.1
        // to 3 with 1 as neutral, and sharpen runs from -1 to 10 with 0 as neutral.
        items.add(new AdjustItem(0, this.context.getString(R.string.brightness), "brightness", this.context.getDrawable(R.drawable.brightness), this.context.getDrawable(R.drawable.brightness_selected), -1.0f, 0.0f, 1.0f));
        items.add(new AdjustItem(1, this.context.getString(R.string.contrast), "contrast", this.context.getDrawable(R.drawable.contrast), this.context.getDrawable(R.drawable.contrast_selected), 0.1f, 1.0f, 3.0f));
        items.add(new AdjustItem(2, this.context.getString(R.string.saturation), "saturation", this.context.getDrawable(R.drawable.saturation), this.context.getDrawable(R.drawable.saturation_selected), 0.0f, 1.0f, 3.0f));
        items.add(new AdjustItem(3, this.context.getString(R.string.sharpen), "sharpen", this.context.getDrawable(R.drawable.sharpen), this.context.getDrawable(R.drawable.sharpen_selected), -1.0f, 0.0f, 10.0f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustAdapter.AdjustViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adjust_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AdjustAdapter.AdjustViewHolder) holder).labelView.setText(items.get(position).label);
        ((AdjustAdapter.AdjustViewHolder) holder).iconView.setImageDrawable(selectedPosition != position ? items.get(position).icon : items.get(position).selectedIcon);
        AdjustViewHolder viewHolder = (AdjustViewHolder) holder;
        // The selected row gets a white label and the others get the unselected color; the icon
        // choice above uses the same test.
        final int color = selectedPosition == position ? context.getColor(R.color.white) : context.getColor(R.color.unselected_color);
        viewHolder.labelView.setTextColor(color);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one tool's display data and value range. The constructor does not set value or
     * progress, and progress starts at 0.5.
     */
    public class AdjustItem {
        public int index;
        public String label;
        public Drawable icon;
        public Drawable selectedIcon;
        public float minValue, defaultValue, maxValue;
        public float value;
        public float progress = 0.5f;

        public AdjustItem(int index, String label, String script, Drawable icon, Drawable selectedIcon, float minValue, float defaultValue, float maxValue) {
            this.index = index;
            this.label = label;
            this.icon = icon;
            this.minValue = minValue;
            this.defaultValue = defaultValue;
            this.maxValue = maxValue;
            this.selectedIcon = selectedIcon;
        }
    }

}
