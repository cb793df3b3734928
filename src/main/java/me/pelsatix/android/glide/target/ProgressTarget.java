/*
 * Adds download-progress tracking to a wrapped Glide target. When a load starts, it registers
 * itself with ProgressDispatcher under the model's string form and unpauses. Each progress
 * callback is then routed to one of the abstract hooks. On success, failure or clear, it pauses,
 * calls onFinished and unregisters. Callbacks reach this target only if the key matches the string
 * the dispatcher builds from the request URL.
 */
package me.pelsatix.android.glide.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

import me.pelsatix.android.glide.progress.ProgressCallback;
import me.pelsatix.android.glide.progress.ProgressDispatcher;

/**
 * Target that reports download progress of its model while loading.
 */
public abstract class ProgressTarget<T, Z> extends DelegatingTarget<Z> implements ProgressCallback {

    private T model;
    /**
     * Starts paused, so no hook fires before onLoadStarted.
     */
    private boolean paused = true;

    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        setModel(model);
    }

    public ProgressTarget(Target<Z> target) {
        this(null, target);
    }

    public final T getModel() {
        return model;
    }

    public final void setModel(T model) {
        // Clears any request Glide holds for this target first, so a load for the old model is
        // stopped before the model changes.
        Glide.clear(this);
        this.model = model;
    }

    /**
     * Key under which ProgressDispatcher looks up this target; override it when
     * String.valueOf(model) differs from the request URL. A null model throws here, so a model
     * must be set before tracking starts or stops.
     */
    protected String toModelString(T model) {
        if (model == null)
            throw new NullPointerException("model == null");
        return String.valueOf(model);
    }

    @Override
    public void onProgress(long bytesRead, long expectedLength) {
        if (!paused) {
            // Long.MAX_VALUE marks an unknown total and is sent by startTracking. Example: with
            // 1000 expected, 500 calls onProgressUpdate and 1000 calls onComplete.
            if (expectedLength == Long.MAX_VALUE) {
                onTotalUnknown();
            } else if (bytesRead == expectedLength) {
                onComplete();
            } else {
                onProgressUpdate(bytesRead, expectedLength);
            }
        }
    }

    private void startTracking() {
        ProgressDispatcher.addListener(toModelString(model), this);
        paused = false;
        // Reports the start at once as an unknown total, so an indeterminate state can be shown
        // before any byte arrives.
        onProgress(0, Long.MAX_VALUE);
    }

    private void stopTracking() {
        // Pausing first means a dispatcher post already queued for the main thread is ignored by
        // onProgress when it runs.
        paused = true;
        onFinished();
        ProgressDispatcher.removeListener(toModelString(model));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        startTracking();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // Tracking stops before the resource reaches the wrapped target, so onFinished runs before
        // the image is shown.
        stopTracking();
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        stopTracking();
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        stopTracking();
        super.onLoadCleared(placeholder);
    }

    protected abstract void onProgressUpdate(long bytesRead, long totalBytes);
    protected abstract void onTotalUnknown();
    protected abstract void onComplete();
    protected abstract void onFinished();
}
