// Stand-in for Facebook Audience Network (audience-network-sdk): an ad error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
