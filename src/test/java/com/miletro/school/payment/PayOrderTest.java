/*
 * Opens the pay screen for a fresh order and checks each way a payment can end: Alipay through
 * PayTask, whose answer the test sets with setPaid; WeChat Pay with no WeChat app; WeChat answers
 * delivered to the entry screen; a cancelled answer; and the countdown running out. Each is judged
 * by the toast, whether the screen finishes, which activity it starts and the order's backend
 * state. tearDown resets PayTask, destroys the screens the test kept, drops PayManager's observers
 * and drains the looper before Glide goes.
 */
package com.miletro.school.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.OrderDetailActivity;
import com.miletro.school.activity.PayOrderActivity;
import com.miletro.school.activity.PayResultActivity;
import com.miletro.school.pay.PayManager;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;
import com.miletro.school.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

import backend.Backend;
import backend.PayModule;
import backend.Users;

/**
 * Paying an order: its fee and countdown, Alipay through its stand-in or WeChat Pay, and where each
 * answer leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept so tearDown can destroy the last pay screen. open(sn) overwrites it, so a test that
     * opens a second screen must destroy the first itself.
     */
    private ActivityController<PayOrderActivity> controller;
    /**
     * Set only by the Alipay test, which opens the result page; tearDown skips it when null.
     */
    private ActivityController<PayResultActivity> result;
    private PayOrderActivity pay;

    @After
    public void tearDown() {
        // setPaid is set on the class, not on an instance, so it is put back or the next test's
        // PayTask would answer paid.
        PayTask.setPaid(false);
        if (controller != null) {
            // leaves PayManager's observers
            controller.pause().stop().destroy();
        }
        if (result != null) {
            // its images waiting for a size are cleared before Glide goes
            result.pause().stop().destroy();
        }
        PayManager.getInstance().removeObservers();
        // the frames due still load images: before Glide goes
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /** Opens the pay screen of a new order of two waters (entry 1) and one milk (entry 4): 18.90. */
    private String open() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // Two of entry 1 and one of entry 4. With the milk at 15.90 (two make 31.80), 2 × 1.50 +
        // 15.90 = 18.90.
        String sn = Orders.place(1, 2, 4, 1);
        open(sn);
        return sn;
    }

    private void open(String sn) {
        Navigator.openPayOrder(RuntimeEnvironment.getApplication(), sn);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        pay = controller.get();
        // Tests read the fee or click only after the confirm button has become visible.
        Tests.await(() -> confirm().getVisibility() == View.VISIBLE);
    }

    /** WeChat's answer to a payment, as the WeChat app delivers it to the app's entry screen. */
    private static void weChatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The response goes straight to onResp; its errCode picks the answer, and the entry screen
        // must finish at once after passing it on.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // the toast is posted
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Button confirm() {
        return (Button) pay.findViewById(R.id.id_confirm_pay_button);
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounced click listeners take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayPaysTheOrderAndOpensItsResult() {
        String sn = open();
        assertEquals("确认支付 ¥18.90", confirm().getText().toString());
        // the countdown of the 15 minutes to pay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String left = ((TextView) pay.findViewById(R.id.id_pay_time_textView)).getText().toString();
        // One second into the 15-minute countdown the label reads 14:59, or 15:00 if the first
        // tick has not landed yet, so the pattern takes a 14 or 15 minute part.
        assertTrue(left, left.matches("1[45]:\\d\\d"));

        // Confirm opens the Alipay trade on the backend, then PayTask answers paid.
        PayTask.setPaid(true);
        click(confirm());
        Tests.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent paid = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(sn, paid.getStringExtra("id"));
        // paid once Alipay's server tells the backend
        assertEquals(PayModule.CONFIRMED, Orders.state(sn));
        // Settling the last trade plays the server's notice, and only then does the state move
        // from CONFIRMED to PAYED.
        Orders.settle(sn);
        // Built from the Intent the pay screen fired and kept in result, so tearDown destroys it.
        result = Robolectric.buildActivity(PayResultActivity.class, paid).setup();
        RecyclerView list = (RecyclerView) result.get().findViewById(R.id.id_recyclerView);
        Tests.await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(PayModule.PAYED, Orders.state(sn));
        assertEquals("alipay", Backend.call(() -> Backend.module(PayModule.class).payment(sn).payType));
    }

    @Test
    public void wechatPayNeedsTheApp() {
        String sn = open();
        // With no WeChat app present the screen only toasts, and the empty trade list shows no
        // payment was opened.
        click(pay.findViewById(R.id.id_order_wechat_button));
        click(confirm());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.call(() -> Backend.module(PayModule.class).trades(sn).isEmpty()));
    }

    @Test
    public void weChatsAnswersReachThePayScreen() {
        String sn = open();
        // A cancel answer finishes the pay screen without starting another; a success answer
        // finishes it and starts the result page for the same order.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(pay.isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Destroyed here because open(sn) replaces the controller field, and tearDown would only
        // destroy the second screen.
        controller.pause().stop().destroy();
        open(sn);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent paid = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(sn, paid.getStringExtra("id"));
    }

    @Test
    public void anUnpaidAnswerOnlyTells() {
        String sn = open();
        // PayTask answers "cancelled" unless told to pay
        click(confirm());
        Tests.await(pay::isFinishing);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The cancelled answer leaves the trade opened by confirm unsettled, so the state stays
        // CONFIRMED.
        assertEquals(PayModule.CONFIRMED, Orders.state(sn));
    }

    @Test
    public void theCountdownEndOpensTheOrderDetail() {
        String sn = open();
        // Advancing the looper by all of PAY_MINUTES lets the countdown reach zero, which finishes
        // the screen and opens the order's detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(PayModule.PAY_MINUTES));
        assertTrue(pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sn, detail.getStringExtra("id"));
    }
}
