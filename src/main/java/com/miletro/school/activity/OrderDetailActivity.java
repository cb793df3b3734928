package com.miletro.school.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.presenter.OrderDetailPresenter;
import com.miletro.school.view.OrderDetailView;
import com.miletro.school.widget.UIAddressView;
import com.miletro.school.widget.UIGoodsListView;
import com.miletro.school.widget.UIOrderDetailView;

/**
 * 订单详情: the depot, the goods (UIGoodsListView) and the order footer (UIOrderDetailView) with
 * the buttons of the order's state (UIOrderButtonView): cancel the order, cancel the refund (both
 * through OrderDetailPresenter, then the order is loaded again), after-sale, pickup code.
 * Opened by Navigator.openOrderDetail with the extra "id" (the order number).
 */
public class OrderDetailActivity extends BaseToolBarActivity implements OrderDetailView {

    private UIAddressView mAddressView;
    private UIGoodsListView mGoodsListView;
    private UIOrderDetailView mDetailView;
    private OrderDetailPresenter mPresenter;

    private String mOrderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The "id" extra is the order number (order_sn), used for every load and action on this
        // screen.
        mOrderSn = getIntent().getStringExtra("id");

        mAddressView = (UIAddressView) findViewById(R.id.id_address_view);
        mGoodsListView = (UIGoodsListView) findViewById(R.id.id_goods_list_view);
        ViewGroup footerLayout = (ViewGroup) findViewById(R.id.id_footer_layout);
        // The footer is built in code, added into id_footer_layout, and sends its button actions
        // to this activity through setDetailTask.
        mDetailView = new UIOrderDetailView(this, footerLayout);
        footerLayout.addView(mDetailView.getView());
        mDetailView.setDetailTask(this);

        // Created here. The first load happens in onResume, which always follows onCreate.
        mPresenter = new OrderDetailPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so the order shows its state after a payment or a refund asked.
        mPresenter.loadOrderDetail(mOrderSn);
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        // This screen always binds the depot, never the receive address.
        mAddressView.bindData(orderDetail.getDepot());
        mGoodsListView.setGoods(orderDetail.getGoods_list(), orderDetail.getGoods_count());
        mDetailView.bindDetail(orderDetail);
    }

    /**
     * The "cancel" button: cancels the order.
     */
    @Override
    public void cancelOrder(String orderSn) {
        // The presenter's deleteOrder call carries the cancellation.
        mPresenter.deleteOrder(orderSn);
    }

    /**
     * The "order_refund_cancel" button: withdraws the refund.
     */
    @Override
    public void cancelRefund(String orderSn) {
        mPresenter.cancelRefund(orderSn);
    }

    /**
     * The order is cancelled.
     */
    @Override
    public void showOrderCancelled() {
        // Loads the order again so the footer shows its new state and buttons.
        mPresenter.loadOrderDetail(mOrderSn);
    }

    /**
     * The refund is cancelled.
     */
    @Override
    public void showRefundCancelled() {
        // Loads the order again so the footer shows its new state and buttons.
        mPresenter.loadOrderDetail(mOrderSn);
    }
}
