// Stand-in for WebSessionHelper of the com.tbs.x5webview wrapper (a private module around Tencent's
// X5 WebView kernel, not available as a package), written over the system android.webkit classes.
package com.tbs.x5webview;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

public class WebSessionHelper {

    private WebSessionHelper() {
    }

    /**
     * Ends the web session: removes all cookies and the pages' Web Storage data (localStorage,
     * databases), so web pages no longer know the user.
     */
    public static void clear(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
            syncManager.sync();
        }
        WebStorage.getInstance().deleteAllData();
    }
}
