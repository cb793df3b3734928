/*
 * Holds the price breakdown of an order: goods amount, coupon and points deductions, points
 * needed, shipping and the amount to pay. It is a plain container of floats plus one shipping
 * text, so nothing here checks that pay_fee equals the goods amount less deductions plus shipping;
 * callers take each value as given.
 */
package com.miletro.school.model;

public class GoodsOrderPrice {
    private float total_fee;//商品金额
    private float coupon_fee;//优惠卷抵扣
    private float integral_fee;//积分抵扣
    private float integral_money;//用积分抵扣金钱
    private float integral;//需要积分
    private float transport_fee;//快递费
    /**
     * A display string kept beside the numeric transport_fee; the two are set independently and
     * nothing keeps them in step.
     */
    private String transport_text;//快递费用
    private float pay_fee;//实际支付金额

    public float getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(float total_fee) {
        this.total_fee = total_fee;
    }

    public float getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(float coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public float getIntegral_fee() {
        return integral_fee;
    }

    public void setIntegral_fee(float integral_fee) {
        this.integral_fee = integral_fee;
    }

    public float getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(float integral_money) {
        this.integral_money = integral_money;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public float getTransport_fee() {
        return transport_fee;
    }

    public void setTransport_fee(float transport_fee) {
        this.transport_fee = transport_fee;
    }

    public String getTransport_text() {
        return transport_text;
    }

    public void setTransport_text(String transport_text) {
        this.transport_text = transport_text;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }
}
