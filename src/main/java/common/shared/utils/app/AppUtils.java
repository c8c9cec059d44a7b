/*
 * Static helpers for the collage screen: the ads switch, the grid layouts offered for a number of
 * photos, rendering the collage to a bitmap, and pass-throughs to DensityUtils for rotation and
 * the thirteen sticker tabs.
 */
package common.shared.utils.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.photo.editor.AppConfig;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;

import app.util.DensityUtils;
import common.editor.app.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the collage screen; where they overlap DensityUtils they hand over to it. */
public class AppUtils {

    /**
     * The context is not read; the answer is the AppConfig flag alone.
     */
    public static boolean shouldLoadAds(Context context) {
        return AppConfig.showAds;
    }

    /**
     * The straight grids for n photos: side by side, stacked, then (for 3 or more) two rows and two
     * columns split every way, and (for 5 or more) three rows and three columns as even as they go.
     */
    public static List<PuzzleLayout> getPuzzleLayouts(int n) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        layouts.add(new PuzzleLayout(false, n));
        layouts.add(new PuzzleLayout(true, n));
        for (boolean columns : new boolean[] {false, true}) {
            // n > 2 sits in the loop condition, so one or two photos get only the first two
            // layouts. For n = 3, each orientation adds (1, 2) and (2, 1), six layouts in all.
            for (int first = 1; first < n && n > 2; first++) {
                layouts.add(new PuzzleLayout(columns, first, n - first));
            }
            if (n >= 5) {
                // The three counts always add up to n: n = 5 gives 1, 2, 2 and n = 7 gives 2, 2,
                // 3. Five photos give 2 + 8 + 2 = 12 layouts.
                layouts.add(new PuzzleLayout(columns, n / 3, (n + 1) / 3, (n + 2) / 3));
            }
        }
        return layouts;
    }

    /** The collage (background and photos, no stickers) drawn with its longer side {@code size} px. */
    public static Bitmap createBitmap(PuzzleView puzzleView, int size) {
        // Scales so the longer side becomes size: a 1080x720 view with size 2160 gives scale 2 and
        // a 2160x1440 bitmap. The view must be laid out first; at zero size both dimensions round
        // to 0 and Bitmap.createBitmap throws.
        float scale = (float) size / Math.max(puzzleView.getWidth(), puzzleView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.round(puzzleView.getWidth() * scale), Math.round(puzzleView.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets the background and drawPuzzle draw in view coordinates.
        canvas.scale(scale, scale);
        Drawable background = puzzleView.getBackground();
        if (background != null) {
            background.setBounds(0, 0, puzzleView.getWidth(), puzzleView.getHeight());
            background.draw(canvas);
        }
        puzzleView.drawPuzzle(canvas);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        return DensityUtils.rotateBitmap(bitmap, orientation);
    }

    /**
     * The n-th sticker getter, first through thirteenth, returns DensityUtils tab n - 1.
     */
    public static List<String> getFirstTabStickers() { return DensityUtils.stickersForTab0(); }

    public static List<String> getSecondTabStickers() { return DensityUtils.stickersForTab1(); }

    public static List<String> getThirdTabStickers() { return DensityUtils.stickersForTab2(); }

    public static List<String> getFourthTabStickers() { return DensityUtils.stickersForTab3(); }

    public static List<String> getFifthTabStickers() { return DensityUtils.stickersForTab4(); }

    public static List<String> getSixthTabStickers() { return DensityUtils.stickersForTab5(); }

    public static List<String> getSeventhTabStickers() { return DensityUtils.stickersForTab6(); }

    public static List<String> getEighthTabStickers() { return DensityUtils.stickersForTab7(); }

    public static List<String> getNinthTabStickers() { return DensityUtils.stickersForTab8(); }

    public static List<String> getTenthTabStickers() { return DensityUtils.stickersForTab9(); }

    public static List<String> getEleventhTabStickers() { return DensityUtils.stickersForTab10(); }

    public static List<String> getTwelfthTabStickers() { return DensityUtils.stickersForTab11(); }

    public static List<String> getThirteenthTabStickers() { return DensityUtils.stickersForTab12(); }
}
