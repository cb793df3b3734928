/*
 * Runs MainActivity with location permissions granted and drives the shadow LocationManager by
 * hand. A first simulated fix must reach the LocationInfo singleton, which is reset to 0,0
 * beforehand so the value can only come from that fix. After "locationTime" is posted and a second
 * fix is simulated, the main looper clock is advanced in two steps. These show that nothing is
 * reported before 5 s and that the backend then holds the second fix.
 */
package com.miletro.school.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.event.EventBus;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * MainActivity keeps LocationInfo updated (BaiduLocator) and, on "locationTime", takes a fix
 * (AmapLocator) and reports it 5 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Stamped with the current time; PunchTest reuses it for its fixes.
     */
    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide instance between tests.
        Glide.tearDown();
    }

    @Test
    public void locationTimeReportsTheFixFiveSecondsLater() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationInfo.getInstance().setLocation(0, 0);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        shadowOf(locationManager).simulateLocation(fix(30.25, 120.16));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.25, LocationInfo.getInstance().getLocation().first, 1e-9);

        EventBus.getInstance().post("locationTime");
        shadowOf(locationManager).simulateLocation(fix(30.27, 120.15));
        // Virtual time: 4 s of posted work runs, and the report must not have been made yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(locations(user).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The report is polled for rather than asserted at once after the fifth second.
        Tests.await(() -> !locations(user).isEmpty());
        // The last entry is the [latitude, longitude] of the second fix, not the first one, which
        // only updated LocationInfo.
        double[] reported = locations(user).get(locations(user).size() - 1);
        assertEquals(30.27, reported[0], 1e-9);
        assertEquals(120.15, reported[1], 1e-9);
        // Off the app-wide EventBus again, with its pages.
        main.destroy();
    }

    private static List<double[]> locations(UserData user) {
        return Backend.call(() -> Backend.module(HomeModule.class).locations(user.getUser_id()));
    }
}
