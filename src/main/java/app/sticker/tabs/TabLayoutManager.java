/*
 * Linear layout manager whose horizontal scrolling the owning tab layout can switch on or off
 * through its scrollEnabled flag.
 */
package app.sticker.tabs;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaLor.cameraforiphone.features.sticker.adapter.RecyclerTabLayout;

public class TabLayoutManager extends LinearLayoutManager {

    public final RecyclerTabLayout tabLayout;

    public TabLayoutManager(RecyclerTabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
    }

    // Scrolling follows the tab layout's own setting
    @Override
    public boolean canScrollHorizontally() {
        // The flag is read on every check, so changing it takes effect without replacing the
        // manager.
        return tabLayout.scrollEnabled;
    }
}
