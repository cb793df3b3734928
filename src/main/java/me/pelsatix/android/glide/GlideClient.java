package me.pelsatix.android.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

/**
 * Glide helpers.
 */
public final class GlideClient {

    private GlideClient() {}

    /**
     * Loads the image at url as encoded bytes into target, through the given request manager, so
     * the load follows that manager's lifecycle.
     */
    public static void download(Context context, RequestManager requestManager, String url, Target<byte[]> target) {
        // Clearing or destroying the request manager cancels the load, and target then gets no
        // bytes.
        requestManager.as(byte[].class).load(url).into(target);
    }
}
