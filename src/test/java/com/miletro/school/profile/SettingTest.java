/*
 * Exercises SettingActivity, opened each time through Navigator.openSetting from the application
 * context, with the resulting intent handed to Screens. The tests cover the version label and
 * cache size, and clearing the cache directory. They check that logout clears the session, the
 * stored user and the web cookies while Mine's header reverts to the guest text. They also switch
 * the base URL between the environment_urls entries, proving the move with a loopback HttpServer
 * bound to the second URL's port that records request paths.
 */
package com.miletro.school.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.SettingActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.fragment.MineFragment;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Users;

/**
 * Settings: version, cache size and clearing, logout, and the environment switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * A new rule instance comes with each test object, since JUnit creates one object per test
     * method.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Robolectric's application for the running test; its cache directory, preferences and shadow
     * intents are used throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        // Destroys Main and Settings, newest first, and tears Glide down.
        screens.destroyAll();
    }

    private SettingActivity openSetting() {
        // Navigator starts the screen from the application, so the intent is taken from the
        // application's shadow rather than from an activity.
        Navigator.openSetting(app);
        return screens.start(SettingActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static String text(SettingActivity setting, int id) {
        // Precondition: the view with that id must be a TextView, or the cast fails.
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionAndTheCacheSizeAndClearTheCache() throws IOException {
        Tests.loginAs(Users.PHONE_SIGNED);
        File dir = new File(app.getCacheDir(), "images");
        // mkdirs returns false when the directory already exists, so this also asserts that the
        // cache starts without it.
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1.tmp"))) {
            // Exactly 3072 bytes: 3072 / 1024 = 3.0, which is why the label must read 3.0K.
            out.write(new byte[3072]);
        }
        SettingActivity setting = openSetting();
        assertEquals("v1.0", text(setting, R.id.id_remark_textView));
        assertEquals("3.0K", text(setting, R.id.id_cache_textView));

        // Clearing reports the freed size in the toast, resets the label to 0K and deletes the
        // images directory. The cache directory itself must survive as a directory.
        UserDetailTest.click(setting.findViewById(R.id.id_clear_cache));
        assertEquals("已清除缓存3.0K", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(setting, R.id.id_cache_textView));
        assertFalse(dir.exists());
        assertTrue(app.getCacheDir().isDirectory());
    }

    @Test
    public void loggingOutEndsTheSessionsAndMineShowsTheGuestHeader() {
        Tests.loginAs(Users.PHONE_SIGNED);
        MainActivity main = screens.start(MainActivity.class, null);
        MineFragment mine = UserDetailTest.startMine(main);
        // Waits for the fixture user's nickname in Mine's header, so the later guest header shows
        // the effect of logout rather than a header never filled.
        Tests.await(() -> "林晓雨".equals(UserDetailTest.headerName(mine)));
        // Plants a cookie for the campus host so the logout can be shown to remove web cookies
        // too.
        CookieManager.getInstance().setCookie("http://campus.example", "app_user_phone=" + Users.PHONE_SIGNED);

        SettingActivity setting = openSetting();
        UserDetailTest.click(setting.findViewById(R.id.id_logout_textView));
        // Logout finishes Settings and clears the session, the stored user and the cookie. Mine's
        // header, still alive behind it, must switch to the guest text.
        assertTrue(setting.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(AppPreferences.getUser(app));
        assertNull(CookieManager.getInstance().getCookie("http://campus.example"));
        assertEquals("登录/注册", UserDetailTest.headerName(mine));
    }

    @Test
    public void theChosenEnvironmentIsWhereTheAppsRequestsGo() throws IOException {
        // The default base URL before any switch is the first entry of environment_urls.
        String[] urls = app.getResources().getStringArray(R.array.environment_urls);
        assertEquals(urls[0], AppPreferences.getBaseUrl(app));
        // the second environment: a server that records the paths asked for
        List<String> paths = new CopyOnWriteArrayList<>();
        // Binding loopback at the port parsed from the second URL makes requests sent to that
        // environment land here; a backlog of 0 means the system default.
        HttpServer second = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(urls[1]).getPort()), 0);
        // Each path is recorded and answered 404 with no body, the -1 length; the test only needs
        // to know that a request arrived.
        second.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        second.start();
        try {
            Tests.loginAs(Users.PHONE_SIGNED);
            MainActivity main = screens.start(MainActivity.class, null);
            UserDetailTest.startMine(main);
            Tests.await(() -> true);
            // With the default environment nothing may reach the second server, even after Main
            // and Mine have loaded.
            assertTrue(paths.isEmpty());

            SettingActivity setting = openSetting();
            UserDetailTest.click(setting.findViewById(R.id.id_switch_textView));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The chooser lists two environments with the current one, index 0, checked.
            assertEquals(2, dialog.getListView().getCount());
            assertEquals(0, dialog.getListView().getCheckedItemPosition());
            // Choosing item 1 stores urls[1] as the base URL, relabels the switch and closes
            // Settings.
            shadowOf(dialog).clickOnItem(1);
            assertEquals(urls[1], AppPreferences.getBaseUrl(app));
            assertEquals("测试环境", text(setting, R.id.id_switch_textView));
            assertTrue(setting.isFinishing());

            // "switch": Main shows its first tab and Home reloads, from the second environment
            Tests.await(() -> !paths.isEmpty());
            // Main's pager must be back on its first tab after the switch.
            assertEquals(0, ((ViewPager) main.findViewById(R.id.id_viewPager)).getCurrentItem());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            second.stop(0);
        }
    }
}
