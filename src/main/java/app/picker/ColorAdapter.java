/*
 * Shows circular color swatches from DensityUtils.getColors and reports the tapped color string to
 * a ColorListener. The three-argument constructor puts a transparent entry first, drawn with the
 * none drawable instead of its color. Taps store the position in selectedIndex and rebind every
 * row so only that swatch shows the selected background.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.github.pavlospt.CircleView;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {

    public ColorListener listener;
    public Context context;
    public List<String> colors;

    public ColorAdapter(Context context, ColorListener listener) {
        colors = DensityUtils.getColors();
        this.context = context;
        this.listener = listener;
    }
    /**
     * Starts at 0, so the first swatch, the transparent one when it was added, is drawn selected
     * before any tap.
     */
    public int selectedIndex = 0;
    public ColorAdapter(Context context, ColorListener listener,boolean withTransparent) {
        colors = DensityUtils.getColors();
        this.context = context;
        this.listener = listener;
        // transparent "none" entry at the front
        colors.add(0,"#00000000");

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // Fill and stroke are reset from the row's color on each bind, and every branch below sets
        // the background, so a recycled holder keeps nothing from its earlier row.
        colorViewHolder.colorView.setFillColor(Color.parseColor(colors.get(position)));
        colorViewHolder.colorView.setStrokeColor(Color.parseColor(colors.get(position)));
        // Selected rows get a white background, or for the transparent entry a transparent
        // background with a #F1CD1A stroke; unselected ordinary rows use their own color as
        // background.
        if(selectedIndex == position){
            if(colors.get(position).equals("#00000000")) {
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                colorViewHolder.colorView.setStrokeColor(Color.parseColor("#F1CD1A"));
            }
            else colorViewHolder.colorView.setBackgroundColor(Color.WHITE);
        } else if (colors.get(position).equals("#00000000")) {
            // The "none" drawable marks the transparent entry.
            colorViewHolder.colorView.setBackground(context.getDrawable(R.drawable.none));
        }
        else colorViewHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public CircleView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = (CircleView) itemView.findViewById(R.id.color);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = getLayoutPosition();
                    // The listener is called without a null check, so it must be given in the
                    // constructor.
                    listener.onColorSelected(colors.get(selectedIndex));
                    // refresh the whole list
                    ColorAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
