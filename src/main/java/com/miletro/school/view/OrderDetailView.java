package com.miletro.school.view;

import com.miletro.school.model.OrderDetail;

/**
 * The order status and order number are shown by their own calls, between loading and hiding
 * loading.
 */
public interface OrderDetailView extends BaseView {

    void showOrderLoading();

    void showOrderDetail(OrderDetail orderDetail);

    void showOrderStatus(String status);

    void showOrderSn(String orderSn);

    void hideOrderLoading();
}
