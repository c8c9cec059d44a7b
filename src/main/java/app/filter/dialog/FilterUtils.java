package app.filter.dialog;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

/** The filter and overlay presets (configs of the filter library) and the bitmap helpers of the editors. */
public class FilterUtils {

    public static class Preset {
        public final String name, config;

        public Preset(String name, String config) {
            this.name = name;
            this.config = config;
        }
    }

    /**
     * createThumbnails follows this order, and the adapter pairs thumbnails with presets by index,
     * so reordering must keep both in step.
     */
    public static final Preset[] FILTER_PRESETS = {
            new Preset("Original", ""),
            new Preset("Bright", "@adjust brightness 0.15 @adjust contrast 1.1"),
            new Preset("Vivid", "@adjust saturation 1.6 @adjust contrast 1.2"),
            new Preset("Mono", "@adjust saturation 0"),
            new Preset("Noir", "@adjust saturation 0 @adjust contrast 1.5"),
            new Preset("Sepia", "@colormatrix 0.393 0.769 0.189 0 0.349 0.686 0.168 0 0.272 0.534 0.131 0"),
            new Preset("Warm", "@colormatrix 1.1 0 0 10 0 1 0 0 0 0 0.85 0"),
            new Preset("Cool", "@colormatrix 0.9 0 0 0 0 1 0 0 0 0 1.15 10"),
            new Preset("Fade", "@adjust contrast 0.7 @adjust brightness 0.08"),
            new Preset("Crisp", "@adjust sharpen 1 @adjust contrast 1.15")};

    /** Overlays blend an image of the app's assets (fetched through the load-image callback) over the photo. */
    public static final Preset[] OVERLAY_PRESETS = {
            new Preset("Glow", "@blend screen overlay/glow.png 100"),
            new Preset("Dusk", "@blend multiply overlay/dusk.png 100"),
            new Preset("Haze", "@blend overlay overlay/haze.png 100"),
            new Preset("Tint", "@blend normal overlay/tint.png 50")};

    /** One 100 px thumbnail per filter preset, in preset order. */
    public static List<Bitmap> createThumbnails(Bitmap bitmap) {
        // Scaled and centre-cropped to 100×100, so each preset filters a small square rather than
        // the full photo.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
        List<Bitmap> thumbnails = new ArrayList<>();
        for (Preset preset : FILTER_PRESETS) {
            thumbnails.add(applyFilter(thumbnail, preset.config));
        }
        return thumbnails;
    }

    public static Bitmap applyFilter(Bitmap bitmap, String config) {
        // Intensity 1.0 applies the effects at full strength.
        return CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 1.0f);
    }

    /** Blurs by shrinking to 1/(2 radius) and scaling back up smoothly. */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        // With radius 5, a 1000×800 bitmap goes down to 100×80 and back up.
        return rescale(bitmap, 1.0f / (2 * radius), true);
    }

    /** The grey base of a colour splash. */
    public static Bitmap createSplashBitmap(Bitmap bitmap) {
        return applyFilter(bitmap, "@adjust saturation 0");
    }

    /** Square blocks of 1/20 of the width. */
    public static Bitmap applyMosaic(Bitmap bitmap) {
        // Unsmoothed scaling back up repeats each small pixel as a block, so a 1000 px wide bitmap
        // goes to 50 px and gives 20 px blocks.
        return rescale(bitmap, 1.0f / 20, false);
    }

    static Bitmap rescale(Bitmap bitmap, float factor, boolean smooth) {
        // At least 1 px per side, since createScaledBitmap rejects a zero size.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor)), height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        // The result has the input's size, so it can take the input's place.
        return Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(bitmap, width, height, smooth), bitmap.getWidth(), bitmap.getHeight(), smooth);
    }
}
