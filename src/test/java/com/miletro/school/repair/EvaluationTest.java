/*
 * Covers the evaluation screen's two ways: rating a dormitory manager on RoomManageActivity and
 * filing a complaint on OtherOpinionActivity. Both are opened through open() from a fresh
 * EvaluationActivity built in setUp. Each commit is checked by its toast through commit(). Success
 * is proven by the records list the screen then starts and by the records the backend's
 * RepairModule holds. Activities are built directly with Robolectric, not through Screens, and
 * tearDown only tears Glide down.
 */
package com.miletro.school.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.EvaluationActivity;
import com.miletro.school.activity.OtherOpinionActivity;
import com.miletro.school.activity.RepairRecordListActivity;
import com.miletro.school.activity.RoomManageActivity;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Files;
import backend.RepairModule;
import backend.Users;
import me.pelsatix.imagepicker.picker.ImagePickerActivity;

/**
 * The evaluation screen's two ways: rating a dormitory manager and filing a complaint with a
 * photo; each is refused until its target is chosen and then shows among its records.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    /**
     * A new rule instance for each test object.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Rebuilt in setUp for every test after login, so the screen always starts with a signed-in
     * user.
     */
    private EvaluationActivity evaluation;

    @Before
    public void setUp() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // Login comes first so the screen is built for that user.
        evaluation = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only Glide needs tearing down, as no screen here is tracked for destruction.
        Glide.tearDown();
    }

    private static List<RepairModule.Record> records(String category) {
        // Reads straight from the repair module rather than over HTTP. The tests treat index 0 as
        // the record they have just posted.
        return Backend.module(RepairModule.class).records(Backend.users().byPhone(Users.PHONE_SIGNED), category);
    }

    /** Opens the screen that the evaluation item of that id starts. */
    private <T extends Activity> T open(int itemId, Class<T> type) {
        // The click starts the target screen; the intent is consumed and its class checked before
        // the screen is built from it.
        evaluation.findViewById(itemId).performClick();
        Intent intent = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Commits and answers the toast it shows (null when none). */
    private static String commit(Activity screen) {
        // Resets first so that a toast from an earlier commit cannot be taken for this one; a null
        // result therefore means this commit showed none.
        ShadowToast.reset();
        screen.findViewById(R.id.id_commit_textView).performClick();
        // Idling the main looper runs the work the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the records list that the screen opens when its post succeeded. */
    private static Intent recordsOpenedBy(Activity screen) {
        // peekNextStartedActivity waits without consuming the intent; the next line then takes it.
        Tests.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RepairRecordListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger's tap at the middle of the view, as the touch reaches it (not performClick). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The view's centre. Both events carry the same time and position, so the view sees a tap
        // and not a drag.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenManagerIsEvaluated() {
        RoomManageActivity manage = open(R.id.id_admin_textView, RoomManageActivity.class);
        RecyclerView managers = (RecyclerView) manage.findViewById(R.id.id_recyclerView);
        // The backend answers three manager rows.
        Tests.await(() -> managers.getChildCount() == 3);
        ((EditText) manage.findViewById(R.id.id_content_editText)).setText("阿姨很负责");
        // Content alone is refused while no manager is chosen.
        assertEquals("请选择要评价的宿管", commit(manage));

        // Selecting the second row shows its cover image as the selection mark.
        managers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, managers.getChildAt(1).findViewById(R.id.id_cover_imageView).getVisibility());
        // No toast now means the commit was not refused.
        assertNull(commit(manage));
        // The records list opens with the dormitory type. The stored record keeps the chosen
        // manager in its type field and the typed text as content.
        assertEquals("dormitory", recordsOpenedBy(manage).getStringExtra("type"));
        RepairModule.Record sent = records(RepairModule.DORMITORY).get(0);
        assertEquals("李师傅", sent.type);
        assertEquals("阿姨很负责", sent.content);
    }

    @Test
    public void aComplaintWithAPhotoShowsAmongTheComplaintRecords() throws IOException {
        OtherOpinionActivity opinion = open(R.id.id_other_opinion_textView, OtherOpinionActivity.class);
        RecyclerView targets = (RecyclerView) opinion.findViewById(R.id.id_people_recyclerView);
        // Four complaint targets are awaited; choosing one with the content still empty is
        // refused.
        Tests.await(() -> targets.getChildCount() == 4);
        targets.getChildAt(1).performClick();
        assertEquals("请填写投诉内容", commit(opinion));
        ((EditText) opinion.findViewById(R.id.id_content_editText)).setText("楼道灯坏了没人管");

        // Granting storage and camera lets the add cell open the picker instead of asking for
        // permission.
        shadowOf(opinion.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = (RecyclerView) opinion.findViewById(R.id.id_recyclerView);
        // With no photo chosen, cell 0 is the add slot.
        photos.getChildAt(0).performClick();
        Intent picker = shadowOf(opinion).getNextStartedActivity();
        File file = new File(opinion.getCacheDir(), "complaint.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Files.png(64, 48, 0xaa6633));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Returns the file to the screen as the picker's result, under the OutputList key.
        shadowOf(opinion).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", paths));
        shadowOf(Looper.getMainLooper()).idle();
        // One photo plus the add slot makes two cells.
        assertEquals(2, photos.getChildCount());

        assertNull(commit(opinion));
        Intent intent = recordsOpenedBy(opinion);
        assertEquals("complaint", intent.getStringExtra("type"));
        // The stored complaint carries one image, the uploaded photo.
        assertEquals(1, records(RepairModule.COMPLAINT).get(0).images.size());

        // The records list is built from the same intent the screen started.
        RepairRecordListActivity list = Robolectric.buildActivity(RepairRecordListActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerView);
        Tests.await(() -> rows.getChildCount() > 0);
        // Two items: the complaint just filed, shown in row 0, plus one other record the list
        // receives.
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("楼道灯坏了没人管", ((TextView) row.findViewById(R.id.id_title_textView)).getText().toString());
        assertEquals("保洁", ((TextView) row.findViewById(R.id.id_people_textView)).getText().toString());
        // The new complaint shows the chosen target and the unprocessed status.
        assertEquals("未处理", ((TextView) row.findViewById(R.id.id_type_textView)).getText().toString());
    }

    @Test
    public void aPhotoCellLeftAsTheAddSlotAddsAndAFailedUploadClosesTheProgress() throws IOException {
        OtherOpinionActivity opinion = open(R.id.id_other_opinion_textView, OtherOpinionActivity.class);
        RecyclerView targets = (RecyclerView) opinion.findViewById(R.id.id_people_recyclerView);
        Tests.await(() -> targets.getChildCount() == 4);
        targets.getChildAt(1).performClick();
        ((EditText) opinion.findViewById(R.id.id_content_editText)).setText("楼道灯坏了没人管");
        shadowOf(opinion.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = (RecyclerView) opinion.findViewById(R.id.id_recyclerView);
        photos.getChildAt(0).performClick();
        ArrayList<String> paths = new ArrayList<>();
        // Three photo files, each a 64 x 48 PNG, returned together in one picker result.
        for (int i = 0; i < 3; i++) {
            File file = new File(opinion.getCacheDir(), "complaint" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Files.png(64, 48, 0xaa6633));
            }
            paths.add(file.getPath());
        }
        shadowOf(opinion).receiveResult(shadowOf(opinion).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("OutputList", paths));
        shadowOf(Looper.getMainLooper()).idle();
        // Three photos fill every cell; one deleted, one of their cells is the add slot.
        photos.getChildAt(0).findViewById(R.id.id_photo_deleteView).performClick();
        // Idling lets the grid rebind after the deletion before a cell is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by adapter position, not by child index, and reached with a real tap rather
        // than performClick.
        tap(photos.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(opinion).getNextStartedActivity().getComponent().getClassName());

        // no server answers there
        AppPreferences.setBaseUrl(opinion, "http://127.0.0.1:1/");
        // Counted through the backend module, so the changed base URL does not affect the count.
        int before = records(RepairModule.COMPLAINT).size();
        // No toast, but the progress dialog is up while the upload is tried.
        assertNull(commit(opinion));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Tests.await(() -> true);
        // After the upload fails the progress dialog is closed and nothing new is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, records(RepairModule.COMPLAINT).size());
    }

    @Test
    public void anInterruptedPermissionRequestOfTheComplaintOpensNoPicker() {
        OtherOpinionActivity opinion = open(R.id.id_other_opinion_textView, OtherOpinionActivity.class);
        // A cancelled request answers empty arrays.
        opinion.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Empty arrays grant nothing, so no picker may be started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(opinion).getNextStartedActivity());
    }
}
