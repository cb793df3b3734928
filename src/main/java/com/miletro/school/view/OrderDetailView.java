package com.miletro.school.view;

import com.miletro.school.model.OrderDetail;

/**
 * The order buttons pass an order number to showOrderSn ("cancel": cancel the order) and
 * showOrderStatus ("order_refund_cancel": cancel the refund); OrderDetailPresenter answers a
 * cancelled order with showOrderLoading and a cancelled refund with hideOrderLoading, after which
 * the detail is loaded again.
 */
public interface OrderDetailView extends BaseView {

    void showOrderLoading();

    void showOrderDetail(OrderDetail orderDetail);

    void showOrderStatus(String status);

    void showOrderSn(String orderSn);

    void hideOrderLoading();
}
