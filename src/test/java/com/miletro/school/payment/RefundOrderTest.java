/*
 * Walks the refund screen of a paid order: open places and pays one milk, then starts
 * RefundOrderActivity from Navigator's Intent. A reason is chosen in a RefundReasonFragment
 * dialog, and submit shows a RefundDialogFragment whose sure button sends the refund; the order is
 * then REFUNDING with the reason stored. Without a reason, submit only toasts and the order stays
 * PAYED.
 */
package com.miletro.school.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.RefundOrderActivity;
import com.miletro.school.fragment.RefundDialogFragment;
import com.miletro.school.fragment.RefundReasonFragment;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.PayModule;
import backend.Users;

/**
 * The after-sale of a paid order: a reason picked from the list, the submit confirmed, the refund
 * asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundOrderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private RefundOrderActivity refund;

    /**
     * Orders.pay confirms and settles, so the order is PAYED, the state a refund starts from.
     */
    private String open() {
        Tests.loginAs(Users.PHONE_SIGNED);
        String sn = Orders.place(4, 1);
        Orders.pay(sn);
        Navigator.openRefundOrder(RuntimeEnvironment.getApplication(), sn);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        refund = Robolectric.buildActivity(RefundOrderActivity.class, intent).setup().get();
        return sn;
    }

    private static void click(View view) {
        view.performClick();
        // shows the dialogs and lets ButterKnife's debounced click listeners take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks a dialog up by its simple class name as tag, so it answers null when no such dialog
     * was shown.
     */
    private DialogFragment dialog(Class<? extends DialogFragment> type) {
        return (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void aReasonPickedAndConfirmedAsksTheRefund() {
        String sn = open();
        click(refund.findViewById(R.id.id_reason_item_view));
        View reasons = dialog(RefundReasonFragment.class).getView();
        RecyclerView list = (RecyclerView) reasons.findViewById(R.id.id_recyclerView);
        // Five reasons. getChildAt(1) is the second row on screen, which matches adapter position
        // 1 only while the list is unscrolled.
        assertEquals(5, list.getAdapter().getItemCount());
        click(list.getChildAt(1));
        click(reasons.findViewById(R.id.id_confirm_button));
        assertEquals("商品质量问题", ((TextView) refund.findViewById(R.id.id_reason_textView)).getText().toString());

        click(refund.findViewById(R.id.id_submit_button));
        // The confirm dialog exists only after a submit with a reason; its sure button sends the
        // refund and finishes the screen.
        click(dialog(RefundDialogFragment.class).getView().findViewById(R.id.id_sure_buttton));
        Tests.await(refund::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(PayModule.REFUNDING, Orders.state(sn));
        assertEquals("商品质量问题", Backend.call(() -> Backend.module(PayModule.class).refundReason(sn)));
    }

    @Test
    public void noRefundWithoutAReason() {
        String sn = open();
        click(refund.findViewById(R.id.id_submit_button));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // No confirm dialog was added, so no refund was sent.
        assertNull(dialog(RefundDialogFragment.class));

        // the list closed without a choice leaves none
        click(refund.findViewById(R.id.id_reason_item_view));
        // Confirming the list without tapping a row sets no reason, so the second submit is
        // refused the same way and the order is still PAYED.
        click(dialog(RefundReasonFragment.class).getView().findViewById(R.id.id_confirm_button));
        click(refund.findViewById(R.id.id_submit_button));
        assertNull(dialog(RefundDialogFragment.class));
        assertFalse(refund.isFinishing());
        assertEquals(PayModule.PAYED, Orders.state(sn));
    }
}
