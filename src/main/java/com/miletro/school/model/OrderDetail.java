/*
 * Holds the full detail of one order as a plain container: goods and their count, money amounts,
 * payment way and actions, shipping and receiver data, store and customer data, and coupons. No
 * method computes anything; each getter returns the stored value, and list getters return the
 * stored list itself, so changes made through a returned list show up in this object. Amounts are
 * independent floats, so nothing here keeps pay_fee consistent with total_price, the deductions
 * and transport_fee.
 */
package com.miletro.school.model;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail {
    /**
     * goods_count is set separately and is not derived from this list's size, so an order can
     * report a count different from the entries here.
     */
    private List<GoodsData> goods_list;
    private String order_sn;
    private String create_time;
    private String state_text;
    private float total_price;//商品款项
    private float integral_money;//用积分抵扣金钱
    private float pay_fee;//实际支付金额
    /**
     * Stored as received and not computed from the other amounts, so with total_price 100 and
     * pay_fee 80 it still reads whatever was set, not 20.
     */
    private float save_money;//节省金额
    private float coupon_price;//优惠卷金额
    private String pay_way;//支付方式
    /**
     * A list of actions; the payment action is held on its own in pay, so code reading only this
     * list sees pay only if it is also placed here.
     */
    private List<ActionData> buttons;
    private ActionData pay;//支付
    private int goods_count;//商品个数
    private JumpData jump;
    private String buyinfo;
    private boolean show_clear_btn;
    private float transport_fee;//快递费用
    private List<ReceiveData> receiver;
    private boolean is_transport;
    private String notice;
    private String remark;//订单备注
    /**
     * customer and depot share the DepotData type; depot_name is a separate string and is not read
     * from depot.
     */
    private DepotData customer;
    private String depot_name;
    private DepotData depot;
    /**
     * A float here, whereas PayComplete holds its integral value as a string, so moving a value
     * between them needs a conversion.
     */
    private float intergal;
    private boolean is_self;
    private String courier;//快递公司
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and the
     * getter hands back that concrete type.
     */
    private ArrayList<CouponData> coupon_list;
    private String activity_text;

    public DepotData getDepot() {
        return depot;
    }

    public void setDepot(DepotData depot) {
        this.depot = depot;
    }

    /**
     * Returns the list held by this object, not a copy; null if it was never set.
     */
    public List<GoodsData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsData> goods_list) {
        this.goods_list = goods_list;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getState_text() {
        return state_text;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public float getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(float integral_money) {
        this.integral_money = integral_money;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }

    public float getSave_money() {
        return save_money;
    }

    public void setSave_money(float save_money) {
        this.save_money = save_money;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    /**
     * Returns the stored list itself, so adding to it changes this order's buttons.
     */
    public List<ActionData> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionData> buttons) {
        this.buttons = buttons;
    }

    public ActionData getPay() {
        return pay;
    }

    public void setPay(ActionData pay) {
        this.pay = pay;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }

    public String getBuyinfo() {
        return buyinfo;
    }

    public void setBuyinfo(String buyinfo) {
        this.buyinfo = buyinfo;
    }

    public boolean isShow_clear_btn() {
        return show_clear_btn;
    }

    public void setShow_clear_btn(boolean show_clear_btn) {
        this.show_clear_btn = show_clear_btn;
    }

    public List<ReceiveData> getReceiver() {
        return receiver;
    }

    public void setReceiver(List<ReceiveData> receiver) {
        this.receiver = receiver;
    }

    public boolean is_transport() {
        return is_transport;
    }

    public void setIs_transport(boolean is_transport) {
        this.is_transport = is_transport;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getTransport_fee() {
        return transport_fee;
    }

    public void setTransport_fee(float transport_fee) {
        this.transport_fee = transport_fee;
    }

    public DepotData getCustomer() {
        return customer;
    }

    public void setCustomer(DepotData customer) {
        this.customer = customer;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public float getIntergal() {
        return intergal;
    }

    public void setIntergal(float intergal) {
        this.intergal = intergal;
    }

    public boolean is_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public ArrayList<CouponData> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<CouponData> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public String getActivity_text() {
        return activity_text;
    }

    public void setActivity_text(String activity_text) {
        this.activity_text = activity_text;
    }
}
