/*
 * Shows a swipeable pager of images whose paths and starting position come from the fragment
 * arguments. onCreate builds the path list and a PagerAdapter bound to a Glide request manager
 * tied to this fragment. onCreateView attaches that adapter to the ViewPager and jumps to the
 * starting page, and onDestroy empties the list and detaches the adapter.
 */
package com.sysaLor.cameraforiphone.features.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import core.gallery.app.features.picker.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePagerFragment extends Fragment {
    public ArrayList<String> paths;
    public int currentItem = 0;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.paths = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String[] stringArray = arguments.getStringArray("PATHS");
            this.paths.clear();
            if (stringArray != null) {
                // Copies into a new ArrayList because Arrays.asList returns a fixed-size view,
                // which would reject the clear() in onDestroy.
                this.paths = new ArrayList<>(Arrays.asList(stringArray));
            }
            // Falls back to 0, the first page, when ARG_CURRENT_ITEM is absent.
            this.currentItem = arguments.getInt("ARG_CURRENT_ITEM");
        }
        this.pagerAdapter = new PagerAdapter(Glide.with(this), this.paths);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.__picker_picker_fragment_image_pager, viewGroup, false);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.vp_photos);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentItem);
        // Keeps up to five pages on each side of the current one alive, trading memory for
        // smoother swiping.
        this.viewPager.setOffscreenPageLimit(5);
        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
        this.paths.clear();
        this.paths = null;
        ViewPager pager = this.viewPager;
        if (pager != null) {
            pager.setAdapter(null);
        }
    }

    public void onResume() {
        super.onResume();
    }
}
