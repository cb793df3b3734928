/*
 * Robolectric tests of the goods detail screen. open() starts GoodsDetailActivity from the intent
 * Navigator builds and waits until its bottom bar is visible, which marks the detail as loaded.
 * Setup changes go through Backend.call on the seeded modules: shelf() finds a depot's shelf entry
 * so a test can empty its stock, and the depot itself can be set to rest. The tests check the
 * banner and image rows, the cart badge and event after an add, the button label for each reason a
 * sale is refused, and the jump to login for a guest.
 */
package com.miletro.school.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.CartListActivity;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.model.UserData;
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

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.ShopModule;
import backend.Users;

/**
 * The goods detail shows the goods of the depot and adds it to the cart; its add button is off
 * while the depot rests or the goods cannot be sold.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down after each test stops image loads
        // and state of one test from reaching the next.
        Glide.tearDown();
    }

    /** Opens the detail of a product through its Navigator opener and waits for it. */
    private GoodsDetailActivity open(String goodsId) {
        Navigator.openGoodsDetail(RuntimeEnvironment.getApplication(), goodsId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The bottom bar is taken as the sign that the detail has loaded; every test reads the add
        // button only after this wait.
        Tests.await(() -> detail.findViewById(R.id.id_bottom_item_view).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounced click listeners take the next click
        Tests.await(() -> true);
    }

    /**
     * A linear search of a depot's goods by goods id; a seed without that goods fails the test
     * with the ids in the message instead of a null pointer later on. Tests write fields of the
     * returned entry to change the shelf.
     */
    private static HomeModule.Goods shelf(int depotId, int goodsId) {
        for (HomeModule.Goods goods : Backend.module(HomeModule.class).goods(depotId)) {
            if (goods.goodsId == goodsId) {
                return goods;
            }
        }
        throw new AssertionError("no goods " + goodsId + " in depot " + depotId);
    }

    @Test
    public void addToCartCountsInTheBadgeAndTheCartIconOpensTheCart() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // The id is passed as a string; goods 4 is also the key checked in the backend cart below.
        GoodsDetailActivity detail = open("4");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("蒙牛纯牛奶 250ml×6", text(banner, R.id.id_title_textView));
        assertEquals("¥15.90", text(banner, R.id.id_member_price_textView));
        // the banner, the "detail" title and two detail images, loaded through GlideClient
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 2 is the first detail image; the wait holds until its ImageView has a drawable,
        // which shows that the image load finished.
        list.scrollToPosition(2);
        Tests.await(() -> list.findViewHolderForAdapterPosition(2) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(2).itemView).getDrawable() != null);

        TextView badge = (TextView) detail.findViewById(R.id.id_cart_count_textView);
        // the seeded cart holds 2 + 1 goods
        Tests.await(() -> "3".equals(badge.getText().toString()));

        // The listener records only event names. EventBus is a process-wide singleton, so the
        // listener is removed in finally even when an await fails, or it would collect events in
        // later tests.
        List<String> events = new ArrayList<>();
        EventListener listener = (name, arg) -> events.add(name);
        EventBus.getInstance().register(listener);
        try {
            TextView add = (TextView) detail.findViewById(R.id.id_add_cart_textView);
            // The add button is enabled here because the seeded goods has stock and the depot is
            // open.
            assertTrue(add.isEnabled());
            click(add);
            Tests.await(() -> "4".equals(badge.getText().toString()));
            assertTrue(events.contains("cartCount"));
        } finally {
            EventBus.getInstance().unregister(listener);
        }
        // The backend cart of the user in depot 1 maps goods id to count; one tap adds exactly one
        // of goods 4. Integer.valueOf makes both sides boxed so assertEquals compares them by
        // value.
        assertEquals(Integer.valueOf(1), Backend.call(() -> Backend.module(ShopModule.class).cart(user.getUser_id(), 1).get(4)));

        click(detail.findViewById(R.id.id_goods_cart_itemView));
        // The cart opens from the detail activity itself, so the started intent is read from its
        // shadow.
        assertEquals(CartListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addButtonIsOffWithoutStockOrWhileTheDepotRests() {
        // The assignment is an expression with value 0, which satisfies the value-returning block
        // that Backend.call takes.
        Backend.call(() -> shelf(1, 4).stock = 0);
        TextView add = (TextView) open("4").findViewById(R.id.id_add_cart_textView);
        assertFalse(add.isEnabled());
        assertEquals("已售罄", add.getText().toString());

        Backend.call(() -> {
            // setOnSale takes the shelf entry's own id, not the goods id 3 used to find it.
            Backend.module(ShopModule.class).setOnSale(shelf(1, 3).id, false);
            return null;
        });
        // Each case opens a different goods, so the stock emptied above does not decide the label
        // here.
        add = (TextView) open("3").findViewById(R.id.id_add_cart_textView);
        assertFalse(add.isEnabled());
        assertEquals("已下架", add.getText().toString());

        // With the depot resting, even goods 1, which is neither out of stock nor off sale, gets
        // the rest label.
        Backend.call(() -> Backend.module(HomeModule.class).depot(1).rest = true);
        add = (TextView) open("1").findViewById(R.id.id_add_cart_textView);
        assertFalse(add.isEnabled());
        assertEquals("重新选择站点", add.getText().toString());
    }

    @Test
    public void aGuestIsSentToLogin() {
        // No login in this test, so the detail is seen as a guest; the add tap leads to the login
        // screen instead of the cart.
        GoodsDetailActivity detail = open("1");
        click(detail.findViewById(R.id.id_add_cart_textView));
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
