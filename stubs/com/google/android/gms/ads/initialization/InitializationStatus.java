// Stand-in for Google Mobile Ads (play-services-ads): initialization status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
