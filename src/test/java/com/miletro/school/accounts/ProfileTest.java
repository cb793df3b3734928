/*
 * Leads a password-less phone through its first SMS login into ProfileActivity. There a mismatched
 * password and then a missing avatar are refused. A 1x1 PNG is then picked by answering
 * ImagePickerActivity's platform intent by hand. After registering, the backend must hold the
 * password and an avatar file 1 pixel wide under the session's face URL. A second test answers the
 * permission request with empty arrays and expects no picker. awaitStarted is shared with other
 * tests.
 */
package com.miletro.school.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.ProfileActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import backend.Backend;
import backend.Files;
import backend.Users;
import me.pelsatix.imagepicker.picker.ImagePickerActivity;

/**
 * A first SMS login of a phone without a password (INIT_PWD) leads to ProfileActivity, which
 * registers it with a password and an avatar picked through the image picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Holds the PNG handed to the picker; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Glide keeps a process-wide instance; tearing it down after each test keeps it from carrying
     * into the next one.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void firstSmsLoginRegistersWithAvatarAndPassword() throws Exception {
        MobileLoginActivity login = MobileLoginTest.open();
        MobileLoginTest.enterPhoneAndCode(login, Users.PHONE_NO_PASSWORD);
        login.findViewById(R.id.id_login_button).performClick();
        Intent profileIntent = awaitStarted(login);
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        // The phone travels to the profile screen as an extra, so registration targets that
        // number.
        assertEquals(Users.PHONE_NO_PASSWORD, profileIntent.getStringExtra("phone"));

        // Granted before the screen is built, so the avatar tap opens the picker instead of asking
        // for permissions, as happens in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        typePasswords(profile, "secret1", "secret2");
        profile.findViewById(R.id.id_register_button).performClick();
        // The mismatch is caught first; with matching passwords the missing avatar is the next
        // refusal.
        Tests.await(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        typePasswords(profile, "secret1", "secret1");
        profile.findViewById(R.id.id_register_button).performClick();
        Tests.await(() -> "请上传头像".equals(ShadowToast.getTextOfLatestToast()));

        pickAvatar(profile);
        // The upload is asynchronous; the test waits until the screen's private avatar field is
        // set.
        Tests.await(() -> avatarOf(profile) != null);
        profile.findViewById(R.id.id_register_button).performClick();

        Tests.await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), awaitStarted(profile).getComponent().getClassName());
        String faceUrl = UserSession.getInstance().getUser().getFace_url();
        Backend.call(() -> {
            Users.User user = Backend.users().byPhone(Users.PHONE_NO_PASSWORD);
            assertEquals("secret1", user.password);
            assertEquals(faceUrl, user.faceUrl);
            // The uploaded PNG is 1x1, so a stored width of 1 ties the face URL to this avatar.
            assertEquals(1, Backend.files().byUrl(faceUrl).width);
            return null;
        });
    }

    private static void typePasswords(ProfileActivity profile, String password, String confirm) {
        ((EditText) profile.findViewById(R.id.id_password_edittext)).setText(password);
        EditText confirmField = (EditText) profile.findViewById(R.id.id_confirm_pwd_editText);
        // the field being typed in has the focus (Robolectric keeps the activity's focus apart)
        shadowOf(profile).setCurrentFocus(confirmField);
        confirmField.setText(confirm);
    }

    /** Taps the avatar and answers the platform's picking intent with a PNG file. */
    private void pickAvatar(ProfileActivity profile) throws Exception {
        profile.findViewById(R.id.id_avatar_imageView).performClick();
        // The avatar tap starts ImagePickerActivity for a result; the picker is built from that
        // intent so it sees the same extras.
        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        // With no saved state, onCreate starts the platform request at once; a bare GET_CONTENT
        // action means no chooser wrapped it, which happens only when a camera intent was added.
        ShadowActivity.IntentForResult toPlatform = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toPlatform.intent.getAction());
        File png = folder.newFile("avatar.png");
        java.nio.file.Files.write(png.toPath(), Files.png(1, 1, 0x336699));
        // A reply with no ClipData falls back to its data Uri, so this file is the one picked; the
        // picker copies it into its cache dir and finishes.
        shadowOf(picker).receiveResult(toPlatform.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the profile screen, completing the
        // round trip the platform would make.
        shadowOf(profile).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The uploaded avatar the screen keeps for registration (it shows nothing when the upload ends). */
    private static Object avatarOf(ProfileActivity profile) {
        try {
            Field field = ProfileActivity.class.getDeclaredField("avatarImage");
            field.setAccessible(true);
            return field.get(profile);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls because the start follows an asynchronous answer; the one-element array lets the
     * lambda keep the intent it found.
     */
    static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Tests.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void anInterruptedPermissionRequestOpensNoPicker() {
        // No permissions are granted here, so the avatar tap has to ask for them.
        Intent intent = new Intent().putExtra("phone", Users.PHONE_NO_PASSWORD);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.id_avatar_imageView).performClick();
        // Robolectric records the permission request as an activity started with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
        // an interrupted request is answered with empty arrays
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        Tests.await(() -> true);
        // Empty arrays grant nothing, so no picker may be started.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }
}
