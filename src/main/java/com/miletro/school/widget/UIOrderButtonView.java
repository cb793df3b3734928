/*
 * Shows an order's action buttons in a vertical column. setButtons rebuilds one TextView per
 * ActionData, or hides the layout when the list is null or empty. Each button stores its JumpData
 * in its tag, and a shared listener dispatches on the jump type: show a toast, cancel the order,
 * open after-sales, cancel a refund, or open the QR code screen. The cancel and refund-cancel
 * actions call the OrderDetailView given to setDetailTask, so it must be set before those buttons
 * are tapped.
 */
package com.miletro.school.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.model.ActionData;
import com.miletro.school.model.JumpData;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.OrderDetailView;

import java.util.List;

import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.android.util.ToastUtil;

/**
 * 订单状态按钮
 */
public class UIOrderButtonView extends LinearLayout {

    /**
     * Resolved from the context through ContextUtil and used for colors, toasts and navigation.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private OrderDetailView detailTask;

    public UIOrderButtonView(Context context) {
        this(context, null);
    }

    public UIOrderButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIOrderButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stacks the buttons one under another.
        setOrientation(VERTICAL);
        activity = ContextUtil.getActivity(context);
        inflater = LayoutInflater.from(context);
    }

    public void setDetailTask(OrderDetailView detailTask) {
        this.detailTask = detailTask;
    }

    public void setButtons(List<ActionData> buttons) {
        // Hiding does not remove earlier buttons; they are only cleared when a non-empty list
        // arrives.
        if (buttons == null || buttons.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Removing the old children first keeps repeated calls from piling up buttons.
            removeAllViews();
            setVisibility(VISIBLE);
            for (ActionData buttonData : buttons) {
                addView(createButton(buttonData));
            }
        }
    }

    private TextView createButton(ActionData buttonData) {
        TextView buttonView = (TextView) inflater.inflate(R.layout.widget_order_detail_button_item_view, this, false);

        buttonView.setText(buttonData.getText());
        buttonView.setTag(buttonData.getJump());
        buttonView.setOnClickListener(clickListener);
        // Only the "lookcode" type gets the highlighted background with white text. Every other
        // type gets a white background with gray text.
        if (TextUtils.equals(buttonData.getType(), "lookcode")) {
            buttonView.setBackgroundResource(R.drawable.bg_submit_market);
            buttonView.setTextColor(ContextCompat.getColor(activity, R.color.color_white));
        } else {
            buttonView.setBackgroundResource(R.drawable.bg_button_white);
            buttonView.setTextColor(ContextCompat.getColor(activity, R.color.color_gray));
        }
        return buttonView;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            JumpData jump = (JumpData) v.getTag();
            // The jump and its type must be non-null, because a switch on a null String throws.
            // Unknown types fall to default and do nothing.
            switch (jump.getJump_type()) {
                case "alert":
                    // 弹出消息
                    ToastUtil.show(activity, jump.getJump_value());
                    break;
                case "cancel":
                    // 取消订单
                    detailTask.cancelOrder(jump.getJump_value());
                    break;
                case "customer_service":
                    // 售后客服
                    Navigator.openRefundOrder(activity, jump.getJump_value());
                    break;
                case "order_refund_cancel":
                    // 取消售后
                    detailTask.cancelRefund(jump.getJump_value());
                    break;
                case "lookcode":
                    // 跳转二维码界面
                    Navigator.openPayQrCode(activity, jump.getJump_value());
                    break;
                default:
                    break;
            }
        }
    };

}
