/*
 * Holds one of three lists of backgrounds, chosen by which constructor runs: plain colours parsed
 * from DensityUtils.getColors(), the fixed GRADIENTS table, or supplied drawables marked as
 * images. Each row is a 44dp ImageView built in code, and binding shows a white frame around the
 * selected row. A tap records the position, applies the background to the activity's puzzleView
 * through onBackgroundSelected, and rebinds every row so the old frame clears.
 */
package com.photo.editor.features.puzzle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;

import app.listener.PuzzleBlurTask;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage's background choices, in three lists: plain colours, gradients ("radian") and the
 * photos, blurred. A tap puts the choice behind the collage.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Implemented by the collage screen, which is the one that owns the collage. */
    public interface Listener {
    }

    /** A background: a colour, an image (the blurred photo, drawn stretched) or another drawable (a gradient). */
    public static class BackgroundState {
        /**
         * No constructor here sets both isColor and isImage. A state with neither flag set is a
         * gradient drawable.
         */
        public boolean isColor;
        public boolean isImage;
        public int color;
        public Drawable drawable;

        public BackgroundState(int color, String name, boolean isColor) {
            this.color = color;
            this.isColor = isColor;
        }
    }

    /**
     * Each pair gives the top and bottom colours of one vertical gradient, and the first colour is
     * also stored as the state's color.
     */
    public static final int[][] GRADIENTS = {
            {0xFFFF9A9E, 0xFFFAD0C4}, {0xFFA18CD1, 0xFFFBC2EB}, {0xFF84FAB0, 0xFF8FD3F4},
            {0xFFF6D365, 0xFFFDA085}, {0xFF30CFD0, 0xFF330867}, {0xFF43E97B, 0xFF38F9D7}};

    public final PuzzleViewActivity activity;
    public final List<BackgroundState> states = new ArrayList<>();
    /**
     * -1 means no row is selected, so no frame is drawn until the first tap.
     */
    public int selectedPosition = -1;

    public ThumbnailAdapter(Context context, Listener listener) {
        // The listener must be the collage activity, because it is cast here to reach puzzleView
        // later.
        this.activity = (PuzzleViewActivity) listener;
        for (String color : DensityUtils.getColors()) {
            states.add(new BackgroundState(Color.parseColor(color), color, true));
        }
    }

    public ThumbnailAdapter(Context context, Listener listener, boolean radian) {
        this.activity = (PuzzleViewActivity) listener;
        for (int[] colors : GRADIENTS) {
            BackgroundState state = new BackgroundState(colors[0], "", false);
            state.drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            states.add(state);
        }
    }

    public ThumbnailAdapter(Context context, PuzzleViewActivity activity, ArrayList<Drawable> drawables) {
        this.activity = activity;
        for (Drawable drawable : drawables) {
            // Image states are only ever read through drawable; this adapter uses color only when
            // isColor is set.
            BackgroundState state = new BackgroundState(0, "", false);
            state.isImage = true;
            state.drawable = drawable;
            states.add(state);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Rows are 44dp squares with 3dp padding, and the padding is where the selected row's
        // white background shows as a frame.
        int size = DensityUtils.dpToPx(parent.getContext(), 44);
        int padding = DensityUtils.dpToPx(parent.getContext(), 3);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundState state = states.get(position);
        ImageView view = (ImageView) holder.itemView;
        // Non-colour rows get a new drawable from getConstantState().newDrawable(), so each row
        // and the collage hold their own instance instead of sharing one drawable's bounds.
        view.setImageDrawable(state.isColor ? new ColorDrawable(state.color) : state.drawable.getConstantState().newDrawable());
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            // position is the value captured when the row was bound. notifyDataSetChanged rebinds
            // every row so the frame moves to the tapped one.
            selectedPosition = position;
            onBackgroundSelected(state);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    public void onBackgroundSelected(BackgroundState state) {
        PuzzleView puzzleView = activity.puzzleView;
        // The mode set is 0 in the colour branch, 2 in the image branch and 1 in the gradient
        // branch.
        if (state.isColor) {
            puzzleView.setBackgroundResourceMode(0);
            puzzleView.setBackgroundColor(state.color);
        } else if (state.isImage) {
            puzzleView.setBackgroundResourceMode(2);
            // Image backgrounds are not set here; PuzzleBlurTask is started with the activity and
            // the state instead.
            new PuzzleBlurTask(activity, state).execute();
        } else {
            puzzleView.setBackgroundResourceMode(1);
            puzzleView.setBackground(state.drawable.getConstantState().newDrawable());
        }
    }
}
