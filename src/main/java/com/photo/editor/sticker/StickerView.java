/*
 * Keeps an ordered list of stickers drawn over the layout's children, with the last one on top,
 * and one handled sticker that gets a border and corner icons. A touch down is taken from the
 * children only when it lands on an icon or a sticker. onTouchDown then chooses icon mode,
 * dragging the touched sticker, or deselection; ACTION_MOVE applies a drag, a two-finger zoom and
 * rotate, or an icon move; onTouchUp reports a drag end, click or double tap. downX/downY,
 * downMatrix, midPoint, oldDistance and oldRotation hold the gesture state: they are set on down
 * and read on move.
 */
package com.photo.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** A layout that draws movable stickers over its children. */
public class StickerView extends RelativeLayout {

    /** Union of the callbacks the screens listen to; every method is optional. */
    public interface StickerListener {
        default void onStickerAdded(Sticker sticker) {}
        default void onStickerDeleted(Sticker sticker) {}
        default void onTouchUp(float x, float y) {}
        default void onTouchMove(float x, float y) {}
        default void onTouchDown(float x, float y) {}
        default void onStickerClicked(Sticker sticker) {}
        default void onStickerDragFinished(Sticker sticker) {}
        default void onStickerZoomFinished(Sticker sticker) {}
        default void onStickerTouchedDown(Sticker sticker) {}
        default void onStickerFlipped(Sticker sticker) {}
        default void onStickerDeselected(Sticker sticker) {}
        default void onStickerDragEnd(Sticker sticker) {}
        default void onStickerTouched(Sticker sticker) {}
        default void onStickerReleased(Sticker sticker) {}
        default void showProgress(Sticker sticker) {}
        default void editSticker(Sticker sticker) {}
        default void onMove(float x, float y) {}
        default void hideProgress() {}
        default void onStickerEditRequested(Sticker sticker) {}
        default void onStickerTouchOutside() {}
        default void onTouchDrag(float x, float y) {}
        default void onStickerDoubleTapped(Sticker sticker) {}
        default void onTouchCancel() {}
    }

    /**
     * currentMode decides what ACTION_MOVE does; it goes back to MODE_NONE on up, pointer up and
     * cancel.
     */
    public static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM_WITH_TWO_FINGER = 2, MODE_ICON = 3;
    /**
     * onTouchEvent uses this when no listener is set, so the touch code can call listener methods
     * without null checks; addSticker, flip, delete and edit check for null themselves.
     */
    private static final StickerListener NO_LISTENER = new StickerListener() {};

    /**
     * This is both drawing and hit order: later stickers are drawn on top and are found first by
     * findHandlingSticker.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    public final List<StickerIcon> icons = new ArrayList<>();
    public Sticker handlingSticker;
    /**
     * Updated only when a non-null handled sticker is replaced; deleteCurrentSticker leaves it
     * alone, so it can refer to a removed sticker.
     */
    public Sticker lastHandlingSticker;
    public StickerIcon currentIcon;
    /**
     * locked hides the frame and icons. Both locked and editable == false stop interception and
     * hand touches to the plain layout handling.
     */
    public boolean locked;
    public boolean editable = true;
    public boolean constrained;
    public boolean showIcons = true;
    public StickerListener onStickerOperationListener;
    public int currentMode = MODE_NONE;

