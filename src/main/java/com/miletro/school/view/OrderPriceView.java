/*
 * Screen contract given an order's goods price, its coupon, and its detail, either plain or for
 * payment.
 */
package com.miletro.school.view;

import com.miletro.school.model.GoodsOrderPrice;
import com.miletro.school.model.OrderCouponData;
import com.miletro.school.model.OrderDetail;

public interface OrderPriceView extends BaseView {

    void showGoodsOrderPrice(GoodsOrderPrice goodsOrderPrice);

    void showCoupon(OrderCouponData coupon);

    void showOrderDetail(OrderDetail orderDetail);

    void showPayOrderDetail(OrderDetail orderDetail);
}
