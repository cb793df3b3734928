package com.miletro.school.util;

import android.content.Context;
import android.os.Looper;

/**
 * 持续定位: start stores the last known position at once, then keeps LocationInfo updated with a
 * fix at most every minute for as long as the process lives.
 */
public class BaiduLocator extends PlatformLocator {

    /**
     * 60 * 1000 = 60,000 ms between fixes.
     */
    private static final long MIN_INTERVAL_MILLIS = 60 * 1000L;

    /**
     * Set only after the request succeeds, so a start that found no provider or threw can be
     * retried, and a second call after success registers nothing new.
     */
    private boolean started;

    public BaiduLocator(Context context) {
        super(context);
    }

    public void start() {
        if (started || !hasPermission()) {
            return;
        }
        saveLastKnownLocation();
        String provider = pickProvider();
        if (provider != null) {
            try {
                // Distance 0 leaves the interval as the only limit; the interval is a hint to the
                // provider, not a guarantee.
                locationManager.requestLocationUpdates(provider, MIN_INTERVAL_MILLIS, 0, this, Looper.getMainLooper());
                started = true;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
