// Stand-in for org.wysaid gpuimage-plus CGENativeLibrary: the native GL filter library, here a small CPU engine for the
// rules this app's configs use, applied in order: "@adjust brightness|contrast|saturation|sharpen x",
// "@beautify face i s r" (smoothing s/100), "@colormatrix" + 12 numbers (for r, g, b: weights of r g b and an offset)
// and "@blend normal|screen|multiply|overlay NAME PERCENT", whose image comes from the load-image callback.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /** A new bitmap: the config applied to the bitmap and mixed with it by intensity (0 gives the source). */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), n = w * h;
        int[] px = new int[n];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        float[][] src = planes(px);
        float[][] v = {src[0].clone(), src[1].clone(), src[2].clone()};
        for (String rule : (config == null ? "" : config).split("@")) {
            String[] a = rule.trim().split("\\s+");
            if (a.length >= 3) {
                apply(v, w, h, a);
            }
        }
        for (int i = 0; i < n; i++) {
            int out = px[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                float f = src[c][i] + (v[c][i] - src[c][i]) * intensity;
                out |= Math.round(Math.max(0, Math.min(255, f))) << (16 - 8 * c);
            }
            px[i] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    static void apply(float[][] v, int w, int h, String[] a) {
        int n = w * h;
        float[][] o = null;
        float k = 1.0f;
        if (a[0].equals("blend")) {
            o = loadImage(a[2], w, h);
            k = a.length > 3 ? Float.parseFloat(a[3]) / 100f : 1.0f;
            if (o == null) {
                return;
            }
        } else if (a[0].equals("beautify")) {
            o = new float[][]{blur(v[0], w, h, 2), blur(v[1], w, h, 2), blur(v[2], w, h, 2)};
            k = Math.min(1.0f, Float.parseFloat(a[3]) / 100f);
        } else if (a[1].equals("sharpen")) {
            o = new float[][]{blur(v[0], w, h, 1), blur(v[1], w, h, 1), blur(v[2], w, h, 1)};
        }
        float x = a[0].equals("adjust") ? Float.parseFloat(a[2]) : 0;
        float[] m = new float[12];
        for (int j = 0; a[0].equals("colormatrix") && j < 12; j++) {
            m[j] = Float.parseFloat(a[j + 1]);
        }
        String op = a[0].equals("adjust") || a[0].equals("blend") ? a[1] : a[0];
        for (int i = 0; i < n; i++) {
            float r = v[0][i], g = v[1][i], b = v[2][i], l = 0.299f * r + 0.587f * g + 0.114f * b;
            for (int c = 0; c < 3; c++) {
                float s = v[c][i], f = s;
                switch (op) {
                    case "brightness": f = s + 255 * x; break;
                    case "contrast": f = (s - 128) * x + 128; break;
                    case "saturation": f = l + (s - l) * x; break;
                    case "sharpen": f = s + x * (s - o[c][i]); break;
                    case "colormatrix": f = m[4 * c] * r + m[4 * c + 1] * g + m[4 * c + 2] * b + m[4 * c + 3]; break;
                    case "beautify":
                    case "normal": f = s + (o[c][i] - s) * k; break;
                    case "screen": f = s + (255 - (255 - s) * (255 - o[c][i]) / 255 - s) * k; break;
                    case "multiply": f = s + (s * o[c][i] / 255 - s) * k; break;
                    case "overlay": f = s + ((s < 128 ? 2 * s * o[c][i] / 255 : 255 - 2 * (255 - s) * (255 - o[c][i]) / 255) - s) * k; break;
                    // Unknown operations leave the channel as it is; the native library implements
                    // many more, such as @curve and @vignette.
                    default: break;
                }
                v[c][i] = Math.max(0, Math.min(255, f));
            }
        }
    }

    /** The named image from the load-image callback, scaled to w x h, as r, g, b planes. */
    static float[][] loadImage(String name, int w, int h) {
        Bitmap image = loadImageCallback == null ? null : loadImageCallback.loadImage(name, loadImageArg);
        if (image == null) {
            return null;
        }
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(image, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        loadImageCallback.loadImageOK(image, loadImageArg);
        return planes(px);
    }

    /** The r, g, b planes of ARGB pixels. */
    static float[][] planes(int[] px) {
        float[][] o = new float[3][px.length];
        for (int i = 0; i < px.length; i++) {
            for (int c = 0; c < 3; c++) {
                o[c][i] = (px[i] >> (16 - 8 * c)) & 255;
            }
        }
        return o;
    }

    /** A box blur of radius r, across then down. */
    static float[] blur(float[] p, int w, int h, int r) {
        float[] t = new float[p.length], o = new float[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int d = -r; d <= r; d++) {
                    t[y * w + x] += p[y * w + Math.max(0, Math.min(w - 1, x + d))] / (2 * r + 1);
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int d = -r; d <= r; d++) {
                    o[y * w + x] += t[Math.max(0, Math.min(h - 1, y + d)) * w + x] / (2 * r + 1);
                }
            }
        }
        return o;
    }
}
