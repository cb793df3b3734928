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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * Starts the stand-in backend once (per JVM and class loader) on 127.0.0.1:8380, the app's
 * R.string.base_url, and re-seeds its state before each test; after each test the app's
 * UserSession (a process-wide singleton) is logged out, so every test starts as a guest:
 * {@code @Rule public BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {

    /** How long to wait for the port while another test run on this machine holds it. */
    private static final long PORT_WAIT_MS = 180_000;

    /**
     * The test's requests (subscriptions on RxJava's io scheduler) whose answers are not yet posted
     * to the main looper.
     */
    private static volatile AtomicInteger inFlight = new AtomicInteger();

    /**
     * Tests.await reads this between runs of the main looper.
     */
    static int inFlight() {
        return inFlight.get();
    }

    @Override
    protected void before() throws Throwable {
        // Each test gets a new counter. A worker carries the counter it was created with, so
        // requests of an earlier test that end late cannot lower this one.
        AtomicInteger counter = new AtomicInteger();
        inFlight = counter;
        // Every io worker counts as one request until it is unsubscribed.
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return new Counted(io.createWorker(), counter);
            }
        });
        // This is also false when another sandbox's server holds the port. start() then stops that
        // server and takes over.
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
            // These are private field names read by reflection. Renaming either field fails every
            // test here.
            Field listeners = EventBus.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(EventBus.getInstance())).clear();
            Field location = LocationInfo.class.getDeclaredField("location");
            location.setAccessible(true);
            location.set(LocationInfo.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the answers still on their way are dropped with the main looper's queue after the test,
        // once posted: later they would reach the next test
        long deadline = System.currentTimeMillis() + 10_000;
        while (inFlight() > 0) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("requests of the test still unanswered after 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void start() throws InterruptedException {
        // The start is retried once a second for up to 180 s, then the last bind failure is
        // rethrown.
        long deadline = System.currentTimeMillis() + PORT_WAIT_MS;
        while (true) {
            try {
                // Backend.start throws UncheckedIOException when the port cannot be bound.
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

    /**
     * The worker of a subscription on the io scheduler: counted until the subscription ends (its
     * answer posted) or is cancelled.
     */
    private static final class Counted extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        private final AtomicInteger counter;
        private final AtomicBoolean ended = new AtomicBoolean();

        Counted(Scheduler.Worker worker, AtomicInteger counter) {
            this.worker = worker;
            this.counter = counter;
            // The count starts when the worker is created, before anything is scheduled on it.
            counter.incrementAndGet();
        }

        @Override
        public Subscription schedule(Action0 action) {
            // Scheduling passes straight through; only the worker's lifetime is counted.
            return worker.schedule(action);
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            return worker.schedule(action, delay, unit);
        }

        @Override
        public void unsubscribe() {
            worker.unsubscribe();
            // A second unsubscribe does not decrement again, so the count never goes below the
            // live workers.
            if (ended.compareAndSet(false, true)) {
                counter.decrementAndGet();
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }
}
