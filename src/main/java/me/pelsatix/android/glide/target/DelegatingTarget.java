package me.pelsatix.android.glide.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.o;
import com.bumptech.glide.f.a.p;
import com.bumptech.glide.f.d_2;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * A {@link p} class that forwards to another {@link p}.
 *
 */
public class DelegatingTarget<Z> implements p<Z> {

    /**
     * Every call is forwarded to this target unchanged; subclasses wrap or extend single calls.
     */
    protected final p<Z> target;

    public DelegatingTarget(p<Z> target) {
        this.target = target;
    }

    @Override
    public void a(o request) {
        target.a(request);
    }

    @Override
    public void b(Drawable placeholder) {
        target.b(placeholder);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        target.onLoadFailed(e, errorDrawable);
    }

    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void a(Drawable placeholder) {
        target.a(placeholder);
    }

    /**
     * The request is kept only by the wrapped target, so reads and writes through either object
     * see the same value.
     */
    @Override
    public d_2 a() {
        return target.a();
    }

    @Override
    public void a(d_2 request) {
        target.a(request);
    }

    @Override
    public void g() {
        target.g();
    }

    @Override
    public void h() {
        target.h();
    }

    @Override
    public void i() {
        target.i();
    }
}
