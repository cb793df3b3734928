/*
 * Screen contract for an order detail and its payment data; payment failures come as text.
 */
package com.miletro.school.view;

import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.PayOrderData;

public interface PayOrderView extends BaseView {

    void showOrderDetail(OrderDetail orderDetail);

    void showPayOrder(PayOrderData payOrder);

    void showPayError(String message);
}
