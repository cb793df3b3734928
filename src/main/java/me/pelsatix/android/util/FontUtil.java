/*
 * Loads typefaces from asset paths and applies them to text views. Every lookup goes through a
 * static cache keyed by path, so later calls reuse the first Typeface created for that path.
 */
package me.pelsatix.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {

    private static final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>(4);

    public static Typeface getTypeface(String path, View view) {
        return getTypeface(path, view.getContext());
    }

    public static Typeface getTypeface(String path, Context context) {
        // Entries are never removed, so a typeface stays loaded for the life of the process.
        Typeface typeface = typefaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }

    public static <V extends TextView> V applyTypeface(String path, V view) {
        if (view != null) {
            view.setTypeface(getTypeface(path, view));
        }
        return view;
    }

    public static void applyTypeface(String path, TextView... views) {
        if (views != null && views.length != 0) {
            // The typeface is loaded with the first view's context and shared by every view. A
            // null or empty array does nothing.
            Typeface typeface = getTypeface(path, views[0]);
            for (TextView view : views) {
                view.setTypeface(typeface);
            }
        }
    }


}
