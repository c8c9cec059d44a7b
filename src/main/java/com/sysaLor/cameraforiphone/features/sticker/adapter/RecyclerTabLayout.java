/*
 * Listens to the pager: each scroll frame centres the current tab and shifts the indicator by the
 * scroll offset, while a selection made with the pager idle runs a short animation instead. The
 * strip keeps indicatorPosition and indicatorOffset for drawing, and the adapter keeps its own
 * indicatorPosition, the tab that counts as current, which changes once a drag passes
 * positionThreshold.
 */
package com.sysaLor.cameraforiphone.features.sticker.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sticker.tabs.TabAnimatorListener;
import app.sticker.tabs.TabLayoutManager;

/** A horizontal strip of tabs that follows a ViewPager and underlines the current page's tab. */
public class RecyclerTabLayout extends RecyclerView {

    /** Adapter of the tab strip; tabs are the pages of viewPager. */
    public abstract static class TabAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public final ViewPager viewPager;
        /**
         * The tab marked as current; scrollToTab updates it and rebinds all tabs when it changes.
         */
        public int indicatorPosition;

        public TabAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }

    public boolean scrollEnabled = true;
    public TabAdapter<?> adapter;
    public ViewPager viewPager;
    public final LinearLayoutManager layoutManager;
    public float positionThreshold = 0.6f;
    public int indicatorPosition;
    public float indicatorOffset;
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;
    public final Paint indicatorPaint = new Paint();

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Makes sure onDraw runs, since the indicator is drawn there.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
        layoutManager = new TabLayoutManager(this, context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // No item animator, so rebinding every tab on each change of current tab plays no change
        // animation.
        setItemAnimator(null);
    }

    public void setUpWithAdapter(TabAdapter<?> adapter) {
        this.adapter = adapter;
        this.viewPager = adapter.viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollToTab(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // Only a selection made with the pager idle is animated here; during a drag or
                // settle, onPageScrolled already moves the strip.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE && indicatorPosition != position) {
                    startAnimation(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        setAdapter(adapter);
        // Places the strip on the pager's current page at once.
        scrollToTab(viewPager.getCurrentItem(), 0, false);
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    /** Animates the strip to the tab; each frame goes through TabAnimatorListener. */
    public void startAnimation(int position) {
        // The value runs from +1 when moving to a lower tab, otherwise from -1, down to 0 over 200
        // ms.
        ValueAnimator animator = ValueAnimator.ofFloat(position < indicatorPosition ? 1f : -1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new TabAnimatorListener(this, position));
        animator.start();
    }

    /** Scrolls so the tab is centred; past the threshold the indicator moves to the neighbour tab. */
    public void scrollToTab(int position, float positionOffset, boolean fitIndicator) {
        int target = position;
        // With the default threshold 0.6, position 2 and offset 0.7 make tab 3 current, while
        // offset 0.5 keeps tab 2.
        if (positionOffset >= positionThreshold) {
            target = position + 1;
        } else if (positionOffset <= -positionThreshold) {
            target = position - 1;
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Clamped to the tabs that exist; with no adapter the count is 0 and the target becomes 0.
        target = Math.max(0, Math.min(target, count - 1));
        View tab = layoutManager.findViewByPosition(position);
        int tabWidth = tab == null ? 0 : tab.getWidth();
        // Centres the tab and shifts it by the scroll fraction: in a 1000 px strip with 200 px
        // tabs, offset 0.5 puts it at 400 - 100 = 300 px from the left. A tab not laid out yet
        // counts as 0 wide.
        layoutManager.scrollToPositionWithOffset(position, (int) ((getWidth() - tabWidth) / 2f - positionOffset * tabWidth));
        if (adapter != null && adapter.indicatorPosition != target) {
            adapter.indicatorPosition = target;
            // Every tab is rebound so both the old and the new current tab update.
            adapter.notifyDataSetChanged();
        }
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = layoutManager.findViewByPosition(indicatorPosition);
        if (tab != null) {
            // The 6 px high indicator is one tab wide and slides by the same fraction of a tab as
            // the pager, e.g. half a tab at offset 0.5.
            float left = tab.getLeft() + indicatorOffset * tab.getWidth();
            canvas.drawRect(left, getHeight() - 6, left + tab.getWidth(), getHeight(), indicatorPaint);
        }
    }
}
