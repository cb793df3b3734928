package com.miletro.school.view;

import com.miletro.school.model.CouponData;

import java.util.List;

/**
 * addPage appends to the shown coupons; showCouponAt replaces the one at position.
 */
public interface CouponView extends BaseView {

    void showCoupons(List<CouponData> coupons, boolean addPage);

    void showCouponItem(CouponData coupon);

    void showCouponAt(int position, CouponData coupon);
}
