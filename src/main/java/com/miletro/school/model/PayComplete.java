/*
 * Holds the result data of a completed payment: the introduced goods, order number, phone, total,
 * a slide image, points, a lucky-draw award, a depot id and a text. Values are only stored and
 * returned.
 */
package com.miletro.school.model;

import java.util.List;

public class PayComplete {
    private List<GoodsData> intro_list;
    private String order_sn;
    private String phone;
    private float total_price;
    private CheckinImage slide;
    /**
     * A string here, while the other order models keep point amounts as floats.
     */
    private String integral;
    private AwardData luck_draw;
    private String depot_id;
    private String text;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<GoodsData> getIntro_list() {
        return intro_list;
    }

    public void setIntro_list(List<GoodsData> intro_list) {
        this.intro_list = intro_list;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public CheckinImage getSlide() {
        return slide;
    }

    public void setSlide(CheckinImage slide) {
        this.slide = slide;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getDepot_id() {
        return depot_id;
    }

    public void setDepot_id(String depot_id) {
        this.depot_id = depot_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AwardData getLuck_draw() {
        return luck_draw;
    }

    public void setLuck_draw(AwardData luck_draw) {
        this.luck_draw = luck_draw;
    }

    /**
     * A non-static inner class with public fields and no accessors; creating one with new needs an
     * enclosing PayComplete instance, as in payComplete.new AwardData().
     */
    public class AwardData{
        public String luck_draw_time;
        public JumpData jump;
    }
}
