/*
 * Covers password login in LoginActivity. Reached from the SMS login with a redirect, a correct
 * login logs the user in, closes both login screens and opens the redirect in X5WebActivity. Empty
 * fields, and then a wrong password, are refused with toasts; for the wrong password the progress
 * dialog is shown and then dismissed, and no screen is started.
 */
package com.miletro.school.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.miletro.school.R;
import com.miletro.school.activity.LoginActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Carried as the "data" extra through both login screens and expected back as the web screen's
     * "uri" extra; only the round trip matters, not the value.
     */
    private static final String REDIRECT = "http://campus.example/activity/1";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the screen from the intent Navigator started on the application, as the app would
     * open it.
     */
    private static LoginActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openLogin(app, null);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills both fields and taps login; callers wait for the outcome because the check is
     * asynchronous.
     */
    private static void login(LoginActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.id_phone_edittext)).setText(phone);
        ((EditText) screen.findViewById(R.id.id_password_edittext)).setText(password);
        screen.findViewById(R.id.id_login_button).performClick();
    }

    @Test
    public void passwordLoginFromSmsLoginOpensTheRedirectAndClosesBoth() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openMobileLoginWithData(app, REDIRECT);
        MobileLoginActivity mobileLogin = Robolectric.buildActivity(MobileLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Switching to password login must forward the redirect, as the next assertion checks.
        mobileLogin.findViewById(R.id.id_password_login_textView).performClick();
        Intent loginIntent = shadowOf(mobileLogin).getNextStartedActivity();
        assertEquals(REDIRECT, loginIntent.getStringExtra("data"));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

        login(screen, Users.PHONE_SIGNED, Users.PASSWORD);

        // Waiting until the screen finishes covers the asynchronous login; by then the session and
        // the web intent must be in place.
        Tests.await(screen::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(Users.PHONE_SIGNED, UserSession.getInstance().getUser().getPhone());
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(REDIRECT, web.getStringExtra("uri"));
        // The SMS screen closes as well, although only the password screen did the login.
        assertTrue(mobileLogin.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity screen = open();

        login(screen, "", "");
        Tests.await(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        login(screen, Users.PHONE_SIGNED, "");
        Tests.await(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));

        login(screen, Users.PHONE_SIGNED, "wrong-password");
        // Checked straight after the click: the dialog is up while the request runs and is gone
        // once the error toast has appeared.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Tests.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
        // No screen was started after the failed attempts.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
