/*
 * Lazily created singleton holding a date and a latitude/longitude pair. The nested holder class
 * builds the single instance on the first getInstance call.
 */
package com.miletro.school.app;

import android.support.v4.util.Pair;

import java.util.Date;

public class LocationInfo {

    private Date date;
    private Pair<Double, Double> location;

    private LocationInfo() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLocation(double latitude, double longitude) {
        location = Pair.create(latitude, longitude);
    }

    public Pair<Double, Double> getLocation() {
        if (location == null) {
            // Returns (0.0, 0.0) until setLocation is called, and otherwise a fresh Pair, so
            // callers never receive null or the stored object.
            return Pair.create(0.0d, 0.0d);
        }

        return Pair.create(location.first, location.second);
    }

    public static LocationInfo getInstance() {
        return LocationHolder.instance;
    }

    private static class LocationHolder {

        private static LocationInfo instance = new LocationInfo();
    }
}
