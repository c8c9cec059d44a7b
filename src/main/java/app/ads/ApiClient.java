package app.ads;

import android.util.Base64;

import e.a0;
import e.w;

import h.n;
import h.r;
import h.v;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class ApiClient {
    public static v retrofit = null;


    /**
     * Lazily builds one shared instance; there is no locking, so two first calls on different
     * threads can each build one.
     */
    public static v getRetrofit() throws UnsupportedEncodingException {
        if (retrofit == null) {
            // The base URL is stored Base64-encoded and decoded at first use; the decoded text
            // must end in a slash or the check below throws.
            byte[] data = Base64.decode("aHR0cHM6Ly9kZXpueXguY29tLw==", Base64.DEFAULT);
            String url = new String(data, "UTF-8");

            // Assembles the client, base URL, converters and call adapters by hand
            r platform = r.a;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            w.a_2 urlBuilder = new w.a_2();
            urlBuilder.c(null, url);
            w baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.g;
            // Rejects a base URL whose last path segment is not empty, so relative paths like
            // "json.php" resolve under it rather than replacing its last segment.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            c.f.d.i gson = new c.f.d.i();
            converterFactories.add(new h.a0.a.a_2(gson));
            a0 client = new a0(new a0.b_2());
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            h.i defaultAdapterFactory = new h.i(callbackExecutor);
            adapterFactories.addAll(platform.b ? Arrays.asList(new h.e_2.a_2[]{h.g_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
            // Capacity is exact: one built-in converter, the supplied factories, plus one when
            // platform.b is set.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
            // The built-in converter goes first so it is tried before the Gson converter and the
            // platform one.
            converters.add(new h.c_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.b ? Collections.singletonList(n.a) : Collections.emptyList());
            // Lists are wrapped unmodifiable so later changes to the local lists cannot alter the
            // cached instance.
            retrofit = new v(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        return retrofit;

    }
}
