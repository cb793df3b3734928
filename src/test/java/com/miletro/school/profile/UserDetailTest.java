/*
 * Tests the user detail screen, reached both from Mine's header avatar and directly through
 * Navigator. Each change is checked in three places: the backend user, UserSession and Mine's
 * header. It also holds static helpers, startMine, click and headerName, that SecurityProtocolTest
 * and SettingTest call, so their behaviour is shared by all three classes.
 */
package com.miletro.school.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.UserDetailActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.fragment.MineFragment;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import backend.Backend;
import backend.Files;
import backend.Users;
import me.pelsatix.imagepicker.picker.ImagePicker;
import me.pelsatix.imagepicker.picker.ImagePickerActivity;

/**
 * The user detail screen, from Mine's header avatar: it changes the nickname and the avatar on
 * the server and in the session, and Mine's header follows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    /**
     * A new rule instance for each test object that JUnit creates.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        // Destroys Main and the detail screen newest first, so no screen stays registered into the
        // next test.
        screens.destroyAll();
    }

    /** MainActivity on its Mine tab; answers the Mine fragment. */
    static MineFragment startMine(MainActivity main) {
        // Returns the first MineFragment among Main's top-level fragments after the tab click.
        // When there is none it fails the calling test with an AssertionError.
        click(main.findViewById(R.id.id_tab_mine_textView));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no MineFragment");
    }

    static void click(View view) {
        // performClick invokes the listener directly without dispatching touch events.
        view.performClick();
        // lets the debounced click listeners of ButterKnife take the next click
        Tests.await(() -> true);
    }

    static String headerName(MineFragment mine) {
        // Precondition: Mine's view must have been created, or getView returns null.
        return ((TextView) mine.getView().findViewById(R.id.id_name_textView)).getText().toString();
    }

    private static Users.User user(String phone) {
        // Reads the user from the backend on every call, so await conditions built on it see each
        // update.
        return Backend.call(() -> Backend.users().byPhone(phone));
    }

    @Test
    public void theNicknameAndTheAvatarChangeOnTheServerAndInMinesHeader() throws IOException {
        Tests.loginAs(Users.PHONE_SIGNED);
        MainActivity main = screens.start(MainActivity.class, null);
        MineFragment mine = startMine(main);
        // The header avatar opens the detail screen; the intent is checked, then started through
        // screens so tearDown destroys it.
        click(mine.getView().findViewById(R.id.id_header_imageView));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
        UserDetailActivity detail = screens.start(UserDetailActivity.class, opened);

        EditText nickname = (EditText) detail.findViewById(R.id.id_nickname_editText);
        // The field comes prefilled with the session user's current nickname.
        assertEquals("林晓雨", nickname.getText().toString());
        nickname.setText("晓雨");
        detail.findViewById(R.id.id_save_button).performClick();
        // Mine's header updates asynchronously, so it is awaited; the server and session values
        // are then read directly.
        Tests.await(() -> "晓雨".equals(headerName(mine)));
        assertEquals("晓雨", user(Users.PHONE_SIGNED).nickname);
        assertEquals("晓雨", UserSession.getInstance().getUser().getNickname());

        // the avatar: picked, uploaded, then saved with the nickname
        detail.findViewById(R.id.id_avatar_imageView).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // A 64 x 48 PNG in the screen's cache; the stored file's height of 48 is checked after
        // upload.
        File picked = new File(detail.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(Files.png(64, 48, 0xd94a4a));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // Returns the file path to the detail screen as the picker's result, under the picker's
        // output-list key.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.OUTPUT_LIST, paths));
        // The face URL moves under files/face/ only once the upload and the save have both
        // completed.
        Tests.await(() -> user(Users.PHONE_SIGNED).faceUrl.startsWith(Backend.url("files/face/")));
        String faceUrl = user(Users.PHONE_SIGNED).faceUrl;
        assertEquals(48, Backend.files().byUrl(faceUrl).height);
        // The nickname survives the avatar save, so that save must have sent the nickname along
        // too.
        assertEquals("晓雨", user(Users.PHONE_SIGNED).nickname);
        // The session may be updated after the server, hence the wait.
        Tests.await(() -> faceUrl.equals(UserSession.getInstance().getUser().getFace_url()));
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutARequest() {
        Tests.loginAs(Users.PHONE_SIGNED);
        Application app = RuntimeEnvironment.getApplication();
        // Opens the screen straight from the application, without Main or Mine.
        Navigator.openUserDetail(app);
        UserDetailActivity detail = screens.start(UserDetailActivity.class, shadowOf(app).getNextStartedActivity());

        ((EditText) detail.findViewById(R.id.id_nickname_editText)).setText("  ");
        // A nickname of only spaces counts as empty and is refused with a toast.
        detail.findViewById(R.id.id_save_button).performClick();
        Tests.await(() -> true);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Unchanged on the server and in the session, showing that no update went out.
        assertEquals("林晓雨", user(Users.PHONE_SIGNED).nickname);
        assertEquals("林晓雨", UserSession.getInstance().getUser().getNickname());
    }
}
