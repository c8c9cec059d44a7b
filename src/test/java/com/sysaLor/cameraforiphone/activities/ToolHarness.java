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

/** Opens the editor on a 40x30 photo (a colour gradient) and a tool from it, as the tools bar does. */
public class ToolHarness {
    public static EditImageActivity open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) bitmap.setPixel(x, y, Color.rgb(40 + x * 5, 200 - y * 5, 90));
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

    public static boolean grey(int color) {
        return Math.abs(Color.red(color) - Color.green(color)) < 3 && Math.abs(Color.green(color) - Color.blue(color)) < 3;
    }

    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 4 && Math.abs(Color.green(a) - Color.green(b)) < 4 && Math.abs(Color.blue(a) - Color.blue(b)) < 4;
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
