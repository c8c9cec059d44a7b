// Stand-in for com.android.support:exifinterface (not served here): Picasso 2.71828 reads a local
// file's orientation through it; this hands over to androidx.exifinterface, its successor.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        this.exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
