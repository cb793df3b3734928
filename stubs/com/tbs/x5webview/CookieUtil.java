// Stand-in for CookieUtil of the com.tbs.x5webview wrapper (a private module around Tencent's X5
// WebView kernel, not available as a package), written over the system android.webkit.CookieManager.
package com.tbs.x5webview;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    private CookieUtil() {
    }

    /**
     * Sets a cookie such as "name=value" for the host (e.g. "m.example.com") and writes it to
     * storage, so the next page loaded from that host sends it.
     */
    public static void setCookie(Context context, String host, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // CookieManager takes a URL; a bare host gets a scheme. A cookie without the Secure
        // attribute is sent over http and https alike.
        String url = host.contains("://") ? host : "http://" + host;
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
