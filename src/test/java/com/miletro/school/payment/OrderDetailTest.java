/*
 * Places orders through the Orders helper and opens each one through Navigator.openOrderDetail, as
 * the app does. It then checks what OrderDetailActivity shows and which buttons it offers for each
 * order state. For an unpaid order it checks the state, address, count and total, and a cancel
 * that hides the buttons, sets the server state to CANCELLED and restocks the goods. For a paid
 * order it checks the pay method, an after-sale button that starts RefundOrderActivity, and a
 * pickup-code screen that shows the server's code. For a refund in progress, withdrawing returns
 * the order to PAYED. Another test checks that emptied goods come back on resume.
 */
package com.miletro.school.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.OrderDetailActivity;
import com.miletro.school.activity.PayQrCodeActivity;
import com.miletro.school.activity.RefundOrderActivity;
import com.miletro.school.model.GoodsData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;
import com.miletro.school.widget.UIGoodsListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.Backend;
import backend.HomeModule;
import backend.PayModule;
import backend.Users;

/**
 * One order with the buttons of its state: cancel an unpaid one; the pickup code, the
 * after-sale and its withdrawal for a paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept so a test can drive the activity's lifecycle, as the resume test does.
     */
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity detail;

    @After
    public void tearDown() {
        // the frames due still load images: before Glide goes
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * The intent that Navigator starts is taken from the application's queue and used to build the
     * activity, so the screen opens with the same extras the app would send.
     */
    private void open(String sn) {
        Navigator.openOrderDetail(RuntimeEnvironment.getApplication(), sn);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        detail = controller.get();
        // The order number appears once the detail has loaded, so waiting on it means the other
        // fields are filled before they are read.
        Tests.await(() -> text(R.id.id_ordersn_textView).equals(sn));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The order's buttons, by their text. */
    private View button(String label) {
        ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.id_order_button_view);
        // Buttons are matched by their text; a missing one fails the test with its label.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label)) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    private Intent next() {
        // Reads from the activity's shadow, since the buttons start screens from the detail
        // activity.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void anUnpaidOrderIsCancelled() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(1, 2, 4, 1);
        open(sn);
        assertEquals("待付款", text(R.id.id_order_state_textView));
        assertEquals("梧桐苑便利柜", ((TextView) detail.findViewById(R.id.id_address_view).findViewById(R.id.id_title_textView)).getText().toString());
        assertEquals("共3件", text(R.id.id_goods_count_textView));
        assertEquals("￥18.90", text(R.id.id_total_price_textView));

        // Cancelling is a server call, so the test waits for the state text to change before it
        // checks that the button row is gone.
        button("取消订单").performClick();
        Tests.await(() -> text(R.id.id_order_state_textView).equals("已取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.id_order_button_view).getVisibility());
        assertEquals(PayModule.CANCELLED, Orders.state(sn));
        // the goods went back on the shelf
        assertEquals(8, (int) Backend.call(() -> Backend.module(HomeModule.class).goods(1).get(3).stock));
    }

    @Test
    public void theGoodsShowAgainAfterAnEmptyList() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(4, 1);
        open(sn);
        UIGoodsListView goods = (UIGoodsListView) detail.findViewById(R.id.id_goods_list_view);
        // a detail without goods hides them
        goods.setGoods(Collections.<GoodsData>emptyList(), 0);
        assertEquals(View.GONE, goods.getVisibility());

        // back on the screen: the order loads again, with its goods
        controller.pause().resume();
        Tests.await(() -> text(R.id.id_goods_count_textView).equals("共1件"));
        assertEquals(View.VISIBLE, goods.getVisibility());
    }

    @Test
    public void aPaidOrderShowsItsCodeAndTakesAnAfterSale() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(4, 1);
        // The order is paid on the server before the screen opens, so it loads in its paid state.
        Orders.pay(sn);
        open(sn);
        assertEquals("待取货", text(R.id.id_order_state_textView));
        assertEquals("支付宝", text(R.id.id_order_payway_textView));

        button("申请售后").performClick();
        Intent refund = next();
        assertEquals(RefundOrderActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen gets the order number as its "data" extra.
        assertEquals(sn, refund.getStringExtra("data"));

        button("查看取货码").performClick();
        Intent code = next();
        assertEquals(PayQrCodeActivity.class.getName(), code.getComponent().getClassName());
        // The intent started by the code button is used to build PayQrCodeActivity directly.
        PayQrCodeActivity qr = Robolectric.buildActivity(PayQrCodeActivity.class, code).setup().get();
        String password = Backend.call(() -> Backend.module(PayModule.class).payment(sn).pickupCode);
        // The pickup code is read from the server's payment record and must follow the prefix in
        // the password line.
        Tests.await(() -> ((TextView) qr.findViewById(R.id.id_service_pwd_textView)).getText().toString().equals("取货密码：" + password));
        assertEquals("梧桐苑便利柜", ((TextView) qr.findViewById(R.id.id_address_itemView).findViewById(R.id.id_title_textView)).getText().toString());
        // The provider text ends with a newline after the provider line.
        assertEquals("请到梧桐苑 3 栋楼下扫码或输入取货密码取货\n服务提供方：梧桐苑便利柜 027-8765 4301\n",
                ((TextView) qr.findViewById(R.id.id_provide_name_textView)).getText().toString());
    }

    @Test
    public void anAfterSaleIsWithdrawn() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(4, 1);
        Orders.pay(sn);
        // A refund request with a reason puts the order into its refund-in-progress state before
        // the screen opens.
        Orders.refund(sn, "不想要了");
        open(sn);
        assertEquals("退款中", text(R.id.id_order_state_textView));

        button("取消售后").performClick();
        Tests.await(() -> text(R.id.id_order_state_textView).equals("待取货"));
        // Withdrawing the after-sale sets the server state back to PAYED.
        assertEquals(PayModule.PAYED, Orders.state(sn));
    }
}
