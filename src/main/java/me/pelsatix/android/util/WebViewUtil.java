package me.pelsatix.android.util;

import android.content.res.Resources;
import android.webkit.WebView;

/**
 * A set of utility methods useful when dealing with Android WebViews
 */
public class WebViewUtil {

    /**
     * Loads the contents of raw html resource into
     * the WebView.
     *
     * @param rawResId ID of the raw html file to load
     */
    public static void loadRawHtml(WebView webView, int rawResId) {
        Resources resources = webView.getContext().getResources();
        String html = StreamUtils.readUtf8String(resources.openRawResource(rawResId));
        webView.loadDataWithBaseURL(null, flattenNewlines(html), "text/html", "utf-8", null);
    }

    /**
     * Newlines are replaced with spaces before loading into the WebView.
     */
    private static String flattenNewlines(String string) {
        return string.replace("\n", " ");
    }
}
