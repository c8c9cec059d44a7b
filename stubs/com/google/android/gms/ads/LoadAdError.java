// Stand-in for Google Mobile Ads (play-services-ads): a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
