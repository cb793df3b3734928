/*
 * Checks that a saved user is read back from preferences, and that clearAll removes the user but
 * keeps the agreement flag.
 */
package com.miletro.school.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miletro.school.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void userSurvivesRestartAndLogoutClearsItOnly() {
        Context context = RuntimeEnvironment.getApplication();
        UserData user = new UserData();
        user.setAuth("token-1");
        user.setPhone("13800000000");
        AppPreferences.saveUser(context, user);
        AppPreferences.setAgreementAccepted(context, true);

        UserData restored = AppPreferences.getUser(context);
        assertEquals("token-1", restored.getAuth());
        assertEquals("13800000000", restored.getPhone());

        // isAgreementAccepted is still true after clearAll, so an accepted agreement outlasts a
        // logout that clears the user.
        AppPreferences.clearAll(context);
        assertNull(AppPreferences.getUser(context));
        assertTrue(AppPreferences.isAgreementAccepted(context));
    }
}