    /**
     * The handled sticker's matrix at gesture start. Drags and zooms rebuild from it on every
     * move, so each event applies the total change since the start rather than adding up steps.
     */
    public final Matrix downMatrix = new Matrix();
    public final PointF midPoint = new PointF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * oldDistance and oldRotation are the line length and angle at gesture start, which
     * zoomAndRotate compares against.
     */
    public float downX, downY, oldDistance, oldRotation;
    /**
     * Becomes true once a move goes more than 8 px from the down point; it tells a drag apart from
     * a click in onTouchUp.
     */
    public boolean moved;
    /**
     * The time and sticker of the last click, used for the 300 ms double-tap check.
     */
    public long lastClickTime;
    public Sticker lastClickedSticker;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * The entries are copied into this view's own list, so later changes to the caller's list have
     * no effect here.
     */
    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Returns the live list: callers that change it change what is drawn.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds the sticker centred in the view, makes it the handled one and tells the listener. */
    public StickerView addSticker(Sticker sticker) {
        // Uses the laid-out size; at 0x0, before layout, the matrix stays identity and the sticker
        // sits at the top-left at its own size.
        float w = getWidth(), h = getHeight();
        sticker.matrix.reset();
        if (w > 0 && h > 0) {
            // Fits the sticker to half the view. For example, a 1000x800 view and a 200x100
            // sticker give min(5, 8)/2 = 2.5, and the translate is then (1000-500)/2 = 250 and
            // (800-250)/2 = 275.
            float scale = Math.min(w / sticker.getWidth(), h / sticker.getHeight()) / 2f;
            if (sticker instanceof TextSticker || sticker instanceof CircleSticker) {
                // Text stickers and circle markers can only be shrunk here, never enlarged past
                // their own size.
                scale = Math.min(scale, 1f);
            }
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((w - sticker.getWidth() * scale) / 2f, (h - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        return this;
    }

    public void setHandlingSticker(Sticker sticker) {
        // Setting null never overwrites lastHandlingSticker, so deselecting keeps the last real
        // selection.
        if (handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /** 1 mirrors left-right, 2 top-bottom. */
    public void flipCurrentSticker(int direction) {
        Sticker s = handlingSticker;
        if (s == null) {
            return;
        }
        PointF c = s.getMappedCenterPoint();
        float angle = s.getCurrentAngle();
        s.matrix.postRotate(-angle, c.x, c.y);
        // Any value other than 1, not only 2, takes the top-bottom branch.
        if (direction == 1) {
            s.matrix.postScale(-1, 1, c.x, c.y);
            s.flippedHorizontally = !s.flippedHorizontally;
        } else {
            s.matrix.postScale(1, -1, c.x, c.y);
            s.flippedVertically = !s.flippedVertically;
        }
        s.matrix.postRotate(angle, c.x, c.y);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(s);
        }
        invalidate();
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // An oldDistance of 0 would make zoomAndRotate divide by zero and get an infinite or NaN
        // scale, so the call is skipped.
        if (handlingSticker == null || oldDistance == 0) {
            return;
        }
        // For the zoom icon, the line runs from the sticker's centre (midPoint, set in
        // onTouchDown) to the finger, so moving the finger twice as far from the centre doubles
        // the size.
        zoomAndRotate(midPoint.x, midPoint.y, event.getX(), event.getY());
        invalidate();
    }

    /** From the touch-down matrix, scales and turns the handled sticker about midPoint as the line (x1,y1)-(x2,y2) did. */
    public void zoomAndRotate(float x1, float y1, float x2, float y2) {
        // For example, fingers that start 100 px apart at 0 degrees and are now 150 px apart at 30
        // degrees give scale 1.5 and a 30-degree turn, both applied to downMatrix about midPoint.
        // Callers must make sure handlingSticker is non-null and oldDistance is set.
        float scale = distance(x1, y1, x2, y2) / oldDistance;
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        handlingSticker.matrix.postRotate(rotation(x1, y1, x2, y2) - oldRotation, midPoint.x, midPoint.y);
    }

    /** Centres the handled sticker horizontally. */
    public void alignHorizontally() {
        if (handlingSticker != null) {
            // Moves only along x, by the gap between the view's centre line and the sticker's
            // mapped centre. For example, width 1000 and centre x 300 give +200.
            handlingSticker.matrix.postTranslate(getWidth() / 2f - handlingSticker.getMappedCenterPoint().x, 0);
            invalidate();
        }
    }

    public void editCurrentSticker() {
        Sticker s = handlingSticker;
        // One edit request calls both listener methods, in this order.
        if (s != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerEditRequested(s);
            onStickerOperationListener.editSticker(s);
        }
    }

    public void deleteCurrentSticker() {
        Sticker sticker = handlingSticker;
        // If remove returns false, the handled sticker was no longer in the list; nothing is
        // reported and the selection stays.
        if (sticker == null || !stickers.remove(sticker)) {
            return;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        handlingSticker = null;
        invalidate();
    }

    /** The sticker layer alone (no frame or icons), the size of the view. */
    public Bitmap createStickerBitmap() {
        // max(1, …) keeps createBitmap from rejecting a zero size before layout; the result is
        // then a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawStickerLayer(new Canvas(bitmap));
        return bitmap;
    }

    /** The visible stickers, without frame or icons. */
    public void drawStickerLayer(Canvas canvas) {
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then stickers, so the stickers cover the child views.
        super.dispatchDraw(canvas);
        drawStickerLayer(canvas);
        Sticker s = handlingSticker;
        // The frame and icons are drawn only for a handled sticker while unlocked, and only if it
        // is visible and still in the list.
        if (s == null || locked || !s.visible || !stickers.contains(s)) {
            return;
        }
        float[] p = s.getMappedBoundPoints();
        // The four edges come from the corner array: top is TL-TR, left is TL-BL, right is TR-BR,
        // and bottom is BR-BL.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        if (showIcons) {
            for (StickerIcon icon : shownIcons()) {
                icon.draw(canvas, iconPaint);
            }
        }
    }

    /** The icons of the handled sticker, placed at its corners: EDIT only on text, FLIP not on text, one per corner. */
    public List<StickerIcon> shownIcons() {
        List<StickerIcon> shown = new ArrayList<>();
        Sticker s = handlingSticker;
        if (s == null) {
            return shown;
        }
        float[] p = s.getMappedBoundPoints();
        boolean[] taken = new boolean[4];
        boolean text = s instanceof TextSticker;
        for (StickerIcon icon : icons) {
            int pos = icon.position;
            // Skips positions outside 0-3, corners already taken by an earlier icon, and FLIP or
            // EDIT where the sticker type excludes them, so the order of icons decides which icon
            // gets a corner.
            if (pos < 0 || pos > 3 || taken[pos] || (text && "FLIP".equals(icon.name)) || (!text && "EDIT".equals(icon.name))) {
                continue;
            }
            taken[pos] = true;
            // Setting x, y and matrix here is what places each icon; dispatchDraw and
            // findCurrentIconTouched both call shownIcons, so the positions follow the sticker
            // each time.
            icon.x = p[pos * 2];
            icon.y = p[pos * 2 + 1];
            icon.matrix.reset();
            icon.matrix.postTranslate(icon.x - icon.getWidth() / 2f, icon.y - icon.getHeight() / 2f);
            shown.add(icon);
        }
        return shown;
    }

    /** The icon nearest to the touch-down point, if it is within the icon's radius. */
    public StickerIcon findCurrentIconTouched() {
        StickerIcon nearest = null;
        float best = Float.MAX_VALUE;
        for (StickerIcon icon : shownIcons()) {
            float d = distance(icon.x, icon.y, downX, downY);
            // A hit is within radius + 10 px; with radius 30, a touch 35 px away hits and one 41
            // px away misses. Among overlapping hits, the closest icon wins.
            if (d <= icon.radius + 10 && d < best) {
                nearest = icon;
                best = d;
            }
        }
        return nearest;
    }

    /** The topmost visible sticker under the touch-down point. */
    public Sticker findHandlingSticker() {
        // Walks from the end so that the sticker drawn on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker s = stickers.get(i);
            if (s.visible && s.contains(downX, downY)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is examined. Returning true takes the rest of the gesture away from
        // the children when it starts on an icon or a sticker.
        if (!locked && editable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The point is stored here because findCurrentIconTouched and findHandlingSticker read
            // downX/downY and take no arguments.
            downX = ev.getX();
            downY = ev.getY();
            return (showIcons && findCurrentIconTouched() != null) || findHandlingSticker() != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || !editable) {
            return super.onTouchEvent(event);
        }
        StickerListener listener = onStickerOperationListener != null ? onStickerOperationListener : NO_LISTENER;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event, listener);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger on a handled sticker switches to two-finger zoom. The reference
                // distance, angle and midpoint come from pointers 0 and 1, and the current matrix
                // is saved as the start.
                if (handlingSticker != null && event.getPointerCount() > 1) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingSticker.matrix);
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // An 8 px slop; smaller jitter still counts as a click on up.
                if (distance(downX, downY, x, y) > 8) {
                    moved = true;
                }
                if (currentMode == MODE_DRAG && handlingSticker != null) {
                    // Restores the start matrix, then translates by the total offset. For example,
                    // down at (100,100) and now at (130,90) give +30 and -10.
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        constrainSticker(handlingSticker);
                    }
                } else if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null && event.getPointerCount() > 1) {
                    zoomAndRotate(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                } else if (currentMode == MODE_ICON && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else {
                    // a move that moves no sticker and no icon
                    listener.onTouchMove(x, y);
                }
                // These two run on every move, whichever branch ran above.
                listener.onMove(x, y);
                listener.onTouchDrag(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event, listener);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture: the mode becomes NONE, so the remaining
                // finger does nothing until a new down.
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null) {
                    listener.onStickerZoomFinished(handlingSticker);
                }
                currentMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                currentMode = MODE_NONE;
                listener.onTouchCancel();
                break;
            default:
                break;
        }
        // Every event is consumed while unlocked and editable, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    public void onTouchDown(MotionEvent event, StickerListener listener) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        // Starts as a drag; the code below changes it to MODE_ICON or MODE_NONE.
        currentMode = MODE_DRAG;
        listener.onTouchDown(downX, downY);
        // Icons are hit-tested before stickers, so an icon that overlaps another sticker wins.
        currentIcon = showIcons ? findCurrentIconTouched() : null;
        if (currentIcon != null && handlingSticker != null) {
            currentMode = MODE_ICON;
            // For an icon gesture, the reference line runs from the sticker's centre to the touch
            // point; zoomAndRotateCurrentSticker later measures the centre-to-finger line against
            // it.
            midPoint.set(handlingSticker.getMappedCenterPoint());
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.matrix);
            currentIcon.onActionDown(this, event);
        } else {
            Sticker previous = handlingSticker;
            Sticker touched = findHandlingSticker();
            if (touched != null) {
                setHandlingSticker(touched);
                downMatrix.set(touched.matrix);
                listener.onStickerTouchedDown(touched);
                listener.onStickerTouched(touched);
            } else {
                // Touching empty space deselects. onStickerDeselected fires only if something was
                // selected; onStickerTouchOutside and hideProgress fire either way.
                currentMode = MODE_NONE;
                setHandlingSticker(null);
                if (previous != null) {
                    listener.onStickerDeselected(previous);
                }
                listener.onStickerTouchOutside();
                listener.hideProgress();
            }
        }
        invalidate();
    }

