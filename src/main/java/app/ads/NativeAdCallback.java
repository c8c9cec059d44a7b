/*
 * Listener for an Audience Network native ad that renders the ad into the host activity. Both load
 * and error close the activity's loading dialog. On load it checks that the ad is the activity's
 * current nativeAd and inflates native_ad_layout into native_ad_container. It then fills the text
 * views and registers the media, icon, title and call-to-action views with the SDK. All state is
 * read from and written back to the NativeAdActivity fields, and that activity's context must be
 * an Activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdCallback implements NativeAdListener {
    public final NativeAdActivity activity;

    public NativeAdCallback(NativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("ContentValues", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adLoader.dismissDialog();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adLoader.dismissDialog();

        // Ignores a callback for any ad other than the current nativeAd, such as one that a newer
        // request has replaced, so only the current ad is rendered.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // Removes any earlier interaction registration before the new view is registered below.
        activity.nativeAd.unregisterView();

        activity.adContainer = (NativeAdLayout) ((Activity) activity.context).findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(activity.context);
        activity.adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, activity.adContainer, false);
        // Inflated with attachToRoot false and added explicitly, so it is attached once.
        // The view of an earlier load is removed first, so ad layouts do not pile up.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);

        LinearLayout adChoicesContainer = activity.adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built against the outer NativeAdLayout and placed first in its own
        // container. That container is cleared beforehand, so only one AdChoices view appears.
        AdOptionsView adOptionsView = new AdOptionsView(activity.context, activity.nativeAd, activity.adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = activity.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // When there is no call to action, the button becomes INVISIBLE rather than GONE, so it
        // still takes up its space in the layout.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());


        FrameLayout frmMedia = activity.adView.findViewById(R.id.frm_media);

        // The media frame gets a listener of its own; the SDK handles clicks only on the views
        // registered below.
        frmMedia.setOnClickListener(new MediaClickListener(activity));

        // Only the title and the call-to-action button become clickable for the ad; the body and
        // social context text are not included.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // nativeAdMedia and nativeAdIcon are passed as the media and icon views, so the SDK fills
        // them with the ad's assets.
        activity.nativeAd.registerViewForInteraction(activity.adView, nativeAdMedia, nativeAdIcon, clickableViews);
        Log.d("ContentValues", "Native ad is loaded and ready to be displayed!");

    }


    @Override
    public void onAdClicked(Ad ad) {
        Log.d("ContentValues", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("ContentValues", "Native ad impression logged!");
    }
}
