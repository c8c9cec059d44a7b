// Stand-in for Facebook Audience Network (audience-network-sdk): a banner view that stays empty (no fill).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No listener is set, so a no-fill answer leaves the banner empty. */
    public void loadAd() {
    }
}
