/*
 * Process-wide registry of open activities, created lazily through a holder class on the first
 * getInstance call. Activities are pushed on top and removed by identity. The finish methods call
 * finish on them and drop them from the registry.
 */
package me.pelsatix.android.stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public final class ActivityStack {

    private Stack<Activity> activities;

    private ActivityStack() {
        activities = new Stack<>();
    }

    public void push(Activity activity) {
        this.activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public Activity top() {
        // Throws NoSuchElementException when no activity is registered; finishTop does the same.
        return activities.lastElement();
    }

    /**
     * finish top
     */
    public void finishTop() {
        finishActivity(activities.lastElement());
    }

    public void finishActivitiesOf(Class<?> cls) {
        // iterate over a copy since finishActivity removes from the stack
        for (Activity activity : new ArrayList<>(activities)) {
            // Only an exact class match counts, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * finish all activity
     */
    public void finishAll() {
        // Finishes activities by index over a fixed size, then clears them in one step, so nothing
        // is removed while the loop runs.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static ActivityStack instance = new ActivityStack();
    }
}
