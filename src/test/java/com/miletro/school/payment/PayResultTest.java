/*
 * Opens the pay result page from the Intent Navigator.openPayResult fires and checks it against
 * the order's payment state. For a paid order the RecyclerView's first row is a summary with
 * pickup store, points, lottery chances and a banner, followed by recommended goods, and the
 * banner, order and back views each start an activity. An order whose Alipay trade was opened but
 * never settled gets an unpaid toast instead and stays CONFIRMED. tearDown destroys the page and
 * drains the looper before Glide goes, and it relies on every test calling open.
 */
package com.miletro.school.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.OrderDetailActivity;
import com.miletro.school.activity.PayResultActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.PayModule;
import backend.Users;

/**
 * The result page of a paid order: its summary, points and lottery rows, banner and recommended
 * goods, and the way on to a goods, the order or back home; an order still unpaid is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<PayResultActivity> controller;

    @After
    public void tearDown() {
        // its images waiting for a size are cleared before Glide goes
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private PayResultActivity open(String sn) {
        Navigator.openPayResult(RuntimeEnvironment.getApplication(), sn, 0f);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PayResultActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void thePaidSummaryLeadsToTheOrderOrBackHome() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // two milks (entry 4): 31.80, paid through an Alipay trade
        String sn = Orders.place(4, 2);
        // pay confirms and settles, so the backend holds the order as PAYED before the page asks.
        Orders.pay(sn);
        PayResultActivity result = open(sn);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.id_recyclerView);
        // More than one item means the recommended goods arrived after the summary row.
        Tests.await(() -> list.getAdapter().getItemCount() > 1);
        // a frame lays the summary out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View summary = list.getChildAt(0);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("支付成功，请凭取货码到梧桐苑便利柜取货", text(summary, R.id.id_order_pay_remark_textView));
        // 31 points against a 31.80 total, the whole-yuan part of the amount.
        assertEquals("获得31积分", text(summary, R.id.id_order_point_textView));
        assertEquals("获得1次抽奖机会", text(summary, R.id.id_order_award_textView));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.id_order_banner_imageView).getVisibility());
        // the summary, then the four best sellers of the depot but the milk
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling to position 1 and letting a frame pass binds the first recommended goods, so
        // its holder can be found.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("康师傅红烧牛肉面 桶装", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.id_title_textView));
        assertEquals(PayModule.PAYED, Orders.state(sn));

        // the banner opens the best seller
        summary.findViewById(R.id.id_order_banner_imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click is followed by idle so its start lands, and getNextStartedActivity takes and
        // removes that Intent, so each check sees only the latest click's.
        Intent banner = shadowOf(result).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("2", banner.getStringExtra("id"));

        summary.findViewById(R.id.id_order_detail_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sn, detail.getStringExtra("id"));

        summary.findViewById(R.id.id_order_back_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderNoChannelSettledStaysUnpaid() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(4, 2);
        // a trade opened, but no word of Alipay's server
        Orders.confirm(sn);
        open(sn);
        Tests.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PayModule.CONFIRMED, Orders.state(sn));
    }
}
