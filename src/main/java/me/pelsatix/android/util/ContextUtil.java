/*
 * Static helpers that unwrap a context to its activity, make sure a directory exists under
 * StorageUtil's base directory, sum up a throwable in one line, and show or hide the soft keyboard
 * through InputMethodManager.
 */
package me.pelsatix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import me.pelsatix.android.storage.StorageUtil;

/**
 * Context Util
 *
 * find the activity behind a context
 * create folder
 * format stack trace
 *
 */
public final class ContextUtil {

    private ContextUtil() {}

    public static boolean isEmpty(@NonNull CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Follows getBaseContext through nested wrappers until it finds an Activity. It returns null
     * once it reaches a context that is not a ContextWrapper.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static File getDir(@NonNull Context context, @NonNull String path) {
        File file = new File(StorageUtil.getBaseDir(context), path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        return file;
    }

    public static String formatStackTrace(Throwable tr) {
        StackTraceElement[] ste = tr.getStackTrace();
        // The last element is the outermost caller, not the throw site, and the trace needs at
        // least one frame.
        StackTraceElement last = ste[ste.length-1];
        return last.getFileName() + ":" + last.getLineNumber() + ":" +
                last.getMethodName() + " " + tr.getMessage();
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a toggle that would hide the keyboard does not hide it if it was
        // shown with SHOW_FORCED.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(final View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard after the delay, as hideSoftInput does; a hidden keyboard stays hidden.
     */
    public static void hideSoftInputDelayed(final View view, long delayMillis) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs on the view's UI thread once the delay ends, so the window token is
                // read only at that point.
                hideSoftInput(view);
            }
        }, delayMillis);
    }



}
