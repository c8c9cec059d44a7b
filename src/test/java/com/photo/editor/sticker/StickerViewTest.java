/*
 * Robolectric tests of StickerView touch handling. The view is laid out at 400×400 and holds one
 * red 40 px BitmapSticker and one delete icon. A listener appends each callback's name to calls,
 * so tests can check which callbacks fired and in what order. Touches are dispatched straight to
 * the view with event times of 0. The tests cover dragging, tapping outside, deleting through the
 * icon, and the locked and editable flags.
 */
package com.photo.editor.sticker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.photo.editor.sticker.event.DeleteIconEvent;
import com.sysaLor.cameraforiphone.activities.ToolHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    StickerView view;
    BitmapSticker sticker;
    /**
     * Shared callback log; the drag test compares it as an ordered list.
     */
    final List<String> calls = new ArrayList<>();

    static BitmapDrawable square(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        ToolHarness.layout(view, 400, 400);
        view.onStickerOperationListener = new StickerView.StickerListener() {
            public void onStickerTouchedDown(Sticker s) { calls.add("down"); }
            public void onStickerDragFinished(Sticker s) { calls.add("dragged"); }
            public void onStickerClicked(Sticker s) { calls.add("clicked"); }
            public void onStickerDeleted(Sticker s) { calls.add("deleted"); }
            public void onStickerTouchOutside() { calls.add("outside"); }
        };
        // A 20 px white REMOVE icon at position 0. Its DeleteIconEvent makes a tap on it remove
        // the selected sticker.
        StickerIcon delete = new StickerIcon(square(20, Color.WHITE), 0, "REMOVE");
        delete.iconEvent = new DeleteIconEvent();
        view.setIcons(Collections.singletonList(delete));
        sticker = new BitmapSticker(square(40, Color.RED));
        // Centred and scaled to half the view: it covers 100..300 both ways.
        view.addSticker(sticker);
        // Starts with nothing selected. The locked test shows that adding the sticker and clearing
        // the selection record no callback.
        view.setHandlingSticker(null);
    }

    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchSelectsTheStickerUnderItAndDragsIt() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        assertSame(sticker, view.getCurrentSticker());
        // Moves by (50,60) from the centre (200,200), so the sticker's centre should end at
        // (250,260).
        touch(MotionEvent.ACTION_MOVE, 250, 260);
        touch(MotionEvent.ACTION_UP, 250, 260);
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(250, center.x, 0.5f);
        assertEquals(260, center.y, 0.5f);
        // A drag reports down and then dragged, with no clicked.
        assertEquals(List.of("down", "dragged"), calls);
        assertEquals(Color.RED, view.createStickerBitmap().getPixel(250, 260));
        // After the move the sticker spans 150..350 by 160..360, so (120,120) is transparent in
        // the sticker-only bitmap.
        assertEquals(0, view.createStickerBitmap().getPixel(120, 120));

        // A tap away from every sticker clears the selection and reports outside.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertNull(view.getCurrentSticker());
        assertTrue(calls.contains("outside"));
    }

    @Test
    public void deleteIconRemovesTheSelectedSticker() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // Down and up without a move count as a click, which also selects the sticker and shows
        // its icons.
        touch(MotionEvent.ACTION_UP, 200, 200);
        assertTrue(calls.contains("clicked"));
        // The delete icon sits at the sticker's top-left corner.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // Tapping the icon removes the sticker, clears the selection and reports deleted.
        assertTrue(view.getStickers().isEmpty());
        assertNull(view.getCurrentSticker());
        assertTrue(calls.contains("deleted"));
    }

    @Test
    public void lockedOrNotEditableViewIgnoresTouches() {
        // While locked, a touch neither selects nor moves, so the centre stays at 200.
        view.locked = true;
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        assertNull(view.getCurrentSticker());
        assertEquals(200, sticker.getMappedCenterPoint().x, 0.5f);
        view.locked = false;
        view.editable = false;
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        assertNull(view.getCurrentSticker());
        // Neither the locked nor the non-editable state fired any callback.
        assertTrue(calls.isEmpty());
    }
}
