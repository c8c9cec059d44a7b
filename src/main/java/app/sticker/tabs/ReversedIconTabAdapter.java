/*
 * Icon tab strip like IconTabAdapter, but with its icons in another order. It draws one image tab
 * per ViewPager page and takes the count from the pager's adapter. The tab at indicatorPosition is
 * drawn as selected, and a tap moves the pager to that tab's page.
 */
package app.sticker.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.features.sticker.adapter.RecyclerTabLayout;

public class ReversedIconTabAdapter extends RecyclerTabLayout.TabAdapter<ReversedIconTabAdapter.ReversedTabViewHolder> {

    /**
     * This initializer runs after super(pager) returns and before the constructor body, so the
     * inherited viewPager is read here; its adapter must already be set.
     */
    public androidx.viewpager.widget.PagerAdapter pagerAdapter=viewPager.getAdapter();
    public Context context;

    public ReversedIconTabAdapter(ViewPager pager, final Context context) {
        super(pager);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The tab count equals the pager's page count, which keeps tab i paired with page i.
        return pagerAdapter.getCount();
    }

    @Override
    public void onBindViewHolder(ReversedTabViewHolder holder, final int position) {

        // Here position 0 shows R.drawable.cat and position 7 shows R.drawable.heard, while
        // IconTabAdapter shows heard at 0 and cat at 7, so the pager's pages are expected to
        // follow this order.
        switch (position) {
            case 0:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cat));
                break;
            case 1:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cheek));
                break;
            case 2:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.diadem));
                break;
            case 3:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.eye));
                break;
            case 4:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.giddy));
                break;
            case 5:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.glasses));
                break;
            case 6:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.tie));
                break;
            case 7:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.heard));
                break;
            case 8:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.emoij));
                break;
            case 9:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.text));
                break;
            case 10:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.other));
                break;
            case 11:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.muscle));
                break;
            case 12:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.tatoo));
                break;
        }
        // The selected state is reapplied on every bind so that recycled holders do not keep the
        // state of an earlier tab.
        holder.imageView.setSelected(position == indicatorPosition);
    }

    @Override
    public ReversedTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All tabs share the top_tab_view layout, and viewType is ignored.
        return new ReversedTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_tab_view, parent, false));
    }

    public class ReversedTabViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ReversedTabViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap moves the pager to the page at the holder's current adapter position.
                    viewPager.setCurrentItem(getAdapterPosition());
                }
            });
        }

    }
}
