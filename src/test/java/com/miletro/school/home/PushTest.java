/*
 * Checks both halves of a push. First, opening a JPush or MiPush notification starts MainActivity
 * with the raw payload as its "message" extra. Second, MainActivity acts on that extra once it
 * starts. A repair_detail jump opens RecordDetailActivity with the jump value as an int id and
 * type "repair", and the payload's notice_id is marked read on the server. A
 * silence_repeat_location jump posts "locationTime" on the EventBus and starts nothing, and an
 * unknown jump type also starts nothing.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.RecordDetailActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.Users;
import cn.jpush.android.api.JPushInterface;

/**
 * An opened push notification reaches MainActivity as its "message" extra, which follows the
 * pushed jump and marks the pushed notice read.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A repair_detail jump with value "31" and notice id 1001; the tests expect the id 31, the
     * type "repair" and notice 1001 marked read.
     */
    private static final String REPAIR_PUSH = "{\"jump\":{\"jump_type\":\"repair_detail\",\"jump_value\":\"31\"},\"notice_id\":1001}";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The push entry points start activities through this application, so the notification test
     * reads them from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Null when a test never started MainActivity, as in the notification test; the
        // silent-push test also calls this mid-test, and then startMain sets a new controller.
        if (controller != null) {
            // its fragments leave the process-wide EventBus
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() delivers the extra during creation, so any jump has already been followed when this
     * returns.
     */
    private MainActivity startMain(String message) {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("message", message)).setup();
        return controller.get();
    }

    private Intent opened() {
        // Waits first, since a notification handler may start MainActivity only after it returns.
        Tests.await(() -> true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingAJPushOrMiPushNotificationOpensMainWithItsMessage() {
        JPushInterface.notificationOpened(app, REPAIR_PUSH);
        Intent main = opened();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(REPAIR_PUSH, main.getStringExtra("message"));

        MiPushMessage message = new MiPushMessage();
        message.setContent(REPAIR_PUSH);
        // The same payload sent through MiPush must give the same intent that JPush gave.
        MiPushClient.notificationClicked(app, message);
        main = opened();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(REPAIR_PUSH, main.getStringExtra("message"));
    }

    @Test
    public void mainFollowsThePushedJumpAndMarksTheNoticeRead() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        MainActivity main = startMain(REPAIR_PUSH);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The jump_value "31" arrives parsed to the int 31.
        assertEquals(31, detail.getIntExtra("id", 0));
        assertEquals("repair", detail.getStringExtra("type"));
        // Marking the notice read is a server call, so the test waits until the backend reports
        // notice 1001 read for this user.
        Tests.await(() -> Backend.call(() -> Backend.module(HomeModule.class).isNoticeRead(user.getUser_id(), 1001)));
    }

    @Test
    public void aSilentLocationPushAsksForTheLocationAndAnUnknownJumpIsIgnored() {
        Tests.loginAs(Users.PHONE_SIGNED);
        List<String> events = new ArrayList<>();
        // Records the names of events posted while MainActivity starts.
        EventListener listener = (name, data) -> events.add(name);
        EventBus.getInstance().register(listener);
        try {
            MainActivity main = startMain("{\"jump\":{\"jump_type\":\"silence_repeat_location\",\"jump_value\":\"\"}}");
            // The location jump shows up as a locationTime event rather than as a started
            // activity.
            assertTrue(events.contains("locationTime"));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Unregistered in finally, so a failed assert leaves no listener on the process-wide
            // bus for later tests.
            EventBus.getInstance().unregister(listener);
        }
        // Destroys the first MainActivity before the second one starts; the @After call then
        // destroys the second.
        tearDown();

        // An unrecognised jump type starts nothing.
        MainActivity main = startMain("{\"jump\":{\"jump_type\":\"lucky_draw\",\"jump_value\":\"7\"}}");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
