package com.miletro.school.model;

import com.miletro.school.checkable.CheckableList;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物袋中的店铺。list holds the goods that can be checked (set by setCheckList); the shop is
 * checked when all of them are.
 */
public class ShopData {
    private String name;
    private boolean is_rest;
    private boolean checked;
    /**
     * Starts empty rather than null, so setChecked and resetAllChecked work before setCheckList is
     * called.
     */
    private List<GoodsData> list = new ArrayList<>();

    public ShopData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean is_rest() {
        return is_rest;
    }

    public void setIs_rest(boolean is_rest) {
        this.is_rest = is_rest;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks or unchecks the shop together with all its checkable goods.
     */
    public void setChecked(boolean checked) {
        // Goods that setCheckList left out keep their own checked state.
        this.checked = checked;
        for (GoodsData goods : list) {
            goods.setChecked(checked);
        }
    }

    public List<GoodsData> getList() {
        return list;
    }

    /**
     * Keeps the goods that the filter does not match, e.g. a filter matching quantity 0 leaves the
     * sold-out goods out of the checkable list.
     */
    public void setCheckList(List<GoodsData> goodsList, CheckableList.Filter<GoodsData> filter) {
        // Replaces the list instead of clearing it, so a list obtained earlier from getList() is
        // not changed; goodsList must not be null.
        list = new ArrayList<>();
        for (GoodsData goods : goodsList) {
            if (!filter.test(goods)) {
                list.add(goods);
            }
        }
    }

    /**
     * Recomputes the shop's checked state from its goods: checked when every goods is checked.
     */
    public void resetAllChecked() {
        boolean allChecked = true;
        for (GoodsData goods : list) {
            if (!goods.isChecked()) {
                allChecked = false;
                break;
            }
        }
        // An empty list leaves the shop checked; with 3 goods of which 2 are checked the shop ends
        // up unchecked.
        checked = allChecked;
    }
}
