/*
 * Animator callback that, on every frame, passes the animator's current float value to scrollToTab
 * for one fixed tab position.
 */
package app.sticker.tabs;

import android.animation.ValueAnimator;

import com.sysaLor.cameraforiphone.features.sticker.adapter.RecyclerTabLayout;

public class TabAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final RecyclerTabLayout layout;
    public final int position;

    public TabAnimatorListener(RecyclerTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast fails.
        layout.scrollToTab(position, (Float) animator.getAnimatedValue(), true);
    }
}
