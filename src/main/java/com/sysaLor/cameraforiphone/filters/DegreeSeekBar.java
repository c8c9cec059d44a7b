/*
 * Keeps currentDegrees clamped to the range, draws one tick per degree placed by its distance from
 * the current value, and turns drags into whole-degree steps. The listener hears only when a drag
 * ends, with the final value.
 */
package com.sysaLor.cameraforiphone.filters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler of degrees between a minimum and a maximum; a horizontal drag scrolls it (10 px a degree)
 * and reports to the ScrollListener.
 */
public class DegreeSeekBar extends View {
    private static final float PX_PER_DEGREE = 10;

    public interface ScrollListener {
        void onScrollEnd(int degrees);
    }

    private int minDegrees = -45, maxDegrees = 45, currentDegrees;
    private float lastX;
    private ScrollListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Re-clamps the current value to the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    public void setScrollingListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f, y = getHeight() * 0.6f;
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = centre + (d - currentDegrees) * PX_PER_DEGREE;
            // Ticks on multiples of 5, negatives included, are twice as tall; the current value
            // always sits at the centre.
            canvas.drawLine(x, y, x, y - (d % 5 == 0 ? 16 : 8), paint);
        }
        canvas.drawText(currentDegrees + "°", centre, getHeight() * 0.95f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value. From lastX 100, a move to 73 gives 2 steps and
                // leaves lastX at 80, so the leftover 7 px count toward the next step; truncation
                // toward zero does the same for right drags.
                int steps = (int) ((lastX - event.getX()) / PX_PER_DEGREE);
                if (steps != 0) {
                    lastX -= steps * PX_PER_DEGREE;
                    // Past either end the value stays clamped while lastX still moves on.
                    setCurrentDegrees(currentDegrees + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd(currentDegrees);
                return true;
        }
        // Other actions are not consumed.
        return false;
    }
}
