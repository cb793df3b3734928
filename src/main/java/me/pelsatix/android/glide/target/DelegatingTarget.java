/*
 * Passes every Target callback straight to a wrapped Target. A subclass overrides only the
 * callbacks it needs and calls super to keep the wrapped target's behaviour.
 */
package me.pelsatix.android.glide.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A {@link Target} class that forwards to another {@link Target}.
 *
 */
public class DelegatingTarget<Z> implements Target<Z> {

    /**
     * Protected so subclasses can reach the wrapped target directly; it is the one that stores the
     * Request through setRequest.
     */
    protected final Target<Z> target;

    public DelegatingTarget(Target<Z> target) {
        this.target = target;
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        target.getSize(callback);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        target.onLoadFailed(e, errorDrawable);
    }

    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    /**
     * The request lives on the wrapped target, so asking the wrapper or the inner target gives the
     * same request.
     */
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
