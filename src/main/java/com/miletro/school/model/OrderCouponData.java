/*
 * Holds a list of coupons with a separate count. The count is its own field, not computed from the
 * list, so the two can differ.
 */
package com.miletro.school.model;

import java.util.List;

public class OrderCouponData {
    private List<CouponData> coupon_list;
    private int coupon_count;

    public List<CouponData> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponData> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }
}
