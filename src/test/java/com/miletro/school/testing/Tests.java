package com.miletro.school.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.UserData;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Users;

/**
 * Helpers for tests that run the app against the stand-in backend (see BackendRule).
 */
public final class Tests {

    /** The longest await() waits. */
    private static final long AWAIT_MS = 10_000;

    /**
     * Only static helpers; the class has no instances.
     */
    private Tests() {
    }

    /**
     * Logs the user of that phone in without the login screen: the backend issues a fresh auth for
     * it (creating the user, with password Users.PASSWORD, when the phone has none) and the app's
     * UserSession takes the answer as a login would. Seeded phones: Users.PHONE_SIGNED,
     * Users.PHONE_UNSIGNED, Users.PHONE_NO_PASSWORD.
     */
    public static UserData loginAs(String phone) {
        // This runs on the server thread, so the users store does not change in the middle of a
        // request.
        JSONObject json = Backend.call(() -> {
            Users users = Backend.users();
            Users.User user = users.byPhone(phone);
            if (user == null) {
                user = users.create(phone, Users.PASSWORD, phone);
            }
            return users.json(user, users.login(user));
        });
        // The JSON round trip turns the backend's answer into UserData the way an API response
        // would be parsed.
        UserData user = JSON.parseObject(json.toJSONString(), UserData.class);
        UserSession.getInstance().updateUser(user);
        return user;
    }

    /**
     * Runs the main looper until every request in flight is answered (answers of the backend arrive
     * from RxJava's io threads) and the condition holds, failing after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + AWAIT_MS;
        while (true) {
            // the condition may hold before an answer still on its way changes the screen
            boolean answered = BackendRule.inFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            // In-flight must be zero both before and after the idle. That way any answer that
            // arrived was already run by this idle before the condition is read.
            if (answered && BackendRule.inFlight() == 0 && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // AWAIT_MS / 1000 gives 10 in the message.
                throw new AssertionError("condition not met within " + AWAIT_MS / 1000 + " s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
