package com.miletro.school.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 链接跳转
 */
public class LinkHelper {

    /**
     * 下载更新: hands the package URL to the system (browser or download handler).
     */
    public static void downloadUpdate(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, such as the application context, or
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app can handle the URL.
        context.startActivity(intent);
    }

    /**
     * 打开协议页面, in the in-app web view.
     */
    public static void openProtocolPage(Context context, String url, String title) {
        // Protocol pages and web pages open the same way.
        Navigator.openX5Web(context, url, title);
    }

    /**
     * 打开网页, in the in-app web view.
     */
    public static void openWebPage(Context context, String url, String title) {
        Navigator.openX5Web(context, url, title);
    }
}
