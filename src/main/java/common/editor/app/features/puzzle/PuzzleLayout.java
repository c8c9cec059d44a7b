package common.editor.app.features.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A straight grid: the frame is cut into lines (rows, or columns when {@code columns} is set) and
 * each line into equal areas. Areas are kept as fractions of the frame, row by row.
 */
public class PuzzleLayout {
    /**
     * When true, every area is mirrored across the diagonal, so each line runs top to bottom as a
     * column instead of a row.
     */
    public final boolean columns;
    public final int[] lines;
    public final List<RectF> areas = new ArrayList<>();

    public PuzzleLayout(boolean columns, int... lines) {
        this.columns = columns;
        this.lines = lines;
    }

    /**
     * The sum of the line counts. For example, lines {2, 3} give 5 pieces.
     */
    public int getPieceCount() {
        int count = 0;
        for (int line : lines) {
            count += line;
        }
        return count;
    }

    /** The area of piece {@code index} as fractions (0..1) of the frame. */
    public RectF getArea(int index) {
        // Areas are built on the first call and cached. reset() empties the cache so the next call
        // rebuilds it. With no lines the list stays empty and get() throws.
        if (areas.isEmpty()) {
            for (int i = 0; i < lines.length; i++) {
                for (int j = 0; j < lines[i]; j++) {
                    // For lines {2, 3}, the second piece of the second row is (1/3, 1/2, 2/3, 1).
                    RectF area = new RectF((float) j / lines[i], (float) i / lines.length,
                            (float) (j + 1) / lines[i], (float) (i + 1) / lines.length);
                    // Swapping x with y turns a row of height 1/2 into a column of width 1/2.
                    // Pieces keep their line-by-line order.
                    areas.add(columns ? new RectF(area.top, area.left, area.bottom, area.right) : area);
                }
            }
        }
        // index must be in 0 .. getPieceCount() - 1.
        return areas.get(index);
    }

    public void reset() {
        areas.clear();
    }
}
