/*
 * Fetches a Glide image URL as an InputStream over OkHttp. loadData builds a request from the URL
 * and its headers, runs the call synchronously and returns the body stream. cleanup later closes
 * that stream and cancels the stored call. cancel only raises a flag, which loadData checks once
 * the response has arrived, so cleanup is where the call itself is cancelled.
 */
package me.pelsatix.android.glide.progress;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final GlideUrl url;
    private final Call.Factory client;
    private InputStream stream;
    /**
     * Written by loadData and read by cleanup, which may run on another thread, hence volatile,
     * like the cancelled flag.
     */
    private volatile Call call;
    private volatile boolean cancelled;

    public Object loadAsObject(Priority priority) throws Exception {
        return loadData(priority);
    }

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    /**
     * An IOException is printed and thrown on, so a failed load is reported to the caller.
     */
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        // Every header on the GlideUrl is copied; addHeader keeps repeated names rather than
        // replacing them.
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        try {
            call = client.newCall(request);
            // execute blocks until the response headers arrive; the body is not read here.
            Response response = call.execute();
            // The response body is closed on both paths that give it up.
            if (cancelled) {
                response.body().close();
                return null;
            }
            // Any code outside 200 to 299, such as 404, becomes an IOException whose message
            // carries the response description.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            // The stream stays open; the caller reads it and cleanup closes it.
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignored
            }
        }
        if (call != null) {
            call.cancel();
        }
    }

    public String getUrl() {
        return url.toStringUrl();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
