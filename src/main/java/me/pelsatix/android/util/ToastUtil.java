/*
 * Shows toasts from any thread through one shared Toast. Each overload resolves a resource or
 * format string and ends in the CharSequence-and-duration version. That version posts to the main
 * looper, where the static toast is created once and then updated in place.
 */
package me.pelsatix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls show.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read and written only inside runnables on the main thread.
     */
    private static Toast toast;

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getResources().getText(resId), duration);
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, Object... args) {
        if (context != null) {
            show(context, context.getResources().getString(resId), args);
        }
    }

    public static void show(Context context, String format, Object... args) {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration, Object... args) {
        if (context != null) {
            show(context, context.getResources().getString(resId), duration, args);
        }
    }

    public static void show(Context context, String format, int duration, Object... args) {
        show(context, String.format(format, args), duration);
    }

    public static void show(Context context, final CharSequence text, final int duration) {
        if (context != null) {
            // Uses the application context so the static toast does not hold on to an activity.
            final Context appContext = context.getApplicationContext();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        // Reusing the toast replaces the text it shows instead of queueing another
                        // toast behind it.
                        toast.setText(text);
                        toast.setDuration(duration);
                        toast.show();
                    } else {
                        toast = Toast.makeText(appContext, text, duration);
                        toast.show();
                    }
                }
            });
        }
    }
}
