package c.i.a;

import android.net.Uri;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class w {

    /**
     * Shared by all instances, so getAndIncrement hands out a distinct id for every request, even
     * across threads.
     */
    public static final AtomicInteger a = new AtomicInteger();

    public final s b;
    public final v.b_2 c_4;

    public w(s engine, Uri uri, int resourceId) {
        this.b = engine;
        c_4 = new v.b_2(uri, resourceId, engine.n);
    }

    public final v a(long started) {
        int id = a.getAndIncrement();

        v.b_2 requestBuilder = this.c_4;
        // Building fails fast when e is set but both c and d are zero, as the message states.
        if (requestBuilder.e && requestBuilder.c == 0 && requestBuilder.d == 0) {
            throw new IllegalStateException("Center inside requires calling resize with positive width and height.");
        }
        // A g of 0 is replaced with 2 before it is copied into the request.
        if (requestBuilder.g == 0) {
            requestBuilder.g = 2;
        }
        v request = new v(requestBuilder.a, requestBuilder.b, null, null, requestBuilder.c, requestBuilder.d, false, requestBuilder.e, 0, false, 0.0f, 0.0f, 0.0f, false, false, requestBuilder.f, requestBuilder.g, null);
        request.b = id;
        request.c_4 = started;
        boolean loggingEnabled = b.p;
        if (loggingEnabled) {
            f0.f("Main", "created", request.d(), request.toString());
        }
        Objects.requireNonNull((s$e_2$a) b.d);
        if (request != request) {
            request.b = id;
            request.c_4 = started;
            if (loggingEnabled) {
                f0.f("Main", "changed", request.b(), "into " + request);
            }
        }
        return request;
    }
}
