// Stand-in for Google Mobile Ads (play-services-ads): an ad error.
package com.google.android.gms.ads;

public class AdError {
}
