package com.sysaLor.cameraforiphone.activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.photo.editor.tools.EditMode;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Opens the editor on a 40x30 photo (left half red, right half blue) and a tool from it, as the tools bar does. */
public class ToolHarness {
    public static EditImageActivity open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 30; y++) bitmap.setPixel(x, y, Color.BLUE);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        activity.photoEditor.setImageSource(bitmap);
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T tool(EditImageActivity activity, EditMode mode, String tag) {
        activity.onModeChanged(mode);
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    public static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    /** A drag from (x0, y0) to (x1, y1) in the view's coordinates. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
