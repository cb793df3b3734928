/*
 * Holds a product's detail-page data: title, brief, prices, sales count and whether to show it,
 * stock, tips, several sale-state flags, cover images and detail images. Every value is set and
 * read through plain accessors with no checks between them, so for example stock 0 together with
 * goods_is_sell true is stored as given.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetail {
    private String title;
    private String brief;
    /**
     * Float prices hold decimal amounts only approximately, so comparing current_price with
     * original_price by == can fail for values that print the same.
     */
    private float current_price;
    private float original_price;
    /**
     * sold_show is a separate flag; sold_count is kept whatever sold_show holds.
     */
    private int sold_count;
    private boolean sold_show;
    private int stock;
    private String special_tips;
    private boolean goods_is_sell;
    private boolean is_on_sale;
    private boolean is_rest;
    /**
     * covers uses GoodsImgData, which supplies a URL through getImageURL, while detail uses
     * ImageData, which also carries width and height.
     */
    private List<GoodsImgData> covers;
    private List<ImageData> detail;

    public GoodsDetail() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public float getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(float current_price) {
        this.current_price = current_price;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public int getSold_count() {
        return sold_count;
    }

    public void setSold_count(int sold_count) {
        this.sold_count = sold_count;
    }

    public boolean isSold_show() {
        return sold_show;
    }

    public void setSold_show(boolean sold_show) {
        this.sold_show = sold_show;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSpecial_tips() {
        return special_tips;
    }

    public void setSpecial_tips(String special_tips) {
        this.special_tips = special_tips;
    }

    public boolean isGoods_is_sell() {
        return goods_is_sell;
    }

    public void setGoods_is_sell(boolean goods_is_sell) {
        this.goods_is_sell = goods_is_sell;
    }

    public boolean is_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(boolean is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public boolean is_rest() {
        return is_rest;
    }

    public void setIs_rest(boolean is_rest) {
        this.is_rest = is_rest;
    }

    public List<GoodsImgData> getCovers() {
        return covers;
    }

    public void setCovers(List<GoodsImgData> covers) {
        this.covers = covers;
    }

    public List<ImageData> getDetail() {
        return detail;
    }

    public void setDetail(List<ImageData> detail) {
        this.detail = detail;
    }
}
