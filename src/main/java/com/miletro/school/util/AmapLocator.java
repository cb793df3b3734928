package com.miletro.school.util;

import android.content.Context;
import android.os.Looper;

/**
 * 单次定位: startLocation stores the last known position at once, then asks for one fresh fix,
 * which replaces it in LocationInfo when it arrives.
 */
public class AmapLocator extends PlatformLocator {

    public AmapLocator(Context context) {
        super(context);
    }

    public void startLocation() {
        // Without permission LocationInfo keeps whatever it already held.
        if (!hasPermission()) {
            return;
        }
        saveLastKnownLocation();
        String provider = pickProvider();
        // With no enabled provider only the last known position gets stored.
        if (provider != null) {
            try {
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
