package com.miletro.school.view;

import com.miletro.school.model.OrderDetail;

/**
 * The order detail, and the buttons' cancel order and cancel refund with what they end in, each
 * by its own call.
 */
public interface OrderDetailView extends BaseView {

    void showOrderCancelled();

    void showOrderDetail(OrderDetail orderDetail);

    void cancelRefund(String orderSn);

    void cancelOrder(String orderSn);

    void showRefundCancelled();
}
