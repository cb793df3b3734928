/*
 * Exercises the repair report flow under Robolectric, with the phone-signed user logged in before
 * each test. It covers the type list, the fault description screen with its labels, text counter
 * and photo grid, and the commit that posts to the backend. The helpers share the fault activity
 * and its photo RecyclerView through fields. startFaultDescription sets both and must run before
 * pickPhotos, which taps the grid's last cell and answers the picker with freshly written PNG
 * files. Outcomes are checked both on screen, through toasts, dialogs and started intents, and in
 * the backend's repair records through repairs().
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
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.FaultDescriptionActivity;
import com.miletro.school.activity.ImagePreviewActivity;
import com.miletro.school.activity.RepairRecordListActivity;
import com.miletro.school.activity.RepairTypeActivity;
import com.miletro.school.adapter.RepairDescriptionAdapter;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.PermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
 * Reporting a repair: the categories open the fault description, which sends a label, a text and
 * photos to the backend and then shows the repair records.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * JUnit applies this rule around every test; the records read by repairs() come from the
     * backend it provides.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by startFaultDescription and null until then, so pickPhotos and the tests use these
     * fields only after calling it.
     */
    private FaultDescriptionActivity fault;
    private RecyclerView photos;

    @Before
    public void setUp() {
        // Every test needs a logged-in user, because repairs() and the commit both address the
        // phone-signed account.
        Tests.loginAs(Users.PHONE_SIGNED);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Reads the backend's repair-category records for the phone-signed user. Tests compare their
     * count before and after a commit, or read element 0 as the record just sent.
     */
    private List<RepairModule.Record> repairs() {
        return Backend.module(RepairModule.class).records(Backend.users().byPhone(Users.PHONE_SIGNED), RepairModule.REPAIR);
    }

    /** The fault description of the child type "水龙头" of "水电", as the repair types open it. */
    private void startFaultDescription() {
        // These extras match what the type screen sends for its first child type: id "101", and
        // the parent and child names joined by two spaces, as aChildTypeOpensItsFaultDescription
        // asserts.
        Intent intent = new Intent().putExtra("id", "101").putExtra("data", "水电  水龙头");
        fault = Robolectric.buildActivity(FaultDescriptionActivity.class, intent).setup().get();
        photos = (RecyclerView) fault.findViewById(R.id.id_recyclerView);
        // Waits for the grid's first cell, the add slot, so that tests can click it.
        Tests.await(() -> photos.getChildCount() > 0);
    }

    /** Taps the add slot (the last cell) and answers the picker with count photos. */
    private void pickPhotos(int count) throws IOException {
        // Granting both permissions first makes the add-slot click go straight to the picker
        // instead of raising a permission request.
        shadowOf(fault.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The add slot follows any picked photos, so the last child is the one tapped.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent picker = shadowOf(fault).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // System.nanoTime in the name keeps the files of repeated calls apart, so two picks of
            // two photos give four distinct paths.
            File file = new File(fault.getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Files.png(64, 48, 0x3366aa));
            }
            paths.add(file.getPath());
        }
        // The paths go back under the "OutputList" key as an OK result. Idling the main looper
        // then applies the grid update before callers count cells.
        shadowOf(fault).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    // the types' texts are measured for real, so that they fill a row as on a device
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChildTypesFillEachRowAndTheViewHoldsTheirRows() {
        // Native graphics mode makes the label widths real, so the row-wrapping asserts below
        // depend on actual text measurement.
        RepairTypeActivity types = Robolectric.buildActivity(RepairTypeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) types.findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.getChildCount() > 0);
        ViewGroup children = (ViewGroup) list.getChildAt(0).findViewById(R.id.id_label_view);
        View first = children.getChildAt(0);
        View second = children.getChildAt(1);
        View last = children.getChildAt(children.getChildCount() - 1);
        // "水龙头" and the next type fit side by side; the third starts the second row.
        assertEquals(3, children.getChildCount());
        // Equal tops put the first two children on one row, and a greater top puts the last on a
        // later row. No child's right edge may pass the parent's width.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(last.getTop() > first.getTop());
        for (int i = 0; i < children.getChildCount(); i++) {
            assertTrue(children.getChildAt(i).getRight() <= children.getWidth());
        }
        // The parent must end exactly at the last row's bottom, so its measured height holds all
        // rows and no more.
        assertEquals(last.getBottom(), children.getHeight());
    }

    @Test
    public void aChildTypeOpensItsFaultDescription() {
        RepairTypeActivity types = Robolectric.buildActivity(RepairTypeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) types.findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.getChildCount() > 0);
        ViewGroup children = (ViewGroup) list.getChildAt(0).findViewById(R.id.id_label_view);
        assertEquals("水电", ((TextView) list.getChildAt(0).findViewById(R.id.id_title_textView)).getText().toString());
        assertEquals(3, children.getChildCount());

        // Clicking the first child type must start the fault description with the same extras that
        // startFaultDescription builds by hand.
        children.getChildAt(0).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(FaultDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("水电  水龙头", next.getStringExtra("data"));
    }

    @Test
    public void aRepairWithLabelTextAndPhotoIsSentAndTheRecordsOpen() throws IOException {
        startFaultDescription();
        ViewGroup labels = (ViewGroup) fault.findViewById(R.id.id_flexbox_layout);
        // This type has four labels. Clicking the first selects it, and its text later leads the
        // sent content.
        Tests.await(() -> labels.getChildCount() == 4);
        labels.getChildAt(0).performClick();
        ((EditText) fault.findViewById(R.id.id_content_editText)).setText("一直滴水");
        // The counter shows the typed character count over the 200 limit; "一直滴水" is 4 characters.
        assertEquals("4/200", ((TextView) fault.findViewById(R.id.id_number_textView)).getText().toString());

        pickPhotos(2);
        // Two photos plus the add slot make 3 cells.
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(1).findViewById(R.id.id_photo_imageView).performClick();
        Intent preview = shadowOf(fault).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Previewing from the second photo passes position 1 and both paths.
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());
        // Deleting the second photo leaves one photo and the add slot, so only one image is sent.
        photos.getChildAt(1).findViewById(R.id.id_photo_deleteView).performClick();
        Tests.await(() -> photos.getChildCount() == 2);

        fault.findViewById(R.id.id_commit_textView).performClick();
        // The commit completes asynchronously, so the test waits until an activity has been
        // started before taking it.
        Tests.await(() -> shadowOf(fault).peekNextStartedActivity() != null);
        Intent records = shadowOf(fault).getNextStartedActivity();
        assertEquals(RepairRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("repair", records.getStringExtra("type"));
        // Element 0 is the new record. Its content is the selected label's text, a comma and the
        // typed text, and its status starts as NOT_DEAL.
        RepairModule.Record sent = repairs().get(0);
        assertEquals("水电  水龙头", sent.type);
        assertEquals("漏水，一直滴水", sent.content);
        assertEquals(RepairModule.NOT_DEAL, sent.status);
        assertEquals(1, sent.images.size());
    }

    @Test
    public void aCommitWithNeitherLabelNorTextIsRefused() {
        startFaultDescription();
        int before = repairs().size();
        // With no label selected and empty text, the commit only shows a toast. No record is sent
        // and no screen starts.
        fault.findViewById(R.id.id_commit_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写故障描述", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fault).getNextStartedActivity());
        assertEquals(before, repairs().size());
    }

    @Test
    public void aCancelledPermissionRequestOpensNothingAndAGrantedOneThePicker() {
        startFaultDescription();
        // Denied permissions make the first cell's click request them with request code 1.
        shadowOf(fault.getApplication()).denyPermissions(PermissionChecker.STORAGE_CAMERA_PERMISSIONS);
        photos.getChildAt(0).performClick();
        assertEquals(1, shadowOf(fault).getLastRequestedPermission().requestCode);
        shadowOf(fault).getNextStartedActivity(); // the system's request
        // A cancelled request answers empty arrays.
        fault.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // A result with empty arrays must start nothing.
        assertNull(shadowOf(fault).getNextStartedActivity());

        int granted = PackageManager.PERMISSION_GRANTED;
        // A result that grants both permissions opens the image picker.
        fault.onRequestPermissionsResult(1, PermissionChecker.STORAGE_CAMERA_PERMISSIONS, new int[]{granted, granted});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(fault).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPhotoUploadClosesTheProgressAndSendsNothing() throws IOException {
        startFaultDescription();
        ((EditText) fault.findViewById(R.id.id_content_editText)).setText("一直滴水");
        pickPhotos(1);
        // no server answers there
        AppPreferences.setBaseUrl(fault, "http://127.0.0.1:1/");

        int before = repairs().size();
        fault.findViewById(R.id.id_commit_textView).performClick();
        // The progress dialog shows as soon as commit is clicked, before the upload has failed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Awaiting a condition that already holds lets the pending upload failure run, which must
        // close the dialog.
        Tests.await(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed photo upload stops the flow before the record is posted: no records screen
        // opens and the record count is unchanged.
        assertNull(shadowOf(fault).getNextStartedActivity());
        assertEquals(before, repairs().size());
    }

    @Test
    public void aPickPastThreePhotosIsRefusedWhole() throws IOException {
        startFaultDescription();
        RepairDescriptionAdapter adapter = (RepairDescriptionAdapter) photos.getAdapter();
        // Two photos and then two more would make 4, past the cap of 3. The second pick is refused
        // entirely rather than cut to one, so the adapter keeps 2.
        pickPhotos(2);
        pickPhotos(2);
        assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItems().size());

        // Two plus one reaches exactly 3 and is accepted.
        pickPhotos(1);
        assertEquals(3, adapter.getItems().size());
        // At the cap the add slot is gone.
        assertEquals(3, adapter.getItemCount());
    }
}
