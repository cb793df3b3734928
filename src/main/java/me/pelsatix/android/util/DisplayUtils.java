package me.pelsatix.android.util;

import android.content.Context;

/**
 * dp to px conversion and screen size, both from the context's display metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {}

    /**
     * Callers cast the result to int; e.g. 5 dp at density 2.0 gives 10.0.
     */
    public static float dpToPx(Context context, float dp) {
        // Density is 1.0 on a baseline screen, so dp and px are equal there.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
