/*
 * ViewPager adapter for the sticker picker in the image editor. It has thirteen pages, one per
 * sticker tab. Each page is a freshly inflated four-column grid whose StickerAdapter is filled
 * from DensityUtils's sticker list for that tab. The page view itself is the object the pager
 * tracks, and it is removed again when the page is destroyed.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.tabs.StickerAdapter;

import app.util.DensityUtils;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public class StickerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Used both as the inflation context and as the handler passed to every StickerAdapter.
     */
    public final EditImageActivity activity;

    public StickerPagerAdapter(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public int getCount() {
        // Page count; must match the cases in instantiateItem, or extra pages show an empty grid.
        return 13;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Pages are the inflated views returned by instantiateItem, so removal is by that same object.
        container.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Equality here is identity, since instantiateItem returns the very view it adds.
        return view.equals(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        StickerAdapter adapter;
        // Inflating with a null parent and attachToRoot false defers attachment until addView
        // below, so the page is added to the container only once.
        View inflate = LayoutInflater.from(activity.getBaseContext())
                .inflate(R.layout.sticker_items, null, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv);
        // The fixed-size flag lets the grid skip relayouts caused only by adapter content changes.
        recyclerView.setHasFixedSize(true);
        // Four columns per row; for example, a tab with 10 stickers fills rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity.getApplicationContext(), 4));
        // Each position picks its own DensityUtils sticker list; the position is also passed to
        // StickerAdapter as its tab index. A position without a case leaves the grid with no
        // adapter.
        switch (i) {

            case 0: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab0(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 1: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab1(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 2: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab2(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 3: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab3(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 4: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab4(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 5: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab5(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 6: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab6(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 7: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab7(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 8: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab8(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 9: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab9(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 10: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab10(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 11: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab11(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }

            case 12: {
                adapter = new StickerAdapter(this.activity.getApplicationContext(), DensityUtils.stickersForTab12(), i, activity);
                recyclerView.setAdapter(adapter);
                break;
            }
        }
        // A page must be added to the container before it is returned, or the pager has nothing to
        // show for that position.
        container.addView(inflate);
        return inflate;
    }
}
