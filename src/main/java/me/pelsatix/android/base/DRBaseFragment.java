/*
 * Base support fragment that logs each lifecycle callback under the subclass's class name and
 * reports most callbacks to the FragmentLifecycleDispatcher singleton. It also offers shortcuts to
 * services of the host activity. In most callbacks logging comes before the superclass call and
 * dispatch after it; onCreateView instead dispatches before asking the superclass for its view.
 * The activity field is set in onAttach and cleared in onDetach, while the helper methods read
 * getActivity() on every call, so getters return null and the other helpers do nothing when the
 * fragment is not attached.
 */
package me.pelsatix.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.pelsatix.android.lifecycle.FragmentLifecycleDispatcher;
import me.pelsatix.android.log.Logger;

public class DRBaseFragment extends Fragment {

    // 日志TAG
    protected String logTag = "BaseFragment";

    // Activity
    protected Activity activity;

    public DRBaseFragment() {
        // getClass() already resolves to the concrete subclass inside the base constructor, so
        // every subclass logs under its own simple name from its first callback on.
        logTag = getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.log(logTag, "onAttach");
        super.onAttach(activity);
        // Kept as a direct reference to the host for subclasses until onDetach clears it.
        this.activity = activity;
        FragmentLifecycleDispatcher.getInstance().dispatchAttach(this, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().dispatchCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(logTag, "onCreateView");
        FragmentLifecycleDispatcher.getInstance().dispatchCreateView(this, inflater, container, savedInstanceState);
        // The dispatcher is told before the view exists; the support Fragment's default returns
        // null, so a subclass that does not override this shows no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log(logTag, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().dispatchViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.log(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().dispatchActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.log(logTag, "onStart");
        super.onStart();
        FragmentLifecycleDispatcher.getInstance().dispatchStart(this);
    }

    @Override
    public void onResume() {
        Logger.log(logTag, "onResume");
        super.onResume();
        FragmentLifecycleDispatcher.getInstance().dispatchResume(this);
    }

    @Override
    public void onPause() {
        Logger.log(logTag, "onPause");
        super.onPause();
        FragmentLifecycleDispatcher.getInstance().dispatchPause(this);
    }

    @Override
    public void onStop() {
        Logger.log(logTag, "onStop");
        super.onStop();
        FragmentLifecycleDispatcher.getInstance().dispatchStop(this);
    }

    @Override
    public void onDestroyView() {
        Logger.log(logTag, "onDestroyView");
        super.onDestroyView();
        FragmentLifecycleDispatcher.getInstance().dispatchDestroyView(this);
    }

    @Override
    public void onDestroy() {
        Logger.log(logTag, "onDestroy");
        super.onDestroy();
        FragmentLifecycleDispatcher.getInstance().dispatchDestroy(this);
    }

    @Override
    public void onDetach() {
        Logger.log(logTag, "onDetach");
        // Cleared before super.onDetach so the field never points at a host the fragment has left,
        // and the old activity is not held by this fragment.
        this.activity = null;
        super.onDetach();
        FragmentLifecycleDispatcher.getInstance().dispatchDetach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        FragmentLifecycleDispatcher.getInstance().dispatchSaveInstanceState(this, outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.log(logTag, "setUserVisibleHint:" + isVisibleToUser);
        // Logged with the flag value, for example "setUserVisibleHint:true", and not reported to
        // the dispatcher.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Like every helper below, asks getActivity() at call time rather than reading the activity
     * field, and returns null when the fragment is not attached, so callers must check the result.
     */
    public Application getApplication() {
        final Activity activity = getActivity();
        return activity != null ? activity.getApplication() : null;
    }

    public ContentResolver getContentResolver() {
        final Activity activity = getActivity();
        return activity != null ? activity.getContentResolver() : null;
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        final Activity activity = getActivity();
        return activity != null ? activity.getSharedPreferences(name, mode) : null;
    }

    public Object getSystemService(String name) {
        final Activity activity = getActivity();
        return activity != null ? activity.getSystemService(name) : null;
    }

    /**
     * Registers with the host's LocalBroadcastManager, so only in-process broadcasts sent through
     * that manager arrive; when not attached the call is skipped and the receiver stays
     * unregistered.
     */
    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        }
    }

    /**
     * Does nothing when detached, so it must run while the fragment still has a host for the
     * receiver to be removed.
     */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Starts the service through the host activity; with no host the intent is dropped without
     * error.
     */
    public void startService(Intent intent) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.startService(intent);
        }
    }

    public void stopService(Intent intent) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.stopService(intent);
        }
    }

    /**
     * Shows or hides the host window's indeterminate progress indicator; has no effect when the
     * fragment is not attached.
     */
    public void setProgressIndeterminate(boolean indeterminate){
        final Activity activity = getActivity();
        if(activity != null){
            activity.setProgressBarIndeterminateVisibility(indeterminate);
        }
    }
}
