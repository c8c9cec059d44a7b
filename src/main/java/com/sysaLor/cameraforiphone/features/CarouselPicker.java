/*
 * Horizontal picker built on ViewPager whose pages are narrower than the view, so several items
 * show side by side. Each item is either an image (DrawableItem) or a colour swatch (TextItem)
 * behind the PickerItem interface. PickerAdapter inflates one view per item and picks which child
 * to show from isImage and getColor. onMeasure sizes the pager to its tallest page and turns the
 * item_width attribute into a negative page margin, while setAdapter keeps every page alive so
 * that all of them are measured.
 */
package com.sysaLor.cameraforiphone.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.List;
import app.util.DensityUtils;

public class CarouselPicker extends ViewPager {
    /**
     * This is the attribute array for obtainStyledAttributes. Index 0 is read as the item width in
     * dp.
     */
    public static final int[] itemWidthAttrs = {R.attr.item_width};
    public Context context;
    public int itemWidth;

    public interface PickerItem {
        Bitmap getBitmap();

        String getColor();

        Drawable getDrawable();

        boolean isImage();
    }

    public static class TextItem implements PickerItem {

        public String color;

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }

        @Override
        public String getColor() {
            return this.color;
        }

        @Override
        public boolean isImage() {
            return false;
        }

        public TextItem(String str) {
            this.color = str;
        }
    }

    public static class DrawableItem implements PickerItem {

        public Drawable drawable;

        public Bitmap bitmap;

        @Override
        public String getColor() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return this.drawable;
        }

        @Override
        public Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public boolean isImage() {
            return true;
        }

        public DrawableItem(Drawable drawable) {
            this.drawable = drawable;
            // The drawable must be a BitmapDrawable. Any other type throws ClassCastException
            // here.
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    public static class PickerAdapter extends PagerAdapter {
        public Context context;

        public List<PickerItem> items;
        public int layoutRes;

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        public PickerAdapter(Context context, List<PickerItem> list, int i) {
            this.context = context;
            this.layoutRes = i;
            this.items = list;
            // A layout id of 0 means no custom layout was given, so the default carousel_picker is
            // used.
            if (this.layoutRes == 0) {
                this.layoutRes = R.layout.carousel_picker;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // The inflated layout must contain views with the ids icon and color.
            View itemView = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
            final View colorView = itemView.findViewById(R.id.color);
            PickerItem item = this.items.get(i);
            imageView.setVisibility(View.VISIBLE);
            // Image items hide the colour view, and colour items hide the icon. An item that is
            // neither keeps the icon visible and leaves the colour view as the layout defines it.
            if (item.isImage()) {
                imageView.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.GONE);
                imageView.setImageDrawable(item.getDrawable());
            } else if (item.getColor() != null) {
                imageView.setVisibility(View.GONE);
                colorView.setVisibility(View.VISIBLE);
                // The colour string must be parseable by Color.parseColor, such as "#FF0000", or
                // this throws IllegalArgumentException.
                colorView.setBackgroundColor(Color.parseColor(item.getColor()));
            }
            // The tag stores the page position as an Integer.
            itemView.setTag(Integer.valueOf(i));
            viewGroup.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int maxH = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unconstrained height so that its natural height is
            // known.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxH) maxH = h;
        }

        // The pager takes exactly the height of the tallest child and ignores the height spec from
        // the parent.
        heightSpec = MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);

        // The negative margin pulls pages together. If the view measures 1080 px and item_width
        // converts to 45 px, the margin is -1035, so each next page starts 45 px after the
        // previous one.
        setPageMargin(-getMeasuredWidth() + DensityUtils.dpToPx(context, itemWidth));
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // All pages stay instantiated, so onMeasure sees every child and the tallest one sets the
        // height.
        setOffscreenPageLimit(adapter.getCount());
    }

    public CarouselPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Turning off child clipping lets neighbouring pages draw outside the bounds of the
        // current page.
        setClipChildren(false);
        setFadingEdgeLength(0);
        TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, itemWidthAttrs, 0, 0);
        // The width defaults to 15 dp when item_width is not set.
        this.itemWidth = typedArray.getInt(0, 15);
        typedArray.recycle();
    }
}
