/*
 * Holds a fixed list of EditMode values, one of two sets chosen at construction. Each row is bound
 * to an icon tinted by the mode's ordinal and a label built from the enum name. A tap looks up the
 * mode at the holder's current adapter position and passes it to the listener. The adapter keeps
 * no selection state.
 */
package com.photo.editor.tools;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.Arrays;
import java.util.List;

/** The tools bar: each tool an icon and its name; a tap tells the listener the tool's mode. */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    public interface OnModeChangeListener {
        void onModeChanged(EditMode editMode);
    }

    public final OnModeChangeListener listener;
    public final List<EditMode> tools;

    public ToolsAdapter(OnModeChangeListener listener) {
        this(listener, false);
    }

    /** The collage has its own set of tools. */
    public ToolsAdapter(OnModeChangeListener listener, boolean collage) {
        this.listener = listener;
        // Arrays.asList gives a fixed-size list, so no tools can be added or removed later; this
        // order is the order on screen.
        tools = collage
                ? Arrays.asList(EditMode.LAYOUT, EditMode.BORDER, EditMode.RATIO, EditMode.FILTER, EditMode.TEXT, EditMode.STICKER, EditMode.BACKGROUND)
                : Arrays.asList(EditMode.FILTER, EditMode.ADJUST, EditMode.OVERLAY, EditMode.BRUSH, EditMode.TEXT, EditMode.STICKER, EditMode.CROP,
                EditMode.INSTA, EditMode.SPLASH, EditMode.BLUR, EditMode.MOSAIC, EditMode.BEAUTY, EditMode.COLOR);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.toolIcon);
            label = itemView.findViewById(R.id.toolLabel);
            // The position is read at click time, so a recycled holder reports the tool it
            // currently shows.
            itemView.setOnClickListener(view -> listener.onModeChanged(tools.get(getAdapterPosition())));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EditMode mode = tools.get(position);
        // Spreads the hue across all 25 modes at 360/25 = 14.4 degrees each; for example, FILTER
        // (ordinal 4) gets 57.6 degrees, with saturation 0.6 and value 0.95. Each tool keeps the
        // same tint wherever it appears in either list.
        holder.icon.setColorFilter(Color.HSVToColor(new float[]{mode.ordinal() * 360f / 25, 0.6f, 0.95f}));
        holder.label.setText(label(mode));
    }

    /** A tool's name as the tools bar shows it. */
    public static String label(EditMode mode) {
        // Keeps the first letter and lowercases the rest with the default locale, so BACKGROUND
        // becomes Background.
        return mode.name().charAt(0) + mode.name().substring(1).toLowerCase();
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }
}
