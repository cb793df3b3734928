/*
 * Connects OkHttp to Glide's stream loading. Factory holds one OkHttpClient and builds loaders
 * around it, and each loader creates one OkHttpStreamFetcher per GlideUrl request, all sharing
 * that client.
 */
package me.pelsatix.android.glide.progress;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class OkHttpUrlLoader implements StreamModelLoader<GlideUrl> {

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(callFactory, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * One lazily created client shared by every Factory built with the no-argument
         * constructor.
         */
        private static volatile OkHttpClient defaultClient;
        private final OkHttpClient client;

        /**
         * Double-checked locking: the volatile read skips the lock once the client exists, and the
         * second check inside the lock stops two threads from each creating a client.
         */
        private static OkHttpClient getDefaultClient() {
            if( defaultClient == null ) {
                synchronized( Factory.class ) {
                    if( defaultClient == null ) {
                        defaultClient = new OkHttpClient();
                    }
                }
            }
            return defaultClient;
        }

        /**
         * Uses the shared default client, so all such factories reuse one client.
         */
        public Factory() {
            this( getDefaultClient() );
        }

        public Factory( OkHttpClient client ) {
            this.client = client;
        }

        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * The client is not shut down here, since other factories may share it.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
