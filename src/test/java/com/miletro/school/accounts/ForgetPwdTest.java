/*
 * Drives ForgetPwdActivity through the two pages of its ViewFlipper: child 0 takes the phone and
 * the SMS code, child 1 the new password twice. The first test checks that a mismatched
 * confirmation is refused, then that a matching pair ends the session, starts MainActivity and is
 * stored on the backend. The second checks that an empty phone, a missing code and a wrong code
 * keep the screen on child 0 and leave the password unchanged.
 */
package com.miletro.school.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.miletro.school.R;
import com.miletro.school.activity.ForgetPwdActivity;
import com.miletro.school.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Users;

/**
 * The logged-in user changes the password by SMS code (Mine → 修改密码).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The user is logged in first; Navigator starts the screen from the application context, so
     * its intent is taken from the application shadow and used to build the activity.
     */
    private ForgetPwdActivity open() {
        Tests.loginAs(Users.PHONE_SIGNED);
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openForgetPwd(app);
        return Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void type(ForgetPwdActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the code the backend issued for the phone. It waits on two things: the code
     * appearing on the backend, and the code button turning disabled, which shows the screen has
     * handled the answer before the test goes on.
     */
    private static String sendCode(ForgetPwdActivity screen) {
        type(screen, R.id.id_phone_edittext, Users.PHONE_SIGNED);
        screen.findViewById(R.id.id_get_code_button).performClick();
        Tests.await(() -> MobileLoginTest.code(Users.PHONE_SIGNED) != null);
        Tests.await(() -> !screen.findViewById(R.id.id_get_code_button).isEnabled());
        return MobileLoginTest.code(Users.PHONE_SIGNED);
    }

    @Test
    public void resetSetsTheNewPasswordLogsOutAndOpensMain() {
        ForgetPwdActivity screen = open();
        ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.id_viewflipper);

        type(screen, R.id.id_phone_code_edittext, sendCode(screen));
        screen.findViewById(R.id.id_next_step_button).performClick();
        // The code is checked asynchronously, so the test waits until the flipper has moved to the
        // password page.
        Tests.await(() -> flipper.getDisplayedChild() == 1);
        type(screen, R.id.id_new_pwd_edittext, "newpass1");
        // The confirmation differs on purpose; the submit must be refused with a toast before the
        // matching pair is tried.
        type(screen, R.id.id_confirm_pwd_edittext, "newpass2");
        screen.findViewById(R.id.id_sumbit_button).performClick();
        Tests.await(() -> "请再次输入新密码".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.id_confirm_pwd_edittext, "newpass1");
        screen.findViewById(R.id.id_sumbit_button).performClick();

        Tests.await(() -> !UserSession.getInstance().isLoggedIn());
        // awaitStarted polls the screen until it has started an activity, here MainActivity.
        assertEquals(MainActivity.class.getName(), ProfileTest.awaitStarted(screen).getComponent().getClassName());
        assertEquals("newpass1", Backend.call(() -> Backend.users().byPhone(Users.PHONE_SIGNED).password));
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() {
        ForgetPwdActivity screen = open();
        ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.id_viewflipper);

        screen.findViewById(R.id.id_get_code_button).performClick();
        Tests.await(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.id_phone_edittext, Users.PHONE_SIGNED);
        screen.findViewById(R.id.id_next_step_button).performClick();
        Tests.await(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        // The click with no phone and the next-step click with no code left the backend without a
        // code for this phone.
        assertNull(MobileLoginTest.code(Users.PHONE_SIGNED));

        String code = sendCode(screen);
        // Picks a code that cannot match the one issued: 000001 if the real code is 000000,
        // otherwise 000000.
        type(screen, R.id.id_phone_code_edittext, code.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.id_next_step_button).performClick();
        Tests.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the first page, the original password and the open screen.
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(Users.PASSWORD, Backend.call(() -> Backend.users().byPhone(Users.PHONE_SIGNED).password));
        assertFalse(screen.isFinishing());
    }
}
