/*
 * Gates activity registration and method tracing behind one flag fixed at construction. When
 * enabled, watch and forget add and remove activities in ActivityStack, and unwatch also finishes
 * the activity. Start and stop wrap Android method tracing with the given trace name. When
 * disabled, every call does nothing.
 */
package me.pelsatix.android.stack;

import android.app.Activity;
import android.os.Debug;

public class DebugTracer {
    private boolean enabled;

    public DebugTracer(boolean enabled) {
        this.enabled = enabled;
    }

    public void watchActivity(Activity activity) {
        if (enabled) {
            // Registers the activity with the process-wide ActivityStack.
            ActivityStack.getInstance().push(activity);
        }
    }

    public void unwatchActivity(Activity activity) {
        if (enabled) {
            ActivityStack.getInstance().finishActivity(activity);
        }
    }

    public void forgetActivity(Activity activity) {
        if (enabled) {
            ActivityStack.getInstance().remove(activity);
        }
    }

    public void startTracing(String tag) {
        if (enabled) {
            Debug.startMethodTracing(tag);
        }
    }

    public void stopTracing() {
        if (enabled) {
            Debug.stopMethodTracing();
        }
    }
}
