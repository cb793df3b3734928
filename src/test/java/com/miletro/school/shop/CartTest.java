/*
 * Drives the depot cart screen under Robolectric and checks both the screen and the backend cart
 * after each action. The cart is opened through Navigator.openCartList, so its intent is the one
 * the app starts. open() waits until the list has items or the empty view shows, which covers both
 * the seeded and the empty cart. row() waits for a holder at a position because the RecyclerView
 * binds rows lazily, and backendCart copies the backend cart so that assertions read a snapshot.
 * The tests cover ticks, plus and minus against the total, a slow server answer landing after
 * another tap, clearing sold-out goods with a resting depot, and the empty cart's button.
 */
package com.miletro.school.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.AddOrderActivity;
import com.miletro.school.activity.CartListActivity;
import com.miletro.school.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.HomeModule;
import backend.ShopModule;
import backend.Users;

/**
 * The cart of the depot: ticks and total, plus and minus, clearing the sold-out goods, and the
 * submit that opens the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open(); every test calls open() before using them.
     */
    private CartListActivity cart;
    private RecyclerView list;

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Opens the cart through its Navigator opener and waits for its list or its empty state. */
    private void open() {
        Navigator.openCartList(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        cart = Robolectric.buildActivity(CartListActivity.class, intent).setup().get();
        list = (RecyclerView) cart.findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.getAdapter().getItemCount() > 0 || cart.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
    }

    private View row(int position) {
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.id_total_fee_textView)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounced click listeners take the next click
        Tests.await(() -> true);
    }

    private static Map<Integer, Integer> backendCart(UserData user) {
        // The LinkedHashMap copy keeps the backend's entry order and no longer changes with the
        // backend's map.
        return Backend.call(() -> new java.util.LinkedHashMap<>(Backend.module(ShopModule.class).cart(user.getUser_id(), 1)));
    }

    @Test
    public void ticksPlusAndMinusChangeTheTotalAndSubmitOpensTheOrder() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        open();
        // shop header, water x2, biscuits x1, footer
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("梧桐苑便利柜", ((TextView) row(0).findViewById(R.id.id_store_textView)).getText().toString());
        // 9.90 is water 2 x 1.50 plus biscuits 6.90, with everything ticked on opening.
        assertEquals("￥9.90", total());
        assertTrue(((CheckBox) cart.findViewById(R.id.id_checkAll_checkbox)).isChecked());

        // Plus on the water gives 3 x 1.50 + 6.90 = 11.40, and the backend count becomes 3.
        row(1).findViewById(R.id.id_add_value_view).performClick();
        Tests.await(() -> "￥11.40".equals(total()));
        assertEquals(Integer.valueOf(3), backendCart(user).get(1));

        // the last biscuits: the row leaves
        row(2).findViewById(R.id.id_less_value_view).performClick();
        // Minus on the single biscuits removes the entry: 11.40 - 6.90 = 4.50, and the adapter
        // drops from 4 items to 3.
        Tests.await(() -> "￥4.50".equals(total()));
        assertFalse(backendCart(user).containsKey(3));
        assertEquals(3, list.getAdapter().getItemCount());

        // Unticking the only goods left zeroes the total and clears check-all, so submit then only
        // shows a toast.
        row(1).findViewById(R.id.id_check_goods_imageView).performClick();
        assertEquals("￥0.00", total());
        assertFalse(((CheckBox) cart.findViewById(R.id.id_checkAll_checkbox)).isChecked());
        click(cart.findViewById(R.id.id_sumbit_button));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Check-all ticks the water again, which restores 4.50.
        click(cart.findViewById(R.id.id_checkAll_checkbox));
        assertEquals("￥4.50", total());
        click(cart.findViewById(R.id.id_sumbit_button));
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // The cart passes false as "type" and its buyinfo JSON in "data": water id 1 with num 3.
        assertFalse(order.getBooleanExtra("type", true));
        JSONObject data = JSONObject.parseObject(order.getStringExtra("data"));
        assertEquals(1, data.getJSONArray("buyinfo").getJSONObject(0).getIntValue("id"));
        assertEquals(3, data.getJSONArray("buyinfo").getJSONObject(0).getIntValue("num"));
    }

    @Test
    public void anAnswerLaterThanASecondChangesItsOwnRowNotTheNextTapped() throws InterruptedException {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        open();
        View water = row(1);
        View biscuits = row(2);
        // the server is busy: the answer to the water's plus comes after the one-second release
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // A background thread enters Backend.call and waits on done, which keeps the backend busy.
        // busy.await makes sure it is inside before the first tap.
        new Thread(() -> Backend.call(() -> {
            busy.countDown();
            done.await();
            return null;
        })).start();
        busy.await();
        water.findViewById(R.id.id_add_value_view).performClick();
        // Advancing the main looper one second passes the release before the biscuits' tap, while
        // the water's answer is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        biscuits.findViewById(R.id.id_add_value_view).performClick();
        // Releasing the backend lets both answers arrive; each must update its own row, water to 3
        // and biscuits to 2.
        done.countDown();
        Tests.await(() -> true);
        assertEquals(Integer.valueOf(3), backendCart(user).get(1));
        assertEquals(Integer.valueOf(2), backendCart(user).get(3));
        // water 3 x 1.50 + biscuits 2 x 6.90
        assertEquals("￥18.30", total());
    }

    @Test
    public void soldOutGoodsAreClearedAndARestingDepotTakesNoOrder() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // Goods 3 is sold out and depot 1 is resting before the cart opens, so the first load
        // shows both.
        Backend.call(() -> {
            HomeModule home = Backend.module(HomeModule.class);
            for (HomeModule.Goods goods : home.goods(1)) {
                if (goods.goodsId == 3) {
                    goods.stock = 0;
                }
            }
            home.depot(1).rest = true;
            return null;
        });
        open();
        // the biscuits show sold out and are left out of the total
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.id_sellOut_textView).getVisibility());
        // Only the water counts: 2 x 1.50 = 3.00.
        assertEquals("￥3.00", total());
        Button submit = (Button) cart.findViewById(R.id.id_sumbit_button);
        // A resting depot disables submit and relabels it to choose another site.
        assertFalse(submit.isEnabled());
        assertEquals("重新选择站点", submit.getText().toString());

        // The clear-sold-out link sits in the footer, row 3 after the header and two goods.
        TextView clear = (TextView) row(3).findViewById(R.id.id_clear_sell_out_textView);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing drops the biscuits row, from 4 items to 3, and removes goods 3 from the backend
        // cart while the water stays.
        Tests.await(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(backendCart(user).containsKey(3));
        assertTrue(backendCart(user).containsKey(1));
    }

    @Test
    public void anEmptyCartsButtonOpensMain() {
        // The unsigned user has an empty cart, so open() returns once the empty view shows.
        Tests.loginAs(Users.PHONE_UNSIGNED);
        open();
        TextView button = (TextView) cart.findViewById(R.id.empty_button_view);
        assertEquals("去逛逛", button.getText().toString());
        click(button);
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
