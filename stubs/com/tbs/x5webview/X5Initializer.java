// Stand-in for X5Initializer of the com.tbs.x5webview wrapper (a private module around Tencent's X5
// WebView kernel, not available as a package). The stand-ins of this package use the system
// android.webkit WebView, which needs no kernel set-up, so init does nothing.
package com.tbs.x5webview;

import android.content.Context;

public class X5Initializer {

    private X5Initializer() {
    }

    public static void init(Context context) {
    }
}
