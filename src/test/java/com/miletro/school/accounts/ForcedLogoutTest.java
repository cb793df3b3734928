/*
 * Signs a user in, then ends all of that user's sessions on the backend while the app still holds
 * its auth. Opening MainActivity must then clear the local session and the push account and start
 * the SMS login with both CLEAR_TOP and SINGLE_TOP. Logging in again through that screen must
 * produce an auth that resolves to the same user.
 */
package com.miletro.school.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Users;

/**
 * A session the server has ended: its answer USER_NOT_LOGIN logs the app out
 * (HttpPresenter.logoutIfNotLogin) and lands on the SMS login, where the user signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void endedSessionLogsOutToSmsLoginWhichSignsInAgain() {
        Application app = RuntimeEnvironment.getApplication();
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // Precondition: the login registered the phone as a push account, so its absence later
        // shows that the logout removed it.
        assertTrue(MiPushClient.getAllUserAccount(app).contains(Users.PHONE_SIGNED));
        Backend.call(() -> {
            Backend.users().logoutAll(Backend.users().byId(user.getUser_id()));
            return null;
        });

        // Opening MainActivity makes the app talk to the server with the ended session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Tests.await(() -> !UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getUser());
        assertFalse(MiPushClient.getAllUserAccount(app).contains(Users.PHONE_SIGNED));
        Intent login = null;
        // Drains every intent MainActivity started and keeps the last one aimed at
        // MobileLoginActivity; if none was started, login stays null and the flag check below
        // throws.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (MobileLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login = next;
            }
        }
        // Masking with both flags requires both to be set while ignoring any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                login.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        MobileLoginActivity screen = Robolectric.buildActivity(MobileLoginActivity.class, login).setup().get();
        MobileLoginTest.enterPhoneAndCode(screen, Users.PHONE_SIGNED);
        screen.findViewById(com.miletro.school.R.id.id_login_button).performClick();
        Tests.await(screen::isFinishing);
        String auth = UserSession.getInstance().getAuth();
        // The fresh auth must map back to the original user id, so the second sign-in did not
        // create another account.
        assertEquals(user.getUser_id(), (int) Backend.call(() -> Backend.users().byAuth(auth).id));
    }
}
