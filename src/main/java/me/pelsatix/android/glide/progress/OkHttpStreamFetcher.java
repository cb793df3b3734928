package me.pelsatix.android.glide.progress;

import c.ac;
import c.ae;
import c.e;

import com.bumptech.glide.j;
import com.bumptech.glide.load.a.d_2;
import com.bumptech.glide.load.c.g;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpStreamFetcher implements d_2<InputStream> {

    private final g url;
    private final e.a_2 client;
    private InputStream stream;
    private volatile e call;
    private volatile boolean cancelled;

    public Object loadAsObject(j priority) throws Exception {
        return loadData(priority);
    }

    public OkHttpStreamFetcher(e.a_2 client, g url) {
        this.client = client;
        this.url = url;
    }

    /**
     * An IOException is printed and thrown on, so a failed load is reported to the caller.
     */
    public InputStream loadData(j priority) throws Exception {
        ac.a_2 requestBuilder = new ac.a_2().a(url.b());
        for (Map.Entry<String, String> headerEntry : url.c().entrySet()) {
            requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
        }
        ac request = requestBuilder.d();
        try {
            call = client.a(request);
            // Runs synchronously on the calling thread; cancellation is checked only after the
            // response has arrived.
            ae response = call.b();
            // The response body is closed on both paths that give it up.
            if (cancelled) {
                response.h().close();
                return null;
            }
            if (!response.d()) {
                response.h().close();
                throw new IOException("Unexpected code " + response);
            }
            stream = response.h().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return stream;
    }

    @Override
    public void b() {
        // The stream is closed before the call is cancelled; either may still be null if loading
        // failed early.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignored
            }
        }
        if (call != null) {
            call.c();
        }
    }

    public String getUrl() {
        return url.b();
    }

    @Override
    public void c() {
        // Only sets the flag; a call already in progress keeps running until loadData checks it.
        cancelled = true;
    }
}
