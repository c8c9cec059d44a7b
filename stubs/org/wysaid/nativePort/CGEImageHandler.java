// Stand-in for org.wysaid gpuimage-plus CGEImageHandler: holds a source bitmap and the bitmap its filter made on the CPU.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class CGEImageHandler {

    /** A filter known by its address (setFilterWithAddres), such as a deform filter; it sets the result itself. */
    public interface AddressFilter {
        void process(CGEImageHandler handler);
    }

    /** The filters that setFilterWithAddres can name, by address. */
    public static final Map<Long, AddressFilter> ADDRESS_FILTERS = new HashMap<>();

    public Bitmap sourceBitmap, resultBitmap;
    public String config = "";
    public float intensity = 1.0f;
    public long filterAddress;

    public boolean initWithBitmap(Bitmap bitmap) {
        sourceBitmap = resultBitmap = bitmap;
        return bitmap != null;
    }

    /** A new filter starts at full strength. */
    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        intensity = 1.0f;
        filterAddress = 0;
    }

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void processFilters() {
        AddressFilter filter = ADDRESS_FILTERS.get(filterAddress);
        if (filterAddress != 0 && filter != null) {
            filter.process(this);
        } else {
            resultBitmap = CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, config, intensity);
        }
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /** The current (filtered) bitmap. */
    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void setResultBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
    }
}
