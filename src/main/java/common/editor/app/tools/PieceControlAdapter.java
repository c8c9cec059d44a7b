/*
 * Shows the two tools as rows of white text and runs the tapped one on the activity's selected
 * piece. Position 0 starts the activity's filter task. Any other position opens a crop dialog on
 * the piece's bitmap, with the activity set as its callback.
 */
package common.editor.app.tools;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import app.crop.CropDialog;
import app.util.DensityUtils;

/** The tools for the selected piece (the list shows while a piece is selected): its own filter and crop. */
public class PieceControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
    }

    /**
     * The order matters: onToolClicked treats position 0 as the filter and every other position as
     * crop.
     */
    public static final String[] TOOLS = {"Filter", "Crop"};
    public final PuzzleViewActivity activity;

    public PieceControlAdapter(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        // 16 dp of padding on every side gives each text row its touch area.
        int padding = DensityUtils.dpToPx(parent.getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(TOOLS[position]);
        holder.itemView.setOnClickListener(v -> onToolClicked(position));
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    public void onToolClicked(int position) {
        if (position == 0) {
            activity.new ShowFilterDialogTask().execute();
        } else {
            CropDialog cropDialog = new CropDialog();
            // This needs a handling piece whose drawable is a BitmapDrawable, or the cast throws
            // ClassCastException.
            cropDialog.sourceBitmap = ((BitmapDrawable) activity.puzzleView.getHandlingPiece().drawable).getBitmap();
            cropDialog.callback = activity;
            cropDialog.show(activity.getSupportFragmentManager(), "CropDialog");
        }
    }
}
