package me.pelsatix.android.glide.progress;

/**
 * Receives the download progress of one URL from ProgressDispatcher, on the main thread.
 */
public interface ProgressCallback {

    /**
     * expectedLength is -1 when the length is unknown.
     */
    void onProgress(long bytesRead, long expectedLength);
}
