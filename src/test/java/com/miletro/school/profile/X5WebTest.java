package com.miletro.school.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.miletro.school.R;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.model.JumpData;
import com.miletro.school.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen shows the URL it is given under its title, or the page's own title when it is
 * given none; back walks the page history.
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
        // The first back steps back within the page history and leaves the screen open.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals("http://campus.example/text-template/dormitory", view.getUrl());
        // With no history left, back finishes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aWebJumpWithoutATitleShowsThePagesTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.handleJump(app, new JumpData("web", "http://campus.example/text-template/rules"));
        X5WebActivity web = Robolectric.buildActivity(X5WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = (WebView) web.findViewById(R.id.id_webView);
        assertEquals("http://campus.example/text-template/rules", shadowOf(view).getLastLoadedUrl());
        // Given no title, the title stays empty until the page reports its own.
        assertEquals("", web.titleView.getText().toString());

        // the loaded page's <title>, as the web view reports it (Robolectric's loads no page)
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "宿舍管理规定");
        assertEquals("宿舍管理规定", web.titleView.getText().toString());
    }
}
