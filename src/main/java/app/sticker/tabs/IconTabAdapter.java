/*
 * Adapter for an icon tab strip that draws one image tab per ViewPager page and switches pages
 * when a tab is tapped. The tab count comes from the pager's own adapter. Each tab's icon is
 * chosen by its position, and the tab at the inherited indicatorPosition is drawn as selected.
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

public class IconTabAdapter extends RecyclerTabLayout.TabAdapter<IconTabAdapter.TabViewHolder> {
    public Context context;
    /**
     * Field initializers run after super(pager) returns, so the inherited viewPager is read here,
     * before the constructor body; the pager must already have its adapter.
     */
    public androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();

    public IconTabAdapter (ViewPager pager, final Context context) {
        super(pager);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One tab per pager page, so tab i stands for page i.
        return pagerAdapter.getCount();
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        // Fixed table from position to icon that follows the pager's page order; for example,
        // position 1 shows R.drawable.emoij and position 12 shows R.drawable.tatoo.
        switch (position) {
            case 0:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.heard));
                break;
            case 1:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.emoij));
                break;
            case 2:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.text));
                break;
            case 3:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.other));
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
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cat));
                break;
            case 8:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cheek));
                break;
            case 9:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.eye));
                break;
            case 10:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.diadem));
                break;
            case 11:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.muscle));
                break;
            case 12:
                holder.imageView.setImageDrawable(context.getDrawable(R.drawable.tatoo));
                break;
        }
        // The selected state is set on every bind, because a recycled holder keeps the state of
        // the tab it showed before.
        holder.imageView.setSelected(position == indicatorPosition);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab uses the same top_tab_view layout, and viewType is ignored.
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_tab_view, parent, false));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TabViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns the holder's current position, so a tap opens the
                    // matching page even after the holder has been rebound.
                    viewPager.setCurrentItem(getAdapterPosition());
                }
            });
        }

    }
}
