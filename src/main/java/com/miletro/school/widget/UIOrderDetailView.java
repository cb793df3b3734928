/*
 * Builds the footer of the order detail screen and fills it from an OrderDetail. The constructor
 * inflates the layout and binds the annotated fields. bindDetail writes the order number, time,
 * status, payment label and remark, then the amounts formatted to two decimals. It shows shipping
 * only when the fee is nonzero and shows the courier block when a courier is given. Finally it
 * passes the action list to UIOrderButtonView, which also receives the OrderDetailView from
 * setDetailTask. Tapping the courier phone opens a tel: URL.
 */
package com.miletro.school.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.callback.ActionKeys;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.OrderDetailView;

import me.pelsatix.android.util.ContextUtil;

/**
 * 订单详情--脚部视图
 */
public class UIOrderDetailView implements ActionKeys {

    /**
     * Resolved through ContextUtil and used only to open the dial URL.
     */
    private Activity activity;
    private View rootView;

    @Bind(R.id.id_order_button_view) UIOrderButtonView mButtonView;
    @Bind(R.id.id_ordersn_textView) TextView mOrderSnTextView;
    @Bind(R.id.id_order_time_textView) TextView mOrderTimeTextView;
    @Bind(R.id.id_order_state_textView) TextView mOrderStateTextView;
    @Bind(R.id.id_order_payway_textView) TextView mOrderPaywayTextView;
    @Bind(R.id.id_order_remark_textView) TextView mRemarkTextView;
    @Bind(R.id.id_price_textView) TextView mPriceTextView;
    @Bind(R.id.id_point_textView) TextView mPointTextView;
    @Bind(R.id.id_coupon_textView) TextView mCouponTextView;
    @Bind(R.id.id_total_price_textView) TextView mTotalPriceTextView;
    @Bind(R.id.id_express_free_textView) TextView mExpressFreeTextView;
    @Bind(R.id.id_express_price_textView) TextView mExpressPriceTextView;

    @Bind(R.id.id_divider_view) View mDividerView;
    @Bind(R.id.id_customer_item_view) View mCustomerItemView;
    @Bind(R.id.id_customer_name_textView) TextView mCustomerNameTextView;
    @Bind(R.id.id_customer_phone_textView) TextView mCustomerPhoneTextView;

    public View getView() {
        return rootView;
    }

    public UIOrderDetailView(Context context, ViewGroup container) {
        activity = ContextUtil.getActivity(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is not attached to container, so callers must add getView() themselves.
        rootView = inflater.inflate(R.layout.widget_order_detail_footer_item_view, container, false);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Forwards the OrderDetailView to the button view; it must be set before cancel or refund
     * buttons are tapped.
     */
    public void setDetailTask(OrderDetailView detailTask) {
        mButtonView.setDetailTask(detailTask);
    }

    public void bindDetail(OrderDetail orderDetail) {
        mOrderSnTextView.setText(orderDetail.getOrder_sn());
        mOrderTimeTextView.setText(orderDetail.getCreate_time());
        mOrderStateTextView.setText(orderDetail.getState_text());
        mRemarkTextView.setText(orderDetail.getRemark());
        // An empty pay_way leaves the payment text unchanged. Any non-empty value other than
        // "alipay" shows the WeChat label.
        if (!TextUtils.isEmpty(orderDetail.getPay_way())) {
            if (TextUtils.equals(orderDetail.getPay_way(), "alipay")) {
                mOrderPaywayTextView.setText(R.string.string_order_pay_way_type_alipay_text);
            } else {
                mOrderPaywayTextView.setText(R.string.string_order_pay_way_type_wechat_text);
            }
        }

        // Two-decimal formatting; for example, a total of 12.5 reads "￥12.50". Point and coupon
        // deductions get a leading minus sign.
        mPriceTextView.setText(String.format("￥%.2f", orderDetail.getTotal_price()));
        mPointTextView.setText(String.format("-￥%.2f", orderDetail.getIntegral_money()));
        mCouponTextView.setText(String.format("-￥%.2f", orderDetail.getCoupon_price()));
        mTotalPriceTextView.setText(String.format("￥%.2f", orderDetail.getPay_fee()));

        float expressPrice = orderDetail.getTransport_fee();
        // A fee of exactly 0 hides both the shipping label and the price. A fee of 6 shows
        // "￥6.00".
        mExpressFreeTextView.setVisibility(expressPrice == 0 ? View.GONE : View.VISIBLE);
        mExpressPriceTextView.setVisibility(expressPrice == 0 ? View.GONE : View.VISIBLE);
        mExpressPriceTextView.setText(String.format("￥%.2f", expressPrice));

        // For self orders or an empty courier string, the divider and customer row keep whatever
        // visibility they already have.
        if (orderDetail.is_self() || TextUtils.isEmpty(orderDetail.getCourier())) {
        } else {

            mDividerView.setVisibility(View.VISIBLE);
            mCustomerItemView.setVisibility(View.VISIBLE);

            // The courier field is JSON text with "name" and "phone" keys. The phone goes into the
            // tag so startCallPhoneTask can read it.
            JSONObject courier = JSON.parseObject(orderDetail.getCourier());
            mCustomerNameTextView.setText(courier.getString("name"));
            mCustomerPhoneTextView.setTag(courier.getString("phone"));
        }

        mButtonView.setButtons(orderDetail.getButtons());
    }

    @OnClick({R.id.id_customer_phone_textView})
    public void startCallPhoneTask(View view) {
        // The tag is set only in the courier branch of bindDetail, so a tap needs that branch to
        // have run.
        String phone = view.getTag().toString();
        Navigator.openUrlInBrowser(activity, "tel:" + phone);
    }

}
