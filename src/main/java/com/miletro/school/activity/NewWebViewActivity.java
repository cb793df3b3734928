package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;

/**
 * Web page screen: shows the "uri" extra under the "title" extra, or under the page's own title
 * when that extra is empty. Back walks the page history before leaving the screen.
 */
public class NewWebViewActivity extends BaseToolBarActivity {

    protected ActionBar actionBar;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        actionBar = getSupportActionBar();

        webView = (WebView) findViewById(R.id.id_webView);
        // JavaScript and DOM storage are on for the pages this screen shows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this web view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reads the extra on each title change. The page's own title is used only when no
                // "title" extra was given.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    setTitle(title);
                }
            }
        });

        Intent intent = getIntent();
        // May be null or empty. In that case the page title replaces it once onReceivedTitle
        // fires.
        setTitle(intent.getStringExtra("title"));
        loadUrl(intent.getStringExtra("uri"));
    }

    /**
     * Subclasses may override this to change how the URL is loaded.
     */
    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
