package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.model.CouponData;
import com.miletro.school.model.GoodsOrderPrice;
import com.miletro.school.model.OrderCouponData;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.presenter.OrderPricePresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.OrderPriceView;
import com.miletro.school.widget.UIAddressView;
import com.miletro.school.widget.UIGoodsListView;

import java.util.ArrayList;

/**
 * Order confirmation screen, opened by Navigator.openAddOrder with the extras "type" (boolean: true
 * for "buy again", false from the cart) and "data" (String: {fresh, buyinfo:[{id, num}], depot_id}).
 * It shows the goods, the pickup depot or the receive address, the coupon and the price lines, and
 * placing the order opens PayOrderActivity with the new order's number.
 */
public class AddOrderActivity extends BaseToolBarActivity implements OrderPriceView, View.OnClickListener {

    /**
     * Navigator.openChoiceCoupon always starts the picker with this request code, and the picker
     * answers a choice with RESULT_COUPON.
     */
    private static final int REQUEST_COUPON = 1000;
    private static final int RESULT_COUPON = 3;

    UIAddressView mAddressView;
    UIGoodsListView mGoodsListView;
    TextView mCouponTextView;
    TextView mTotalFeeTextView;
    TextView mCouponFeeTextView;
    TextView mTransportTextView;
    TextView mTransportFeeTextView;
    TextView mPayFeeTextView;
    EditText mRemarkEditText;

    private OrderPricePresenter presenter;
    /**
     * From the "type" extra. It decides whether the cart is told to reload and is sent with the
     * order.
     */
    private boolean buyAgain;
    // 当前选中的优惠券，0 为不使用
    private int couponId;
    /**
     * Null until loadCoupons answers. The coupon loads and the price loads answer in any order, so
     * showCouponText checks both for null.
     */
    private OrderCouponData orderCoupon;
    /**
     * Null until the first price answers. Replaced on every new price load.
     */
    private GoodsOrderPrice orderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        mAddressView = (UIAddressView) findViewById(R.id.id_address_view);
        mGoodsListView = (UIGoodsListView) findViewById(R.id.id_goods_list_view);
        mCouponTextView = (TextView) findViewById(R.id.id_coupon_textView);
        mTotalFeeTextView = (TextView) findViewById(R.id.id_total_fee_textView);
        mCouponFeeTextView = (TextView) findViewById(R.id.id_coupon_fee_textView);
        mTransportTextView = (TextView) findViewById(R.id.id_transport_text_textView);
        mTransportFeeTextView = (TextView) findViewById(R.id.id_transport_fee_textView);
        mPayFeeTextView = (TextView) findViewById(R.id.id_pay_fee_textView);
        mRemarkEditText = (EditText) findViewById(R.id.id_remark_editText);
        findViewById(R.id.id_coupon_item_view).setOnClickListener(this);
        findViewById(R.id.id_submit_button).setOnClickListener(this);

        buyAgain = getIntent().getBooleanExtra("type", false);
        presenter = new OrderPricePresenter(this, this, getIntent().getStringExtra("data"));
        // The three loads start together. showCoupon and showGoodsOrderPrice both refresh the
        // coupon row, so the row is right whichever answers last.
        presenter.loadOrderDetail();
        presenter.loadCoupons();
        // couponId is still 0 here, so the first price is worked out without a coupon.
        presenter.loadOrderPrice(couponId);
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        mGoodsListView.setGoods(orderDetail.getGoods_list(), orderDetail.getGoods_count());
        // Picked up at the depot, or delivered to the customer's address.
        if (orderDetail.is_self()) {
            mAddressView.bindData(orderDetail.getDepot());
        } else {
            mAddressView.bindDataWithReceiveAddress(orderDetail.getCustomer());
        }
    }

    @Override
    public void showCoupon(OrderCouponData coupon) {
        orderCoupon = coupon;
        showCouponText();
    }

    @Override
    public void showGoodsOrderPrice(GoodsOrderPrice price) {
        orderPrice = price;
        // The total and the transport fee share one price format string.
        mTotalFeeTextView.setText(getString(R.string.string_market_item_member_price_text, price.getTotal_fee()));
        mCouponFeeTextView.setText(getString(R.string.string_add_order_coupon_fee_text, price.getCoupon_fee()));
        mTransportTextView.setText(price.getTransport_text());
        mTransportFeeTextView.setText(getString(R.string.string_market_item_member_price_text, price.getTransport_fee()));
        mPayFeeTextView.setText(getString(R.string.string_add_order_pay_fee_text, price.getPay_fee()));
        showCouponText();
    }

    /**
     * The chosen coupon shows what it takes off; with none chosen the row tells how many can be
     * used.
     */
    private void showCouponText() {
        // When a coupon is chosen but no price has answered yet, the row keeps its old text until
        // showGoodsOrderPrice calls this again.
        if (couponId != 0) {
            if (orderPrice != null) {
                mCouponTextView.setText(getString(R.string.string_add_order_coupon_fee_text, orderPrice.getCoupon_fee()));
            }
        } else if (orderCoupon != null) {
            // A count of 0 shows the "none" text instead of a count.
            mCouponTextView.setText(orderCoupon.getCoupon_count() > 0
                    ? getString(R.string.string_add_order_coupon_count_text, orderCoupon.getCoupon_count())
                    : getString(R.string.string_add_order_coupon_none_text));
        }
    }

    @Override
    public void showPayOrderDetail(OrderDetail orderDetail) {
        // Goods ordered from the cart have left it, so the cart screens reload.
        if (!buyAgain) {
            EventBus.getInstance().post("cartCount");
        }
        Navigator.openPayOrder(this, orderDetail.getOrder_sn());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_coupon_item_view:
                // The picker opens only when at least one coupon came back. The current couponId
                // is handed over so the picker can mark it.
                if (orderCoupon != null && orderCoupon.getCoupon_list() != null && !orderCoupon.getCoupon_list().isEmpty()) {
                    Navigator.openChoiceCoupon(this, new ArrayList<>(orderCoupon.getCoupon_list()), couponId);
                }
                break;
            case R.id.id_submit_button:
                // The remark is trimmed, so a remark of only spaces is sent as an empty string.
                presenter.submitOrder(couponId, mRemarkEditText.getText().toString().trim(), buyAgain);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers a coupon, or null for "no coupon"; the price is then worked out again.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_COUPON) {
            CouponData coupon = data.getParcelableExtra("data");
            // A null coupon means "no coupon" and is stored as 0, the same value used before any
            // choice.
            couponId = coupon != null ? coupon.getId() : 0;
            presenter.loadOrderPrice(couponId);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's requests before the screen goes away.
        presenter.unsubscribeAll();
        super.onDestroy();
    }
}
