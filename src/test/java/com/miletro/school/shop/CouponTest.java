/*
 * Robolectric tests of the coupon screen: each test logs in a seeded user, may add coupons through
 * the backend, then opens CouponActivity from the intent that Navigator starts. The tab pages load
 * asynchronously, so list() and row() poll with Tests.await until a tab's RecyclerView has items
 * and a row is bound. The coupons field is written by open() and read by list(), so open() has to
 * run first. The first test walks the three tabs and the second page of the unused tab; the second
 * toggles the restriction text of one coupon row.
 */
package com.miletro.school.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.CouponActivity;
import com.miletro.school.fragment.CouponItemFragment;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;

import backend.Backend;
import backend.ShopModule;
import backend.Users;

/**
 * My coupons: unused, used and expired tabs, paged, with the limited goods text that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open(); list() searches its fragment manager, so it is null until open() has run.
     */
    private CouponActivity coupons;

    private void open() {
        // Navigator only starts an intent; Robolectric records it rather than launching, so the
        // test takes it from the shadow application and builds the activity with setup(), which
        // carries it through create, start and resume so its views exist.
        Navigator.openCoupon(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /** The list of the tab of that type, once its first page is shown. */
    private RecyclerView list(String type) {
        // A one-slot array, because the lambda may only capture effectively final locals; the
        // array reference stays final while the poll writes its slot.
        RecyclerView[] found = new RecyclerView[1];
        Tests.await(() -> {
            // The fragments are searched again on every poll, since a tab's page can appear later;
            // a page matches by its "type" argument and only once its view exists.
            for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CouponItemFragment && type.equals(fragment.getArguments().getString("type"))
                        && fragment.getView() != null) {
                    found[0] = (RecyclerView) fragment.getView().findViewById(R.id.id_recyclerView);
                }
            }
            // Finding the list is not enough: the wait also requires at least one item, so callers
            // always get a tab whose first page has arrived.
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only once the position is laid out, and it is fetched again after the
        // wait rather than kept from the poll.
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabsListTheCouponsByStateAndPage() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // The lambda returns null because, as the other Backend.call sites show, the call takes a
        // block that yields a value.
        Backend.call(() -> {
            // ten more unused coupons: 13 make two pages
            for (int i = 0; i < 10; i++) {
                // Each added coupon runs from today for 30 days, so all ten count as unused.
                Backend.module(ShopModule.class).addCoupon(user.getUser_id(), "满30减6元", 600, 3000,
                        Collections.<Integer>emptySet(), LocalDate.now(), LocalDate.now().plusDays(30), false);
            }
            return null;
        });
        open();
        TabLayout tabs = (TabLayout) coupons.findViewById(R.id.id_tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());

        RecyclerView wait = list("wait");
        // Only the first page arrives: 10 rows of the 13 unused coupons, and row 0 is a seeded
        // coupon, not one of those just added.
        assertEquals(10, wait.getAdapter().getItemCount());
        assertEquals("满20减5元", ((TextView) row(wait, 0).findViewById(R.id.id_title_textView)).getText().toString());
        assertEquals("¥ 5.00", ((TextView) row(wait, 0).findViewById(R.id.id_price_textView)).getText().toString());
        // Scrolling to the last row of the first page is what asks for the next page; idleFor
        // moves the main looper clock two seconds so the smooth scroll and any delayed work run,
        // after which the count reaches 10 + 3 = 13.
        wait.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Tests.await(() -> wait.getAdapter().getItemCount() == 13);

        // Selecting a tab creates its page; list("used") then waits for that page's first rows.
        tabs.getTabAt(1).select();
        RecyclerView used = list("used");
        assertEquals(1, used.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(used, 0).findViewById(R.id.id_used_imageView).getVisibility());

        tabs.getTabAt(2).select();
        RecyclerView expired = list("expired");
        assertEquals(1, expired.getAdapter().getItemCount());
        assertEquals("满15减3元", ((TextView) row(expired, 0).findViewById(R.id.id_title_textView)).getText().toString());
    }

    @Test
    public void theLimitedGoodsTextOpensAndCloses() {
        Tests.loginAs(Users.PHONE_SIGNED);
        open();
        RecyclerView wait = list("wait");
        // the coupon for milk only
        View limited = row(wait, 1);
        TextView limit = (TextView) limited.findViewById(R.id.id_limit_type_textView);
        // Closed at first, and the unrestricted coupon in row 0 has no toggle icon at all.
        assertEquals(View.GONE, limit.getVisibility());
        assertEquals(View.GONE, row(wait, 0).findViewById(R.id.id_check_content_imageView).getVisibility());

        limited.findViewById(R.id.id_check_content_imageView).performClick();
        // The row is looked up again on each poll instead of reusing limited, so the check follows
        // whatever holder shows position 1 after the click.
        Tests.await(() -> ((TextView) row(wait, 1).findViewById(R.id.id_limit_type_textView)).getVisibility() == View.VISIBLE);
        assertEquals("仅限：蒙牛纯牛奶 250ml×6", ((TextView) row(wait, 1).findViewById(R.id.id_limit_type_textView)).getText().toString());

        // A second click on the same toggle hides the text again.
        row(wait, 1).findViewById(R.id.id_check_content_imageView).performClick();
        Tests.await(() -> row(wait, 1).findViewById(R.id.id_limit_type_textView).getVisibility() == View.GONE);
    }
}
