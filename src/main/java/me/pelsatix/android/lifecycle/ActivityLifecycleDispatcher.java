/*
 * Keeps a list of Application.ActivityLifecycleCallbacks and forwards each activity event to all
 * of them. Events reach the callbacks only through the dispatch methods here, not through
 * Application registration. Registering and unregistering lock the list. Each dispatch first takes
 * a snapshot of the list and then calls the callbacks outside the lock, so a callback registered
 * during a dispatch first hears the next event.
 */
package me.pelsatix.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the lifecycle events of DRBaseActivity instances on to the registered callbacks, in
 * registration order.
 */
public final class ActivityLifecycleDispatcher {

    /**
     * Guarded by its own monitor. Duplicates are allowed, so a callback registered twice is called
     * twice for each event.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    private ActivityLifecycleDispatcher() {}

    /**
     * The holder class creates the instance on the first call, and class initialization guards
     * concurrent first calls.
     */
    public static ActivityLifecycleDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void registerCallbacks(Application.ActivityLifecycleCallbacks callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallbacks(Application.ActivityLifecycleCallbacks callback) {
        synchronized (callbacks) {
            // remove drops only the first equal entry; removing a callback that is not registered
            // does nothing.
            callbacks.remove(callback);
        }
    }

    /**
     * A copy is returned so a callback may unregister itself while being called.
     */
    private Application.ActivityLifecycleCallbacks[] collectCallbacks() {
        synchronized (callbacks) {
            return callbacks.toArray(new Application.ActivityLifecycleCallbacks[callbacks.size()]);
        }
    }

    public void dispatchCreate(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            // The callbacks run on the caller's thread with the lock released, so a callback may
            // register or unregister without deadlock.
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    public void dispatchStart(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivityStarted(activity);
        }
    }

    public void dispatchResume(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivityResumed(activity);
        }
    }

    public void dispatchPause(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivityPaused(activity);
        }
    }

    public void dispatchStop(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivityStopped(activity);
        }
    }

    public void dispatchSaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    public void dispatchDestroy(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : collectCallbacks()) {
            callback.onActivityDestroyed(activity);
        }
    }

    private static class InstanceHolder {

        private static final ActivityLifecycleDispatcher instance = new ActivityLifecycleDispatcher();
    }
}
