package me.pelsatix.android.glide.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards download progress to the callback registered for a URL on the main thread.
 */
public class ProgressDispatcher implements ProgressListener {

    /**
     * Static and shared by all instances and threads, one callback per URL; adding a second
     * callback for a URL replaces the first.
     */
    private static final Map<String, ProgressCallback> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    ProgressDispatcher() {
    }

    public static void addListener(String url, ProgressCallback callback) {
        listeners.put(url, callback);
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    @Override
    public void onProgress(HttpUrl url, final long bytesRead, final long expectedLength, boolean done) {
        // The key is the URL's string form and must match the string ProgressTarget registers
        // under.
        final String key = url.toString();
        final ProgressCallback listener = listeners.get(key);
        if (listener == null)
            return;
        // An unknown length of -1 is always less than or equal to bytesRead, so the entry is
        // removed on the first event.
        if (expectedLength <= bytesRead) {
            listeners.remove(key);
        }
        // The values are captured now and delivered later on the main thread, in posting order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(bytesRead, expectedLength);
            }
        });
    }
}
