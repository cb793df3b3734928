/*
 * Receives the running byte count, total length and end flag for one URL's download.
 */
package me.pelsatix.android.glide.progress;

import okhttp3.HttpUrl;

public interface ProgressListener {

    void onProgress(HttpUrl url, long bytesRead, long expectedLength, boolean done);
}
