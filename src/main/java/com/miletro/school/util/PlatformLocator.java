package com.miletro.school.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.miletro.school.app.LocationInfo;

import java.util.Date;
import java.util.List;

/**
 * Location through the platform's LocationManager, shared by AmapLocator and BaiduLocator: every
 * fix goes to LocationInfo (position and time). Without a location permission nothing happens.
 */
abstract class PlatformLocator implements LocationListener {

    protected final Context context;
    protected final LocationManager locationManager;

    PlatformLocator(Context context) {
        // The application context keeps a long-lived listener registration from holding an
        // Activity.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    protected boolean hasPermission() {
        // Either permission is enough; with only the coarse one, some providers throw
        // SecurityException, which is caught below.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The enabled provider to listen to: network first (quick, works indoors), then gps, then
     * any other enabled one; null when none is enabled.
     */
    protected String pickProvider() {
        // true returns only enabled providers; the last fallback is whichever of them comes first
        // in this list.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return providers.isEmpty() ? null : providers.get(0);
    }

    /**
     * Stores the newest last-known fix of the enabled providers, if there is one.
     */
    protected void saveLastKnownLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Fix times are compared, so the newest fix wins whichever provider made it.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // a provider that needs the fine permission while only the coarse one is granted
            }
        }
        if (newest != null) {
            saveLocation(newest);
        }
    }

    protected void saveLocation(Location location) {
        LocationInfo info = LocationInfo.getInstance();
        info.setLocation(location.getLatitude(), location.getLongitude());
        // The stored date is the time of saving, not the fix's own time, so a last known fix hours
        // old is stamped with the current time.
        info.setDate(new Date());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called on the main looper that AmapLocator and BaiduLocator register with.
        saveLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Disabling a provider is not acted on; that provider simply stops sending fixes.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }
}
