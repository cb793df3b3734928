/*
 * Drives the order confirmation screen under Robolectric from the cart JSON in ORDER. The screen
 * is opened through Navigator.openAddOrder, so the test builds the activity from the intent the
 * app would start. open() waits until the pay fee, coupon and depot texts are all filled, so every
 * test reads a loaded screen. One test relays the coupon picker's result back, places the order
 * and checks the backend's order, coupon, stock and cart. The others follow the goods list into a
 * goods detail, and check that missing stock or a resting depot refuses the order.
 */
package com.miletro.school.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.AddOrderActivity;
import com.miletro.school.activity.ChoiceCouponActivity;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.GoodsListActivity;
import com.miletro.school.activity.PayOrderActivity;
import com.miletro.school.model.CouponData;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.HomeModule;
import backend.ShopModule;
import backend.Users;

/**
 * The order confirmation: its goods, depot, coupon and price lines, and placing the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrderTest {

    /** Two waters (shelf entry 1) and one milk (shelf entry 4) of the first depot, as the cart sends them. */
    private static final String ORDER = "{\"fresh\":false,\"buyinfo\":[{\"id\":1,\"num\":2},{\"id\":4,\"num\":1}],\"depot_id\":0}";

    /**
     * JUnit applies this rule around every test; the depot, goods, coupons and cart read below
     * come from the backend it provides.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open(); every test calls open() before using it.
     */
    private AddOrderActivity order;

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void open() {
        Navigator.openAddOrder(RuntimeEnvironment.getApplication(), ORDER, false);
        // openAddOrder starts from the application context, so the intent is taken from the
        // application's shadow rather than from an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        order = Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
        Tests.await(() -> payFee().length() > 0 && coupon().length() > 0 && depot().length() > 0);
    }

    private String depot() {
        // The depot name is the title inside the address block, hence the nested lookup through
        // id_address_view.
        return ((TextView) order.findViewById(R.id.id_address_view).findViewById(R.id.id_title_textView)).getText().toString();
    }

    private String payFee() {
        return ((TextView) order.findViewById(R.id.id_pay_fee_textView)).getText().toString();
    }

    private String coupon() {
        return ((TextView) order.findViewById(R.id.id_coupon_textView)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounced click listeners take the next click
        Tests.await(() -> true);
    }

    /**
     * Index 3 is the fourth goods entry of depot 1, the milk that ORDER lists as id 4; tests read
     * and set its stock through this.
     */
    private static HomeModule.Goods milk() {
        return Backend.module(HomeModule.class).goods(1).get(3);
    }

    @Test
    public void aCouponChangesThePayFeeAndPlacingTheOrderOpensPayment() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // Adding one milk (goods 4) to the cart lets the test see that the ordered entries 1 and 4
        // leave the cart while 3 stays.
        Backend.call(() -> Backend.module(ShopModule.class).cart(user.getUser_id(), 1).put(4, 1));
        open();
        // 2 x 1.50 + 15.90; of the three coupons the one for 20.00 and more does not serve
        assertEquals("实付：¥18.90", payFee());
        // Two of the three coupons apply to 18.90, yet the picker receives all three, as the next
        // asserts show.
        assertEquals("2张可用", coupon());
        assertEquals("梧桐苑便利柜", depot());
        // 3 pieces: two waters and one milk.
        assertEquals("共3件", ((TextView) order.findViewById(R.id.id_goods_count_textView)).getText().toString());

        click(order.findViewById(R.id.id_coupon_item_view));
        // The coupon picker is started for a result, so its answer is relayed by hand below.
        ShadowActivity.IntentForResult toPicker = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(ChoiceCouponActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        List<CouponData> offered = toPicker.intent.getParcelableArrayListExtra("data");
        assertEquals(3, offered.size());
        ChoiceCouponActivity picker = Robolectric.buildActivity(ChoiceCouponActivity.class, toPicker.intent).setup().get();
        RecyclerView coupons = (RecyclerView) picker.findViewById(R.id.id_recyclerView);
        // the header ("no coupon"), then the coupons in the order offered
        Tests.await(() -> coupons.findViewHolderForAdapterPosition(2) != null);
        assertEquals("牛奶专享券", offered.get(1).getTitle());
        // Position 2, after the header, is the second coupon offered, "牛奶专享券"; choosing it
        // finishes the picker.
        coupons.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The picker and the order are built separately, so the picker's result code and intent
        // are fed into the order as its activity result.
        shadowOf(order).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The 3.00 coupon takes 18.90 down to 15.90.
        Tests.await(() -> "实付：¥15.90".equals(payFee()));
        assertEquals("-¥3.00", coupon());

        ((EditText) order.findViewById(R.id.id_remark_editText)).setText("放在柜子里");
        click(order.findViewById(R.id.id_submit_button));
        // Placing the order finishes this screen and starts payment with the order number in
        // "data".
        Tests.await(order::isFinishing);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        String sn = pay.getStringExtra("data");

        ShopModule.Order placed = Backend.call(() -> Backend.module(ShopModule.class).order(sn));
        // The backend stores the fee in cents, so 15.90 is 1590.
        assertEquals(1590, placed.payFee);
        assertEquals(offered.get(1).getId(), placed.couponId);
        assertEquals("放在柜子里", placed.remark);
        assertEquals("used", Backend.call(() -> Backend.module(ShopModule.class).coupon(placed.couponId).status()));
        // The milk stock drops by the one unit ordered.
        assertEquals(7, (int) Backend.call(() -> milk().stock));
        // the ordered goods left the cart; the biscuits stay
        Map<Integer, Integer> cart = Backend.call(() -> new java.util.HashMap<>(Backend.module(ShopModule.class).cart(user.getUser_id(), 1)));
        assertEquals(1, cart.size());
        assertEquals(Integer.valueOf(1), cart.get(3));
    }

    @Test
    public void theGoodsOpenTheirListAndTheListItsDetails() {
        Tests.loginAs(Users.PHONE_SIGNED);
        open();
        // Waits until the second cover image is shown, that is until the goods images are bound,
        // before clicking the goods list.
        Tests.await(() -> order.findViewById(R.id.id_cover_imageView2).getVisibility() == View.VISIBLE);
        click(order.findViewById(R.id.id_goods_list_view));
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());

        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.id_recyclerView);
        // The list shows the two ordered goods, with the milk second and its quantity "x1".
        assertEquals(2, list.getAdapter().getItemCount());
        Tests.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View milk = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("x1", ((TextView) milk.findViewById(R.id.id_goods_count_textView)).getText().toString());
        click(milk);
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods detail receives the goods id as a string: "4" for the milk.
        assertEquals("4", detail.getStringExtra("id"));
    }

    @Test
    public void theOrderIsRefusedWithoutStockOrWhileTheDepotRests() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // With the milk's stock at 0, the submit is refused with a toast naming the goods, and
        // nothing starts.
        Backend.call(() -> milk().stock = 0);
        open();
        click(order.findViewById(R.id.id_submit_button));
        Tests.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("蒙牛纯牛奶 250ml×6库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());

        // Restoring the stock but resting depot 1 moves the refusal to the depot check.
        Backend.call(() -> {
            milk().stock = 8;
            Backend.module(HomeModule.class).depot(1).rest = true;
            return null;
        });
        click(order.findViewById(R.id.id_submit_button));
        // Waits on the suffix because the earlier stock toast stays the latest until the new one
        // appears.
        Tests.await(() -> ShadowToast.getTextOfLatestToast().endsWith("休息中"));
        assertEquals("梧桐苑便利柜休息中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());
        // Neither refused attempt created an order for the user.
        assertTrue(Backend.call(() -> Backend.module(ShopModule.class).orders(user.getUser_id()).isEmpty()));
    }
}
