/*
 * Drives the order list screen against the backend: orders are placed, paid or cancelled through
 * Orders, then the list is opened as Navigator opens it and its RecyclerView rows are checked. The
 * tests cover paging and the button text for each order state, the "buy again" route to a new
 * order or a sold-out toast, and a rebound row's button opening the right order under a real
 * touch. tearDown drains the main looper before Glide is torn down, so no pending frame loads an
 * image afterwards.
 */
package com.miletro.school.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.AddOrderActivity;
import com.miletro.school.activity.OrderDetailActivity;
import com.miletro.school.activity.OrderListActivity;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * The order list of a type: its rows a page at a time, a row opening its order, and "buy again".
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // the frames due still load images: before Glide goes
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * Navigator fires the Intent it would in the app, the application's shadow hands it over, and
     * setup runs the activity through create, start and resume with that type extra.
     */
    private static OrderListActivity open(String type) {
        Navigator.openOrderList(RuntimeEnvironment.getApplication(), type);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrdersOfATypeComeAPageAtATime() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // Eleven orders in all: one of entry 1, placed first and so the oldest, then ten of entry
        // 3. Only the first is paid, so the ten newer ones wait for payment.
        String first = Orders.place(1, 1);
        for (int i = 0; i < 10; i++) {
            Orders.place(3, 1);
        }
        Orders.pay(first);
        OrderListActivity list = open("all");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerView);
        Tests.await(() -> rows.getChildCount() > 0);
        // The first page holds ten rows, all newer unpaid entry-3 orders, so the paid oldest one
        // is not loaded yet.
        assertEquals(10, rows.getAdapter().getItemCount());
        View newest = rows.getChildAt(0);
        assertEquals("梧桐苑便利柜", text(newest, R.id.id_store_textView));
        assertEquals("￥6.90", text(newest, R.id.id_total_price_textview));
        assertEquals("去支付", text(newest, R.id.id_order_detail_button));

        // to the end of the list: the next page, with the paid order
        rows.smoothScrollToPosition(9);
        // Two seconds on the main looper let the smooth scroll run to the end, which asks for the
        // next page; the wait is for its one row, 10 + 1 = 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Tests.await(() -> rows.getAdapter().getItemCount() == 11);

        // The row view taken before the scroll is clicked, and only the class of the started
        // activity is checked, not which order it shows.
        newest.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The "payed" type lists just the one paid order, whose button carries the pickup-code
        // label instead of the pay label.
        OrderListActivity paid = open("payed");
        RecyclerView paidRows = (RecyclerView) paid.findViewById(R.id.id_recyclerView);
        Tests.await(() -> paidRows.getChildCount() > 0);
        assertEquals(1, paidRows.getAdapter().getItemCount());
        assertEquals("查看取货码", text(paidRows.getChildAt(0), R.id.id_order_detail_button));
    }

    @Test
    public void buyAgainOpensTheOrderOrTellsWhyNot() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // at the second depot, while none is chosen on this phone
        String sn = Orders.placeAt(2, 7, 2, 9, 1);
        Orders.cancel(sn);
        OrderListActivity list = open("all");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerView);
        Tests.await(() -> rows.getChildCount() > 0);
        View again = rows.getChildAt(0).findViewById(R.id.id_order_detail_button);
        assertEquals("再次购买", ((TextView) again).getText().toString());

        again.performClick();
        Tests.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("type", false));
        // The order screen gets the cancelled order's lines back as JSON: entry 7 × 2, entry 9 ×
        // 1, and depot 2.
        JSONObject data = JSON.parseObject(order.getStringExtra("data"));
        assertEquals(JSON.parseArray("[{\"id\":7,\"num\":2},{\"id\":9,\"num\":1}]"), data.getJSONArray("buyinfo"));
        assertEquals(2, data.getIntValue("depot_id"));

        // everything of the depot sold out
        Backend.call(() -> {
            // Every goods of depot 2 is set to zero stock inside the backend; the block returns
            // null only because Backend.call expects a result.
            for (HomeModule.Goods goods : Backend.module(HomeModule.class).goods(2)) {
                goods.stock = 0;
            }
            return null;
        });
        again.performClick();
        Tests.await(() -> "商品已售罄".equals(ShadowToast.getTextOfLatestToast()));
        // The first Intent was already taken, so a null here shows the second click started
        // nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void anOrangeButtonInARecycledGrayRowOpensTheOrder() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // One unpaid order first, then six cancelled ones, so newest first the cancelled rows fill
        // positions 0 to 5 and the unpaid one is last, at position 6.
        String unpaid = Orders.place(1, 1);
        for (int i = 0; i < 6; i++) {
            Orders.cancel(Orders.place(3, 1));
        }
        OrderListActivity list = open("all");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.id_recyclerView);
        Tests.await(() -> rows.getChildCount() > 0);
        // down the list as a finger scrolls it, to the unpaid order, last, in a row that showed "buy again"
        Set<View> grayButtons = new HashSet<>();
        // Each pass records the buttons on screen before scrolling 50 pixels, and the loop ends
        // once position 6 is bound, so every recorded button belongs to a cancelled row.
        while (rows.findViewHolderForAdapterPosition(6) == null) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                grayButtons.add(rows.getChildAt(i).findViewById(R.id.id_order_detail_button));
            }
            rows.scrollBy(0, 50);
        }
        rows.scrollBy(0, rows.getHeight());
        View pay = rows.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.id_order_detail_button);
        assertEquals("去支付", ((TextView) pay).getText().toString());
        // The pay button being one of the recorded ones shows its row view was recycled from a
        // cancelled row and rebound.
        assertTrue(grayButtons.contains(pay));

        // a tap on it, as the screen takes one
        int[] at = new int[2];
        pay.getLocationInWindow(at);
        // The button's centre in window coordinates: at (600, 900) with size 200 × 80 it is hit at
        // (700, 940). DOWN then UP 50 ms later, sent through the activity, passes the view
        // hierarchy's hit testing, which performClick skips.
        float x = at[0] + pay.getWidth() / 2f;
        float y = at[1] + pay.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Tests.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen must get the unpaid order's number, not the cancelled order the row
        // view showed before.
        assertEquals(unpaid, opened.getStringExtra("id"));
    }
}
