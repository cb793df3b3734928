/*
 * Holds one order as listed: its number and creation time as strings, the depot's id and name, a
 * total, the goods in it, a list of status steps and an action. Nothing recomputes total_price
 * from goods_list, so the total is whatever was set.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 订单列表项
 */
public class OrderData {
    private String order_sn;
    private String create_time;
    private int depot_id;
    private String depot_name;
    /**
     * A float keeps decimal amounts only approximately, so printing it raw may show long fractions
     * such as 12.899999.
     */
    private float total_price;
    private List<GoodsData> goods_list;
    /**
     * status holds OrderStatus entries in the order they were set; an empty or null list is stored
     * as given.
     */
    private List<OrderStatus> status;
    private ActionData action;

    public OrderData() {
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

    public int getDepot_id() {
        return depot_id;
    }

    public void setDepot_id(int depot_id) {
        this.depot_id = depot_id;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public List<GoodsData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsData> goods_list) {
        this.goods_list = goods_list;
    }

    public List<OrderStatus> getStatus() {
        return status;
    }

    public void setStatus(List<OrderStatus> status) {
        this.status = status;
    }

    public ActionData getAction() {
        return action;
    }

    public void setAction(ActionData action) {
        this.action = action;
    }
}
