/*
 * Tests SMS-code login in MobileLoginActivity and provides helpers the other account tests reuse.
 * open builds the screen from Navigator's intent, code reads what the backend issued for a phone,
 * and enterPhoneAndCode fills in the whole form. A valid code must log in, fire the user events in
 * order, register the push account and alias, and close the screen. Empty fields and a wrong code
 * must be refused without logging in.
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
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.UserData;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Used only for the push-client checks, which take a context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static MobileLoginActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openMobileLogin(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MobileLoginActivity.class, intent).setup().get();
    }

    /**
     * null until a code has been requested for the phone, so the tests use it both to wait for a
     * request and to prove that none was made.
     */
    static String code(String phone) {
        return Backend.call(() -> Backend.users().code(phone));
    }

    /** Types the phone, asks for a code and answers the code the backend sent to that phone. */
    static void enterPhoneAndCode(MobileLoginActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.id_phone_edittext)).setText(phone);
        screen.findViewById(R.id.id_get_code_button).performClick();
        // The click sends its request asynchronously, so the test polls until the backend holds
        // the code before typing it in.
        Tests.await(() -> code(phone) != null);
        ((EditText) screen.findViewById(R.id.id_phone_code_edittext)).setText(code(phone));
    }

    @Test
    public void smsLoginSignsInAndCloses() {
        // Registered before the screen opens so that every event from the login is caught; only
        // the event names are kept.
        List<String> events = new ArrayList<>();
        EventListener listener = (name, data) -> events.add(name);
        EventBus.getInstance().register(listener);
        MobileLoginActivity screen = open();

        enterPhoneAndCode(screen, Users.PHONE_SIGNED);
        TextView codeButton = (TextView) screen.findViewById(R.id.id_get_code_button);
        // The disabled button and the toast show the screen has handled the answer to the code
        // request.
        Tests.await(() -> !codeButton.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.id_login_button).performClick();

        Tests.await(() -> UserSession.getInstance().isLoggedIn());
        // Unregistered before the assertions so later posts cannot change the list and the
        // listener does not outlive the test on the shared bus.
        EventBus.getInstance().unregister(listener);
        UserData user = UserSession.getInstance().getUser();
        assertEquals(Users.PHONE_SIGNED, user.getPhone());
        // An exact list: userUpdate must come before userLogin, and each may fire only once.
        assertEquals(Arrays.asList("userUpdate", "userLogin"), events);
        assertTrue(MiPushClient.getAllUserAccount(app).contains(Users.PHONE_SIGNED));
        assertTrue(MiPushClient.getAllAlias(app).contains(user.getAlias()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() {
        MobileLoginActivity screen = open();

        screen.findViewById(R.id.id_get_code_button).performClick();
        Tests.await(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.id_phone_edittext)).setText(Users.PHONE_SIGNED);
        screen.findViewById(R.id.id_login_button).performClick();
        Tests.await(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the empty-phone click nor the login click without a code caused a code request.
        assertNull(code(Users.PHONE_SIGNED));

        enterPhoneAndCode(screen, Users.PHONE_SIGNED);
        // A code that cannot equal the issued one: 000001 if the real code is 000000, otherwise
        // 000000.
        String wrong = code(Users.PHONE_SIGNED).equals("000000") ? "000001" : "000000";
        ((EditText) screen.findViewById(R.id.id_phone_code_edittext)).setText(wrong);
        screen.findViewById(R.id.id_login_button).performClick();
        Tests.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
    }
}
