package me.pelsatix.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process helpers.
 */
public final class ProcessUtils {

    private ProcessUtils() {}

    /**
     * The main process is the one named after the package; other processes (push services and the
     * like) carry a ":suffix".
     */
    public static boolean isMainProcess(Context context) {
        // A process whose name cannot be found counts as not the main process.
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as no match.
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Null when the current pid is not in the list.
        return null;
    }
}
