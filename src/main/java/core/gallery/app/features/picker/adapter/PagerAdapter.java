/*
 * Supplies ViewPager pages for a list of image paths, one ImageView per page, each filled by the
 * given Glide RequestManager.
 */
package core.gallery.app.features.picker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * Pages through photo paths full screen, each loaded with Glide.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final RequestManager requestManager;
    public final ArrayList<String> paths;

    public PagerAdapter(RequestManager requestManager, ArrayList<String> paths) {
        this.requestManager = requestManager;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The list is kept as passed, so a change to it needs notifyDataSetChanged before the
        // pager sees it.
        return this.paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is built fresh. The returned ImageView is also the key ViewPager hands back,
        // which is why isViewFromObject compares identity and destroyItem removes that same view.
        ImageView imageView = new ImageView(container.getContext());
        this.requestManager.load(this.paths.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
