package com.miletro.school.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.miletro.school.R;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen shows the URL it is given under its title; back walks the page history.
 */
@RunWith(RobolectricTestRunner.class)
public class X5WebTest {

    @Test
    public void showsThePageUnderItsTitleAndBackWalksThePageHistory() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openX5Web(app, "http://campus.example/text-template/dormitory", "宿舍协议");
        X5WebActivity web = Robolectric.buildActivity(X5WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = (WebView) web.findViewById(R.id.id_webView);
        assertEquals("http://campus.example/text-template/dormitory", shadowOf(view).getLastLoadedUrl());
        assertEquals("宿舍协议", web.titleView.getText().toString());

        // the page, then a link followed in it (the history a web view keeps), then back twice
        shadowOf(view).pushEntryToHistory("http://campus.example/text-template/dormitory");
        view.loadUrl("http://campus.example/text-template/rules");
        shadowOf(view).pushEntryToHistory("http://campus.example/text-template/rules");
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals("http://campus.example/text-template/dormitory", view.getUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
