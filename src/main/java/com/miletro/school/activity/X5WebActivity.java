package com.miletro.school.activity;

/**
 * Web page screen, opened by Navigator.openX5Web with the extras "uri" and "title" (String): the
 * page is shown in the web view under the title, and back walks the page history before leaving
 * the screen, as NewWebViewActivity does (the com.tbs.x5webview stand-in runs on the system
 * android.webkit WebView that it uses).
 */
public class X5WebActivity extends NewWebViewActivity {
}
