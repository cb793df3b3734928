/*
 * Applies the theme's standard activity open or close transition to an activity through
 * overridePendingTransition. Both public methods look up the theme's window animation style, then
 * read the enter and exit animations from that style.
 */
package me.pelsatix.android.util;

import android.app.Activity;
import android.content.res.TypedArray;

public class ActivityTransition {

    private static final int[] openAnimAttrs = {android.R.attr.activityOpenEnterAnimation,
            android.R.attr.activityOpenExitAnimation};
    private static final int[] closeAnimAttrs = {android.R.attr.activityCloseEnterAnimation,
            android.R.attr.activityCloseExitAnimation};

    /**
     * Throws so that the class cannot be created, even through reflection.
     */
    private ActivityTransition() {
        throw new AssertionError();
    }

    public static void applyCloseAnimation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowAnimationStyle});
        int id = a.getResourceId(0, 0);
        a.recycle();
        // Reads from the style found above. Index 0 is enter and 1 is exit, in closeAnimAttrs
        // order, and an unset attribute yields 0, which means no animation.
        a = activity.obtainStyledAttributes(id, closeAnimAttrs);
        int enter = a.getResourceId(0, 0);
        int exit = a.getResourceId(1, 0);
        a.recycle();
        activity.overridePendingTransition(enter, exit);
    }

    public static void applyOpenAnimation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int id = a.getResourceId(0, 0);
        a.recycle();
        a = activity.obtainStyledAttributes(id, openAnimAttrs);
        int enterAnim = a.getResourceId(0, 0);
        int exitAnim = a.getResourceId(1, 0);
        a.recycle();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
