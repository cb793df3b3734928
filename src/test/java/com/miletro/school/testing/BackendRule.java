package com.miletro.school.testing;

import com.miletro.school.app.LocationInfo;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import static org.robolectric.Shadows.shadowOf;

import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

/**
 * Starts the stand-in backend once (per JVM and class loader) on 127.0.0.1:8380, the app's
 * R.string.base_url, and re-seeds its state before each test; after each test the app's
 * UserSession (a process-wide singleton) is logged out, so every test starts as a guest:
 * {@code @Rule public BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {

    /** How long to wait for the port while another test run on this machine holds it. */
    private static final long PORT_WAIT_MS = 180_000;

    @Override
    protected void before() throws Throwable {
        if (!Backend.isRunning()) {
            start();
        }
        Backend.reset();
    }

    @Override
    protected void after() {
        // ButterKnife's click debouncing is re-enabled by a post to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().logout();
        }
        // process-wide singletons outlive the test: screens left undestroyed stay registered on the
        // bus, and a location fix would choose the next test's depot
        try {
            Field listeners = EventBus.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(EventBus.getInstance())).clear();
            Field location = LocationInfo.class.getDeclaredField("location");
            location.setAccessible(true);
            location.set(LocationInfo.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void start() throws InterruptedException {
        long deadline = System.currentTimeMillis() + PORT_WAIT_MS;
        while (true) {
            try {
                Backend.start(Backend.DEFAULT_PORT);
                return;
            } catch (UncheckedIOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }
}