    public void onTouchUp(MotionEvent event, StickerListener listener) {
        float x = event.getX(), y = event.getY();
        listener.onTouchUp(x, y);
        Sticker s = handlingSticker;
        if (currentMode == MODE_ICON && currentIcon != null) {
            currentIcon.onActionUp(this, event);
        } else if (currentMode == MODE_DRAG && s != null) {
            if (moved) {
                listener.onStickerDragFinished(s);
                listener.onStickerDragEnd(s);
            } else {
                // A double tap is the same sticker clicked again less than 300 ms after the last
                // click, by event time: clicks at 1000 and 1250 fire it, clicks at 1000 and 1400
                // do not. Both taps still get the click callbacks.
                long now = event.getEventTime();
                if (s == lastClickedSticker && now - lastClickTime < 300) {
                    listener.onStickerDoubleTapped(s);
                }
                lastClickTime = now;
                lastClickedSticker = s;
                listener.onStickerClicked(s);
                listener.onStickerReleased(s);
                listener.showProgress(s);
            }
        }
        // Reset after every up, so the next gesture starts with no mode or icon.
        currentMode = MODE_NONE;
        currentIcon = null;
        invalidate();
    }

    /** Keeps the sticker's centre inside the view. */
    public void constrainSticker(Sticker sticker) {
        PointF c = sticker.getMappedCenterPoint();
        // Clamps the centre to [0,width] x [0,height] and shifts by the difference; for example,
        // width 500 and centre x 560 give dx -60.
        float dx = Math.max(0, Math.min(getWidth(), c.x)) - c.x;
        float dy = Math.max(0, Math.min(getHeight(), c.y)) - c.y;
        sticker.matrix.postTranslate(dx, dy);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The angle in degrees, from -180 to 180, in screen coordinates where y grows downward.
     */
    public static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
