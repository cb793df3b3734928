/*
 * Fragment that owns a LocalActivityManager and drives it from its own lifecycle, passing create,
 * resume, pause, stop and destroy to the manager. Pause and destroy also carry the host activity's
 * finishing flag. The manager's state is nested in the fragment's bundle under one key and handed
 * back to the manager on recreation.
 */
package me.pelsatix.android.base;

import android.app.LocalActivityManager;
import android.os.Bundle;

public abstract class LocalActivityManagerFragment extends DRBaseStackFragment {

    private static final String STATE_KEY = "LocalActivityManagerFragment";

    private LocalActivityManager activityManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start; on recreation only the nested bundle written by
        // onSaveInstanceState is passed on.
        Bundle state = savedInstanceState != null ? savedInstanceState.getBundle(STATE_KEY) : null;
        // Created after super.onCreate so the manager exists before subclasses need it in
        // onCreateView.
        activityManager = new LocalActivityManager(getActivity(), true);
        activityManager.dispatchCreate(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityManager.dispatchDestroy(getActivity().isFinishing());
    }

    @Override
    public void onPause() {
        super.onPause();
        activityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under STATE_KEY so onCreate can find exactly this bundle again.
        outState.putBundle(STATE_KEY, activityManager.saveInstanceState());
    }

    @Override
    public void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

    protected LocalActivityManager getActivityManager() {
        return activityManager;
    }
}
