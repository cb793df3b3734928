/*
 * Runs the dormitory agreement flow against the test backend. Each test logs in a fixture user,
 * starts MainActivity through Screens and switches to the Mine tab, then counts
 * SecurityProtocolFragment instances in Main's fragment tree to tell whether the dialog is up. The
 * signing test follows the dialog's intents into the web page and SignatureActivity and draws a
 * real stroke. It then checks the backend's stored user flag and the uploaded image's pixels.
 * tearDown empties Screens after every test.
 */
package com.miletro.school.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.SignatureActivity;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.fragment.SecurityProtocolFragment;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Files;
import backend.Users;

/**
 * The dormitory agreement: an unsigned user gets the protocol dialog (from Main and Mine), signs
 * on the signature screen, and the dialog is gone; a signed user never gets it.
 */
@RunWith(RobolectricTestRunner.class)
// the signature is drawn for real, so that the uploaded image holds the strokes
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityProtocolTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own rule instance
     * here.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Collects every activity started through start(), newest first, so tearDown can destroy them
     * in reverse order of starting.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        // Also destroys the SignatureActivity the signing test starts, and Main after
        // refusingTheAgreement leaves it finishing but not yet destroyed.
        screens.destroyAll();
    }

    /** MainActivity with its Mine tab shown, both having asked for the user. */
    private MainActivity startMain() {
        // A null intent lets Robolectric build Main with its default launch intent.
        MainActivity main = screens.start(MainActivity.class, null);
        // Showing Mine makes both Main and Mine ask for the user, so either of them could raise
        // the dialog; dialogs() must look in both places.
        UserDetailTest.startMine(main);
        return main;
    }

    /** The protocol dialogs in Main, its own and its fragments'. */
    private static int dialogs(MainActivity main) {
        int count = 0;
        // Top-level fragments come first: a dialog Main shows itself sits here directly.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SecurityProtocolFragment) {
                count++;
            } else if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof SecurityProtocolFragment) {
                        count++;
                    }
                }
            }
        }
        // If Main and Mine each raised a dialog the result would be 2; the signing test requires
        // exactly 1 once everything has settled.
        return count;
    }

    /** Runs the main looper until the answers still on their way are in. */
    private static void settle() {
        Tests.await(() -> true);
    }

    /**
     * Precondition: the dialog must be registered on Main's own manager under this tag; otherwise
     * findFragmentByTag returns null and getView fails.
     */
    private static View dialogView(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("SecurityProtocolFragment").getView().findViewById(id);
    }

    private static void drawStroke(View view) {
        // All three events share downTime t, with the move and up 10 and 20 ms later, so the view
        // receives one continuous stroke from (20, 20) to (120, 80).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    @Test
    public void anUnsignedUserSignsTheAgreementAndTheDialogGoes() {
        Tests.loginAs(Users.PHONE_UNSIGNED);
        MainActivity main = startMain();
        // Waits until one answer has raised a dialog, then settles the rest, so that a second
        // dialog raised by a later answer would still be counted.
        Tests.await(() -> dialogs(main) > 0);
        settle();
        assertEquals(1, dialogs(main));

        // the text opens the protocol page
        UserDetailTest.click(dialogView(main, R.id.id_content_textView));
        // getNextStartedActivity consumes this intent, so the next call sees only the intent
        // started by the agree click.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://protocol.example/text-template/dormitory", page.getStringExtra("uri"));

        UserDetailTest.click(dialogView(main, R.id.id_agree_textView));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), opened.getComponent().getClassName());
        // Started through screens so that tearDown destroys it as well.
        SignatureActivity signature = screens.start(SignatureActivity.class, opened);

        // nothing drawn: refused
        signature.findViewById(R.id.id_submit_button).performClick();
        // Lets the submit handler run before the latest toast is read.
        Tests.await(() -> true);
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());

        drawStroke(signature.findViewById(R.id.id_signature_view));
        signature.findViewById(R.id.id_submit_button).performClick();
        // The screen finishing marks that the upload and the sign request have completed.
        Tests.await(signature::isFinishing);
        Users.User user = Backend.call(() -> Backend.users().byPhone(Users.PHONE_UNSIGNED));
        assertTrue(user.sign);
        // The user's agreement URL must resolve to a stored upload in the agreement_sign
        // directory.
        Files.Stored uploaded = Backend.files().byUrl(user.agreementUrl);
        assertEquals("agreement_sign", uploaded.dir);
        // the stroke from (20, 20) to (120, 80), black on white
        Bitmap image = BitmapFactory.decodeByteArray(uploaded.bytes, 0, uploaded.bytes.length);
        // Samples the line y = 20 + (x - 20) * 6 / 10, whose slope is 60 over 100; for example x =
        // 70 gives 20 + 300 / 10 = 50. A red value below 128 means the pixel is dark.
        for (int x = 20; x <= 120; x += 10) {
            assertTrue(Color.red(image.getPixel(x, 20 + (x - 20) * 6 / 10)) < 128);
        }
        // The point (120, 20) is the top-right corner of the stroke's bounding box, off the line,
        // so it must still be the white background.
        assertEquals(Color.WHITE, image.getPixel(120, 20));

        // "securityProtocol": Main and Mine reload the user, who has signed now
        Tests.await(() -> UserSession.getInstance().getUser().isIs_sign());
        settle();
        // After the reload reports the user as signed, no protocol dialog may remain in Main or
        // Mine.
        assertEquals(0, dialogs(main));
    }

    @Test
    public void aSignedUserGetsNoDialog() {
        Tests.loginAs(Users.PHONE_SIGNED);
        MainActivity main = startMain();
        settle();
        // Settled first, so a dialog from any late answer would have been counted.
        assertEquals(0, dialogs(main));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        Tests.loginAs(Users.PHONE_UNSIGNED);
        MainActivity main = startMain();
        Tests.await(() -> dialogs(main) > 0);
        UserDetailTest.click(dialogView(main, R.id.id_refuse_textView));
        // Refusing closes Main itself; a null next started activity shows that the refusal opened
        // no other screen.
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
