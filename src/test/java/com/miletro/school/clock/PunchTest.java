/*
 * Covers the clock-in screen end to end against the seeded backend. setUp clears FileProvider's
 * static root cache, grants camera, storage and location permissions and resets LocationInfo to
 * 0,0. startPunch waits for the punch button to be enabled, locate simulates a fix at
 * 30.26,120.12, and takePhoto clicks the button, writes a one-colour PNG where the camera intent
 * points and returns RESULT_OK. punches() reads what each attempt recorded, and ClockListTest's
 * helpers confirm that today's cell turns green.
 */
package com.miletro.school.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.ClockListActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.PunchActivity;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.model.JumpData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.ClockModule;
import backend.Files;
import backend.Users;

/**
 * Clocking in: the face photo from the camera, a location fix, verifyClock, the upload, the face
 * enrolled the first time and compared after, the location posted.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache: the cache folder of an
        // earlier test's application would be kept.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // withoutALocationFixTheCameraDoesNotOpen calls no locate(), so its missing fix is this
        // reset value.
        LocationInfo.getInstance().setLocation(0, 0);
    }

    private PunchActivity startPunch(Intent intent) {
        PunchActivity punch = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        // Clicks made before this point would find the button disabled.
        Tests.await(() -> punch.findViewById(R.id.id_punch_button).isEnabled());
        return punch;
    }

    private void locate() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // These coordinates are what the first test later finds stored on the punch.
        shadowOf(locationManager).simulateLocation(LocationReportTest.fix(30.26, 120.12));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and answers the camera with a photo of that colour. */
    private void takePhoto(PunchActivity punch, int rgb) throws IOException {
        punch.findViewById(R.id.id_punch_button).performClick();
        Intent camera = shadowOf(punch).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI must come from the app's FileProvider authority; its path is then taken relative
        // to the cache folder below.
        assertEquals("com.miletro.school.fileprovider", output.getAuthority());
        // The file the provider's path names (cache-path "face"); the test writes it directly, as
        // the provider's file descriptors need java.io opened to Robolectric.
        try (OutputStream out = new FileOutputStream(new File(punch.getCacheDir(), output.getPath()))) {
            // A 64 by 64 image of one colour. As the tests show, the same colour is accepted as
            // the enrolled face and another one is rejected.
            out.write(Files.png(64, 64, rgb));
        }
        // An empty data intent is enough, since the photo already lies at the EXTRA_OUTPUT
        // location.
        shadowOf(punch).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<ClockModule.Punch> punches(String phone) {
        return Backend.call(() -> Backend.module(ClockModule.class).punches(Backend.users().byPhone(phone)));
    }

    @Test
    public void theFirstClockInEnrolsTheFaceAndTheNextOneMatchesIt() throws IOException {
        Tests.loginAs(Users.PHONE_UNSIGNED);
        // A bare activity acts as the caller, so the started intent can be popped from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The "clock" jump must start the punch screen; its intent is passed on to startPunch.
        Navigator.handleJump(home, new JumpData("clock", ""));
        PunchActivity punch = startPunch(shadowOf(home).getNextStartedActivity());
        assertEquals("已打卡 0 次", text(punch, R.id.id_count_textView));
        locate();

        takePhoto(punch, 0x9a7b66);
        // Polled until set, as the answer may arrive after takePhoto returns.
        Tests.await(() -> text(punch, R.id.id_result_textView).equals("打卡成功"));
        assertEquals("已打卡 1 次", text(punch, R.id.id_count_textView));
        takePhoto(punch, 0x9a7b66);
        // The count is awaited here because the result text already shows success from the first
        // punch.
        Tests.await(() -> text(punch, R.id.id_count_textView).equals("已打卡 2 次"));
        assertEquals("打卡成功", text(punch, R.id.id_result_textView));

        List<ClockModule.Punch> punches = punches(Users.PHONE_UNSIGNED);
        assertEquals(2, punches.size());
        // Index 1 is the second punch, the one compared against the face enrolled by the first.
        assertEquals(ClockModule.SUCCESS_PUNCH, punches.get(1).type);
        assertEquals(30.26, punches.get(1).lat, 1e-9);
        assertEquals(120.12, punches.get(1).lng, 1e-9);

        ClockListActivity calendar = Robolectric.buildActivity(ClockListActivity.class).setup().get();
        // Today's cell in the current month must be green after the successful punches.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(R.drawable.bg_circle_green, ClockListTest.background(ClockListTest.day(calendar, today)));
    }

    @Test
    public void openLayClockOpensTheClockInScreenBehindTheLogin() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Logged out, the entry goes to the login screen; once logged in, it goes straight to the
        // punch screen.
        Navigator.openLayClock(home);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Tests.loginAs(Users.PHONE_SIGNED);
        Navigator.openLayClock(home);
        assertEquals(PunchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALocationFixTheCameraDoesNotOpen() {
        Tests.loginAs(Users.PHONE_SIGNED);
        PunchActivity punch = startPunch(new Intent());
        punch.findViewById(R.id.id_punch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is the only outcome; no camera intent is recorded.
        assertEquals("未获取到位置，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(punch).getNextStartedActivity());
    }

    @Test
    public void aFaceThatDoesNotMatchFailsAndIsRecordedAsAFailedClockIn() throws IOException {
        Tests.loginAs(Users.PHONE_SIGNED);
        int before = punches(Users.PHONE_SIGNED).size();
        PunchActivity punch = startPunch(new Intent());
        // The signed user's seed already counts two clock-ins.
        assertEquals("已打卡 2 次", text(punch, R.id.id_count_textView));
        locate();

        takePhoto(punch, 0x336699);
        Tests.await(() -> text(punch, R.id.id_result_textView).equals("打卡失败"));
        assertEquals("人脸比对失败，请本人打卡", ShadowToast.getTextOfLatestToast());
        assertEquals("已打卡 2 次", text(punch, R.id.id_count_textView));
        List<ClockModule.Punch> punches = punches(Users.PHONE_SIGNED);
        // The failed attempt is stored as one more punch of the failed type, while the shown count
        // stays at 2 and the button is usable again.
        assertEquals(before + 1, punches.size());
        assertEquals(ClockModule.FAILED_PUNCH, punches.get(before).type);
        assertTrue(punch.findViewById(R.id.id_punch_button).isEnabled());
    }
}
