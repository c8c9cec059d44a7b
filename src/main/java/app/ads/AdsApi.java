/*
 * Retrofit endpoint that fetches the ads configuration for a given package name.
 */
package app.ads;

import com.sysaLor.cameraforiphone.Utils.AdsModelClass;

import retrofit2.http.Query;

public interface AdsApi {
    @retrofit2.http.GET("json.php")
    retrofit2.Call<AdsModelClass> fetchAds(@Query("package") String packageName);
}
