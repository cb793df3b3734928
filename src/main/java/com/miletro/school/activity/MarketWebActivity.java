/*
 * Web screen built on NewWebViewActivity. It loads the address in the intent's "uri" extra under
 * the "title" extra's text, and puts a 30 dp action-bar view that closes the screen when tapped.
 * Before loading it sets a cookie "app_user_phone=<phone>" on the address's host for a signed-in
 * user, so that host sees the user's phone number.
 */
package com.miletro.school.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.callback.IntentKeys;
import com.miletro.school.model.UserData;
import com.tbs.x5webview.CookieUtil;

import me.pelsatix.android.util.DisplayUtils;

public class MarketWebActivity extends NewWebViewActivity implements IntentKeys {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This uses the actionBar field set up by the parent, so it must stay after
        // super.onCreate.
        View view = View.inflate(this, R.layout.widget_toolbar_custom_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketWebActivity.this.finish();
            }
        });
        // 30 dp is converted to pixels for the current screen density, making the close view a
        // square of that size.
        int size = (int) DisplayUtils.dpToPx(this,30);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // The "uri" and "title" extras are read from the intent each time this runs, whatever url
        // is passed in.
        Intent intent = getIntent();
        String uriString = intent.getStringExtra("uri");
        String title = intent.getStringExtra("title");
        setTitle(title);
        // The cookie is set before loadUrl so the first request to the host already carries it.
        setPhoneCookie(this, uriString);
        webView.loadUrl(uriString);
    }

    private static void setPhoneCookie(Context context,String uriString){
        // Nothing is set for an empty address, an address without a host such as a relative path,
        // or when no user is stored in the session.
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            UserData userData = UserSession.getInstance().getUser();
            if (!TextUtils.isEmpty(uri.getHost()) && userData != null) {
                String phoneNum = userData.getPhone();
                CookieUtil.setCookie(context, uri.getHost(), "app_user_phone=" + phoneNum);

            }
        }
    }
}
