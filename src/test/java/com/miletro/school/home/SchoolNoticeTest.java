/*
 * Logs in, adds notices on the server, opens SchoolNoticeActivity and checks paging, the tap and
 * refresh. With 8 seeded notices plus 4 added, the list shows 10, then 12 after scrolling to its
 * end. Tapping the first row shows that notice's body as a toast, marks its title selected and
 * marks it read on the server. onRefresh then drops the list back to the first page of 10.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.miletro.school.R;
import com.miletro.school.activity.SchoolNoticeActivity;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * The school notices: paged, refreshed, and a tap marks a notice read and follows its jump.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void noticesComeInPagesAndATapMarksOneReadAndShowsIt() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // 8 seeded + 4: a page of 10, then 2
        HomeModule.Notice newest = Backend.call(() -> {
            HomeModule home = Backend.module(HomeModule.class);
            for (int i = 0; i < 3; i++) {
                home.addNotice("选课通知 " + i, "教务处", null);
            }
            // Added last, this becomes the newest notice and the first row; unlike the three
            // before it, it has a body for the toast.
            return home.addNotice("期末考试安排", "教务处", "期末考试安排已发布，请登录教务系统查询。");
        });
        SchoolNoticeActivity activity = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.getAdapter().getItemCount() == 10);

        // Row 0 is the notice returned above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Tests.await(() -> newest.body.equals(ShadowToast.getTextOfLatestToast()));
        Tests.await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_title_textView).isSelected());
        assertTrue(Backend.call(() -> Backend.module(HomeModule.class).isNoticeRead(user.getUser_id(), newest.id)));

        // Position 9 is the last row of the first page; the scroll runs on posted frames, so the
        // main looper is advanced two seconds before the second page is awaited.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Tests.await(() -> list.getAdapter().getItemCount() == 12);

        // pull-to-refresh starts again from the first page
        activity.onRefresh();
        // Refresh replaces the 12 rows with the first page of 10 instead of appending to them.
        Tests.await(() -> list.getAdapter().getItemCount() == 10);
    }
}
