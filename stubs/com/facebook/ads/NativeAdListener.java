// Stand-in for Facebook Audience Network (audience-network-sdk): native ad events.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
