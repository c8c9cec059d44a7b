package com.sysaLor.cameraforiphone.features.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.sysaLor.cameraforiphone.features.puzzle.photopicker.activity.PickImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    static final List<String> PHOTOS = new ArrayList<>();

    /** The host's media store: one DATA column, rows in the order the host returns them. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PHOTOS) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        PHOTOS.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_photos);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_photo).performClick();
    }

    private PhotoPickerActivity openEditorPicker() {
        return open(PhotoPickerActivity.class, new Intent().putExtra("MAX_COUNT", 1)
                .putExtra("PREVIEW_ENABLED", false).putExtra("SHOW_CAMERA", false));
    }

    @Test
    public void pickOpensPhotoInEditor() {
        PHOTOS.addAll(Arrays.asList("/sdcard/DCIM/new.jpg", "/sdcard/DCIM/old.jpg"));
        PhotoPickerActivity activity = openEditorPicker();
        tap(activity, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/old.jpg", started.getStringExtra("SELECTED_PHOTOS"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyGallerySaysSo() {
        PhotoPickerActivity activity = openEditorPicker();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        assertEquals("No photos found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private PickImageActivity openCollagePicker() {
        PHOTOS.addAll(Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg"));
        return open(PickImageActivity.class, new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 2).putExtra("KEY_LIMIT_MIN_IMAGE", 2));
    }

    @Test
    public void pickOpensCollageAndTooFewStays() {
        PickImageActivity activity = openCollagePicker();
        tap(activity, 2);
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 0);
        activity.findViewById(R.id.btn_done).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("/p/c.jpg", "/p/a.jpg"), started.getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void pickOverMaximumIsRefused() {
        PickImageActivity activity = openCollagePicker();
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 2);
        assertEquals("You can pick up to 2 photos", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("KEY_DATA_RESULT"));
    }
}
