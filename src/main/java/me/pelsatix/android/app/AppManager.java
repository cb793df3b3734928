package me.pelsatix.android.app;

import android.os.Process;

import me.pelsatix.android.stack.ActivityStack;

/**
 * App-wide actions.
 */
public final class AppManager {

    private AppManager() {}

    public static AppManager getInstance() {
        // The holder class creates the instance lazily and thread-safely on first use.
        return InstanceHolder.instance;
    }

    /**
     * Finishes every activity on the ActivityStack, then ends the process.
     */
    public void exitApp() {
        // Finishing comes first so every stacked activity is told to finish before the process
        // ends.
        ActivityStack.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }

    private static class InstanceHolder {

        private static final AppManager instance = new AppManager();
    }
}
