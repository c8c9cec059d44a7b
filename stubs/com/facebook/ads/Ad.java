// Stand-in for Facebook Audience Network (audience-network-sdk): an ad.
package com.facebook.ads;

public interface Ad {
}
