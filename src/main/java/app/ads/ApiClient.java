/*
 * Builds one shared Retrofit instance on first use, with a Gson converter, and returns that same
 * instance on every later call.
 */
package app.ads;

import android.util.Base64;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class ApiClient {
    public static Retrofit retrofit = null;


    public static Retrofit getRetrofit() throws UnsupportedEncodingException {
        if (retrofit == null) {
            // The base URL comes from a Base64 literal decoded as UTF-8, which is why the method
            // declares UnsupportedEncodingException.
            byte[] data = Base64.decode("aHR0cHM6Ly9kZXpueXguY29tLw==", Base64.DEFAULT);
            String url = new String(data, "UTF-8");

            // On this machine a setting may point the client at the local ads-config server.
            url = System.getProperty("ads.config.url", url);
            // Retrofit rejects a base URL that does not end in a slash, so an override value must
            // end in one too.
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        }
        return retrofit;

    }
}
