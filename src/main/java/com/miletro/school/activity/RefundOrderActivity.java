package com.miletro.school.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.fragment.RefundDialogFragment;
import com.miletro.school.fragment.RefundReasonFragment;
import com.miletro.school.presenter.RefundOrderPresenter;
import com.miletro.school.view.RefundView;

import me.pelsatix.android.util.ToastUtil;

/**
 * 申请售后: the reason is picked in RefundReasonFragment (showReason), the submit is confirmed in
 * RefundDialogFragment (confirmRefund), then the refund is asked; once it is (showRefundAsked) the
 * screen closes and the order detail below shows the refund. Opened by Navigator.openRefundOrder
 * with the extra "data" (the order number).
 */
public class RefundOrderActivity extends BaseToolBarActivity implements RefundView, View.OnClickListener {

    private TextView mReasonTextView;
    private RefundReasonFragment mReasonFragment;
    private RefundDialogFragment mDialogFragment;
    private RefundOrderPresenter mPresenter;

    private String mOrderSn;
    private String mReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        // The order number shown at the top and sent with the refund; it is read once, here.
        mOrderSn = getIntent().getStringExtra("data");

        TextView orderSnTextView = (TextView) findViewById(R.id.id_ordersn_textView);
        orderSnTextView.setText(getString(R.string.string_order_list_item_ordersn_text, mOrderSn));
        mReasonTextView = (TextView) findViewById(R.id.id_reason_textView);
        findViewById(R.id.id_reason_item_view).setOnClickListener(this);
        findViewById(R.id.id_submit_button).setOnClickListener(this);

        // Both fragments are created once and reused, so the reason list can mark the earlier
        // choice and each keeps its listener across opens.
        mReasonFragment = new RefundReasonFragment();
        mReasonFragment.setListener(this);
        mDialogFragment = new RefundDialogFragment();
        mDialogFragment.setListener(this);
        mPresenter = new RefundOrderPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_reason_item_view:
                // The list marks the reason chosen before.
                mReasonFragment.setReason(mReason);
                mReasonFragment.showDialog(getSupportFragmentManager());
                break;
            case R.id.id_submit_button:
                // The reason is checked before the confirm dialog opens, so the dialog shows only
                // once a reason is chosen.
                if (TextUtils.isEmpty(mReason)) {
                    ToastUtil.show(this, R.string.string_refund_order_reason_empty_text);
                } else {
                    mDialogFragment.showDialog(getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * The reason chosen in RefundReasonFragment.
     */
    @Override
    public void showReason(String reason) {
        mReason = reason;
        // An empty reason still clears mReason, so submit asks for one again, while the label
        // keeps the earlier text.
        if (!TextUtils.isEmpty(reason)) {
            mReasonTextView.setText(reason);
        }
    }

    /**
     * The submit confirmed in RefundDialogFragment.
     */
    @Override
    public void confirmRefund() {
        mPresenter.refundOrder(mOrderSn, mReason);
    }

    /**
     * The refund is asked.
     */
    @Override
    public void showRefundAsked() {
        ToastUtil.show(this, R.string.string_refund_order_success_text);
        finish();
    }
}
