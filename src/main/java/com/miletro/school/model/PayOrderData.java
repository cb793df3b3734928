/*
 * Holds what is needed to pay an order: its number, the amount due, a save time and the pay
 * action. It only stores values, and the unit of save_time is not defined here.
 */
package com.miletro.school.model;

public class PayOrderData {
    private String order_sn;
    private float pay_fee;//需要支付的金额
    private int save_time;//保存时间
    private ActionData pay;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }

    public int getSave_time() {
        return save_time;
    }

    public void setSave_time(int save_time) {
        this.save_time = save_time;
    }

    public ActionData getPay() {
        return pay;
    }

    public void setPay(ActionData pay) {
        this.pay = pay;
    }
}
