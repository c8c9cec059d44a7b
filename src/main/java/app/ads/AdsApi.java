package app.ads;

import com.sysaLor.cameraforiphone.Utils.AdsModelClass;

import h.b0.t;

/**
 * Relative path, so it relies on the base URL ending in a slash.
 */
public interface AdsApi {
    @h.b0.f_2("json.php")
    h.d_2<AdsModelClass> fetchAds(@t("package") String packageName);
}
