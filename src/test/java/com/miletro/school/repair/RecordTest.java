/*
 * Drives the record screens under Robolectric against the backend's seeded data. One test opens
 * the repair list as the phone-signed user and checks its single row. It then follows the row
 * click into the detail and the photo click into the preview. The other test sends a
 * "complaint_detail" jump through Navigator from a list host and loads the detail it starts. Each
 * screen is built from the intent the previous one started, so the "id" and "type" extras asserted
 * on each intent are what the next screen loads from.
 */
package com.miletro.school.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.ImagePreviewActivity;
import com.miletro.school.activity.RecordDetailActivity;
import com.miletro.school.activity.RepairRecordListActivity;
import com.miletro.school.model.JumpData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Users;

/**
 * The records of a category with their status, and one record's detail with its photos, reached
 * from the list or from a "*_detail" jump.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * JUnit applies this rule around every test, so each test sees the backend records the
     * assertions below expect.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Resets Glide after each test so that image loads started by one test's photo rows do not
        // carry into the next.
        Glide.tearDown();
    }

    /**
     * Finds a TextView by id under the given parent and reads its text; the cast fails if that id
     * is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecordOfTheListOpensItsDetailWithPhotos() {
        Tests.loginAs(Users.PHONE_SIGNED);
        Intent intent = new Intent().putExtra("type", "repair");
        RepairRecordListActivity list = Robolectric.buildActivity(RepairRecordListActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerView);
        // The list fills asynchronously, so the test waits until a row is laid out before
        // counting; an adapter count of 1 means this user has one repair record.
        Tests.await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("漏水，卫生间水龙头一直滴水", text(row, R.id.id_title_textView));
        assertEquals("已处理", text(row, R.id.id_type_textView));
        // Repairs target nobody: no people circle.
        assertEquals(View.GONE, row.findViewById(R.id.id_people_textView).getVisibility());

        // The row click must start the detail with the record's int id and the list's type, the
        // two extras the detail screen is built from.
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("id", 0));
        assertEquals("repair", next.getStringExtra("type"));

        // The detail is built from the very intent the list started, which checks the hand-off end
        // to end; waiting for exactly one photo cell confirms the record's single image was bound.
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, next).setup().get();
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.id_recyclerView);
        Tests.await(() -> photos.getChildCount() == 1);
        View content = detail.findViewById(android.R.id.content);
        assertEquals("水电  水龙头", text(content, R.id.id_type_textView));
        assertEquals("漏水，卫生间水龙头一直滴水", text(content, R.id.id_content_textView));
        assertEquals("已处理", text(content, R.id.id_status_textView));

        // Tapping the photo starts the preview with the record's image list, one path here.
        photos.getChildAt(0).findViewById(R.id.id_photo_imageView).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getStringArrayListExtra("imageList").size());
    }

    @Test
    public void aDetailJumpOpensTheRecordOfItsCategory() {
        Tests.loginAs(Users.PHONE_SIGNED);
        RepairRecordListActivity host = Robolectric.buildActivity(RepairRecordListActivity.class,
                new Intent().putExtra("type", "complaint")).setup().get();
        // A jump of type "complaint_detail" with id "12" must start the detail with type
        // "complaint" and the id parsed to the int 12.
        Navigator.handleJump(host, new JumpData("complaint_detail", "12"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(12, next.getIntExtra("id", 0));
        assertEquals("complaint", next.getStringExtra("type"));

        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, next).setup().get();
        View content = detail.findViewById(android.R.id.content);
        // The content text stays empty until the record arrives, so non-empty content is the load
        // signal.
        Tests.await(() -> text(content, R.id.id_content_textView).length() > 0);
        assertEquals("走廊垃圾没有及时清理", text(content, R.id.id_content_textView));
        assertEquals("保洁", text(content, R.id.id_type_textView));
    }
}
