/*
 * Pairs a ShopData with a list of GoodsData; the getters return the stored objects themselves, so
 * changes made to the returned list show in this cart.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 购物袋：库房和商品
 */
public class CartData {
    private ShopData depot;
    private List<GoodsData> list;

    public CartData() {
    }

    public ShopData getDepot() {
        return depot;
    }

    public void setDepot(ShopData depot) {
        this.depot = depot;
    }

    public List<GoodsData> getList() {
        return list;
    }

    public void setList(List<GoodsData> list) {
        this.list = list;
    }
}
