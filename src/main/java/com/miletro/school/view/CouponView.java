package com.miletro.school.view;

import com.miletro.school.model.CouponData;

import java.util.List;

/**
 * isLastPage says no more coupons follow; showCouponAt replaces the one at position.
 */
public interface CouponView extends BaseView {

    void showCoupons(List<CouponData> coupons, boolean isLastPage);

    void showCouponItem(CouponData coupon);

    void showCouponAt(int position, CouponData coupon);
}
