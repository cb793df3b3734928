/*
 * View helpers for ratio scaling, typed findViewById, one-shot layout callbacks, and view id
 * generation that uses its own counter below API 17.
 */
package me.pelsatix.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View
 */
public class ViewUtil {

    private ViewUtil() {}

    /**
     * Scales target by value/base in double and truncates; scale(1, 3, 100) gives 33.
     */
    public static int scale(int value, int base, int target) {
        // A zero base gives Infinity or NaN, which the cast turns into a limit or 0; for example,
        // scale(5, 0, 10) is Integer.MAX_VALUE.
        return (int) (((double) value / base) * target);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View v, int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) v.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void runOnLayout(final View v, final Runnable runnable) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // Removes itself before running, so the runnable fires only on the first
                    // global layout. The observer is fetched again because the one captured
                    // earlier may no longer be alive.
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                runnable.run();
            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    public static int generateId() {
        if (Build.VERSION.SDK_INT < 17) {
            for (;;) {
                final int result = idGenerator.get();
                int newValue = result + 1;
                // Keeps generated IDs below the range that aapt uses for resource IDs.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0
                // Retries if another thread moved the counter, and returns the old value, so the
                // first call gives 1.
                if (idGenerator.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

}
