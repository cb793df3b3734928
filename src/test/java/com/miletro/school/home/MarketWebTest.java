/*
 * Logs in a user with a phone, taps the mall tab of MainActivity and checks that the started
 * intent names MarketWebActivity. That same intent then builds MarketWebActivity itself. Its
 * WebView must load the mall index, and the CookieManager must hold an app_user_phone cookie
 * carrying the logged-in phone for that URL.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MarketWebActivity;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Users;

/**
 * The H5 mall opens in MarketWebActivity, which tells the mall the user's phone by a cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWebTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theMallButtonOpensTheMallWithThePhoneCookie() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab starts a separate activity, which is read back from the shadow's queue of
        // started activities.
        main.get().findViewById(R.id.id_tab_web_market_textView).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // its fragments leave the process-wide EventBus
        main.pause().stop().destroy();
        // This is checked only after MainActivity is destroyed, so even a failed assert leaves no
        // registered fragments behind.
        assertEquals(MarketWebActivity.class.getName(), intent.getComponent().getClassName());

        MarketWebActivity activity = Robolectric.buildActivity(MarketWebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.id_webView);
        // getLastLoadedUrl comes from Robolectric's WebView shadow, which records loadUrl calls
        // without fetching anything.
        assertEquals("http://mall.example/wm/index", shadowOf(webView).getLastLoadedUrl());
        // getCookie returns every cookie for the URL joined into one string, so contains finds the
        // phone cookie among any others.
        assertTrue(CookieManager.getInstance().getCookie("http://mall.example/wm/index")
                .contains("app_user_phone=" + user.getPhone()));
    }
}
