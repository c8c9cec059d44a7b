package c.i.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

public abstract class x {

    public static final class a_2 {
        public final f.z c_4;
        public final Bitmap b;
        public final s.d_2 a;
        public final int d;

        /**
         * Exactly one of bitmap and source must be non-null; both or neither throws
         * AssertionError.
         */
        public a_2(Bitmap bitmap, f.z source, s.d_2 loadedFrom, int rotation) {
            // Only one of these can be set.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c_4 = source;
            StringBuilder logBuffer = f0.a;
            // A null loadedFrom throws NullPointerException with this message.
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = rotation;
        }

        public a_2(f.z source, s.d_2 loadedFrom) {
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }

    }
    public abstract a_2 f(v request, int networkPolicy) throws IOException;

    public abstract boolean c(v request);

    public int e() {
        return 0;
    }

    public boolean g(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    /**
     * Sample size stays 1 when the image already fits. Example: a 4000x3000 image for 1000x1000
     * gives heightRatio 3 and widthRatio 4, so 4 when request.k is set, otherwise 3.
     */
    public static void a(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, v request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = request.k ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options produces pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Relies on outWidth and outHeight having been filled by an earlier decode with these options.
     */
    public static void b(int reqWidth, int reqHeight, BitmapFactory.Options options, v request) {
        a(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }

    /**
     * Returns null when no option applies, so callers must accept a null Options.
     */
    public static BitmapFactory.Options d(v data) {
        final boolean justBounds = data.a();
        final boolean hasConfig = data.r != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || data.q) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inPurgeable = data.q;
            options.inInputShareable = data.q;
            if (hasConfig) {
                options.inPreferredConfig = data.r;
            }
        }
        return options;
    }
}
