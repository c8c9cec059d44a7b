/*
 * Lists the layouts as small square views, and each view draws its layout's areas. The adapter
 * holds the list, the selected position and the selected layout. A tap records both, hands the
 * layout to the collage view through the listener, which is cast to the collage activity, and
 * rebinds every row so only the tapped one draws white.
 */
package common.editor.app.features.puzzle.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import app.util.DensityUtils;
import common.editor.app.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/** The layouts for the photos, as thumbnails; a tap puts the chosen layout on the collage. */
public class PuzzleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Implemented by the collage screen, which is the one that owns the collage. */
    public interface Listener {
    }

    public List<PuzzleLayout> layouts = new ArrayList<>();
    public PuzzleLayout selectedLayout;
    public Listener listener;
    /**
     * -1 means nothing is selected, so no row draws white until a tap.
     */
    public int selectedIndex = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new LayoutThumbnail(parent.getContext());
        // The view is 56 dp in both directions. The thumbnail uses one offset, taken from the
        // width, for both axes, and it centres only because the view is square.
        int size = DensityUtils.dpToPx(parent.getContext(), 56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LayoutThumbnail view = (LayoutThumbnail) holder.itemView;
        view.layout = layouts.get(position);
        view.selected = position == selectedIndex;
        // Rows are reused, so forcing a redraw here shows the new layout and selection.
        view.invalidate();
        view.setOnClickListener(v -> {
            selectedIndex = position;
            selectedLayout = layouts.get(position);
            ((PuzzleViewActivity) listener).puzzleView.applyPuzzleLayout(selectedLayout);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    /** Draws the areas of a layout as grey boxes, white when selected. */
    public static class LayoutThumbnail extends View {
        public PuzzleLayout layout;
        public boolean selected;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF box = new RectF();

        public LayoutThumbnail(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(selected ? Color.WHITE : Color.GRAY);
            // The layout is drawn in a square of 80% of the smaller side. In a 100 px view, size
            // is 80 and start is 10, so area (0.5, 0, 1, 1) becomes (50, 10, 90, 90), then (52,
            // 12, 88, 88) after the 2 px inset, which leaves a 4 px gap between neighbours.
            float size = Math.min(getWidth(), getHeight()) * 0.8f;
            float start = (getWidth() - size) / 2;
            for (int i = 0; i < layout.getPieceCount(); i++) {
                RectF area = layout.getArea(i);
                box.set(start + area.left * size, start + area.top * size, start + area.right * size, start + area.bottom * size);
                box.inset(2, 2);
                canvas.drawRect(box, paint);
            }
        }
    }
}
