package app.editor.feature.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A brush that stamps pictures along the stroke: an icon for the list and the pictures it stamps. */
public class MagicBrush {
    public final int icon;
    public final List<Integer> drawables;
    /** Stamps pick their picture at random; otherwise they take the pictures in turn. */
    public final boolean randomOrder;
    public final Context context;
    /**
     * One slot per drawable, with the same index as drawables, each filled on first use.
     */
    private final Bitmap[] bitmaps;
    private final Random random = new Random();
    private int next;

    public MagicBrush(int icon, ArrayList<Integer> drawables, boolean randomOrder, Context context) {
        this.icon = icon;
        this.drawables = drawables;
        this.randomOrder = randomOrder;
        this.context = context;
        // Sized from the list at construction, and the list must not be empty: nextInt(0) and % 0
        // both throw.
        this.bitmaps = new Bitmap[drawables.size()];
    }

    /** The picture for the next stamp, rendered once and kept. */
    public Bitmap nextBitmap() {
        // In turn with 3 pictures, next counts 0,1,2,3 and picks 0,1,2,0.
        int index = randomOrder ? random.nextInt(bitmaps.length) : next++ % bitmaps.length;
        if (bitmaps[index] == null) {
            Drawable drawable = context.getDrawable(drawables.get(index));
            // Drawables with no intrinsic size, such as colours, render at 64×64.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            bitmaps[index] = bitmap;
        }
        return bitmaps[index];
    }
}
