package me.pelsatix.android.glide.progress;

import android.content.Context;

import c.e;
import c.z;

import com.bumptech.glide.load.a.d_2;
import com.bumptech.glide.load.c.g;
import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class OkHttpUrlLoader implements StreamModelLoader<g> {

    /**
     * Used by every fetcher this loader creates, so they share one client.
     */
    private final e.a_2 callFactory;

    public OkHttpUrlLoader(e.a_2 client) {
        this.callFactory = client;
    }

    @Override
    public d_2<InputStream> a(g model, int width, int height) {
        return new OkHttpStreamFetcher(callFactory, model);
    }

    public static class Factory implements o<g, InputStream> {
        private static volatile z defaultClient;
        private final z client;

        /**
         * Double-checked locking; the volatile field makes sure other threads see a fully built
         * client.
         */
        private static z getDefaultClient() {
            if( defaultClient == null ) {
                synchronized( Factory.class ) {
                    if( defaultClient == null ) {
                        defaultClient = new z();
                    }
                }
            }
            return defaultClient;
        }

        /**
         * Every factory built with this constructor shares the lazily created default client.
         */
        public Factory() {
            this( getDefaultClient() );
        }

        public Factory( z client ) {
            this.client = client;
        }

        /**
         * Returns a new loader each time, but every loader shares this factory's client.
         */
        public n<g, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
