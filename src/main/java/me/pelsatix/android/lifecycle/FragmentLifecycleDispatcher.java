/*
 * Defines a callback interface with one method per fragment lifecycle event and keeps a list of
 * such callbacks. Each event goes to every callback through the matching dispatch method.
 * Registering and unregistering lock the list, and every dispatch first takes a snapshot and then
 * runs the callbacks outside the lock on the caller's thread. Nothing here tracks or checks the
 * order of events, so callers must invoke the dispatch methods in the fragment's own lifecycle
 * order.
 */
package me.pelsatix.android.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the lifecycle events of DRBaseFragment instances on to the registered callbacks, in
 * registration order.
 */
public final class FragmentLifecycleDispatcher {

    /**
     * One method per lifecycle event of DRBaseFragment.
     */
    public interface FragmentLifecycleCallbacks {
        void onFragmentAttach(Fragment fragment, Activity activity);

        void onFragmentCreate(Fragment fragment, Bundle savedInstanceState);

        // called before the view exists
        void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

        /**
         * Receives the view returned from the fragment's onCreateView, so a callback can look up
         * child views from here on.
         */
        void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState);

        void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState);

        void onFragmentStart(Fragment fragment);

        void onFragmentResume(Fragment fragment);

        void onFragmentPause(Fragment fragment);

        void onFragmentStop(Fragment fragment);

        /**
         * In the Android fragment lifecycle the view can be destroyed and recreated without the
         * fragment being destroyed, for example while it sits on the back stack, so this can come
         * without onFragmentDestroy.
         */
        void onFragmentDestroyView(Fragment fragment);

        void onFragmentDestroy(Fragment fragment);

        void onFragmentDetach(Fragment fragment);

        /**
         * outState is the bundle being saved, so values a callback puts in it come back as
         * savedInstanceState in the create-phase methods.
         */
        void onFragmentSaveInstanceState(Fragment fragment, Bundle outState);
    }

    /**
     * Guarded by its own monitor. Duplicates are allowed, so a callback registered twice hears
     * each event twice.
     */
    private final List<FragmentLifecycleCallbacks> callbacks = new ArrayList<>();

    private FragmentLifecycleDispatcher() {}

    /**
     * The holder class creates the instance on the first call, and class initialization guards
     * concurrent first calls.
     */
    public static FragmentLifecycleDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void registerCallbacks(FragmentLifecycleCallbacks callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallbacks(FragmentLifecycleCallbacks callback) {
        synchronized (callbacks) {
            // remove drops only the first equal entry; removing an unknown callback does nothing.
            callbacks.remove(callback);
        }
    }

    /**
     * A copy is returned so a callback may unregister itself while being called.
     */
    private FragmentLifecycleCallbacks[] collectCallbacks() {
        synchronized (callbacks) {
            return callbacks.toArray(new FragmentLifecycleCallbacks[callbacks.size()]);
        }
    }

    public void dispatchAttach(Fragment fragment, Activity activity) {
        // Runs with the lock released, so a callback may unregister itself or others during the
        // loop without deadlock; the snapshot still includes them for this event.
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentAttach(fragment, activity);
        }
    }

    public void dispatchCreate(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentCreate(fragment, savedInstanceState);
        }
    }

    public void dispatchCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater, container and bundle are passed on as given; callbacks cannot supply the
        // view from here.
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentCreateView(fragment, inflater, container, savedInstanceState);
        }
    }

    public void dispatchViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentViewCreated(fragment, view, savedInstanceState);
        }
    }

    public void dispatchActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentActivityCreated(fragment, savedInstanceState);
        }
    }

    public void dispatchStart(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentStart(fragment);
        }
    }

    public void dispatchResume(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentResume(fragment);
        }
    }

    public void dispatchPause(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentPause(fragment);
        }
    }

    public void dispatchStop(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentStop(fragment);
        }
    }

    public void dispatchDestroyView(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentDestroyView(fragment);
        }
    }

    public void dispatchDestroy(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentDestroy(fragment);
        }
    }

    public void dispatchDetach(Fragment fragment) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentDetach(fragment);
        }
    }

    public void dispatchSaveInstanceState(Fragment fragment, Bundle outState) {
        for (FragmentLifecycleCallbacks callback : collectCallbacks()) {
            callback.onFragmentSaveInstanceState(fragment, outState);
        }
    }

    /**
     * Holds the single dispatcher shared by every caller.
     */
    private static class InstanceHolder {

        private static final FragmentLifecycleDispatcher instance = new FragmentLifecycleDispatcher();
    }
}
