/*
 * Holds the shared state for showing an Audience Network native ad: the host context, a loading
 * dialog built from it, the ad itself, its container and the inflated ad view.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import app.dialog.LoadingDialog;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class NativeAdActivity extends Activity {

    public Context context;
    public LoadingDialog adLoader;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    public LinearLayout adView;
    public NativeAdLoader nativeLoader = new NativeAdLoader(this);

    public NativeAdActivity(Context context) {
        this.context = context;
        adLoader = new LoadingDialog(context);

    }


}
