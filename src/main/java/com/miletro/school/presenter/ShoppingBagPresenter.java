/*
 * Loads the shopping bag for the depot read from RoomSession at construction, changes the quantity
 * of single items and clears the bag. Each success is reported to the cart view by its task tag.
 * Increase and decrease share one tag, so the view gets the same showCartChanged for both. Unlike
 * the quantity calls in CartPresenter, these are sent without a login check.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.RoomSession;
import com.miletro.school.model.CartData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.CartView;

import me.pelsatix.android.util.ToastUtil;

public class ShoppingBagPresenter extends HttpPresenter<CartView> {

    private static final String setGoodsNumTag = "SET_GOODS_NUM_TASK";
    private static final String shoppingBagTag = "GET_SHOPPING_BAG_TASK";
    private static final String clearGoodsTag = "CLEAR_GOODS_DATA_TASK";

    /**
     * Fixed when the presenter is built and sent with every request here; for example, depot 7
     * goes out as depot_id "7".
     */
    private int depotId;

    public ShoppingBagPresenter(Context context, CartView view) {
        super(context, view);
        depotId = RoomSession.getInstance().getDepotId();
    }

    /***
     * 加载购物车数据
     */
    public void loadShoppingBag() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.getShoppingBag(params.query()), shoppingBagTag);
    }

    /***
     * 修改商品数量
     * @param goodsId 商品ID
     */
    public void increaseGoodsNum(int goodsId) {
        RequestParams params = new RequestParams();
        params.addField("id", String.valueOf(goodsId));
        params.addField("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.addGoods(params.fields(), params.query()), setGoodsNumTag);
    }

    public void decreaseGoodsNum(int goodsId) {
        RequestParams params = new RequestParams();
        params.addField("id", String.valueOf(goodsId));
        params.addField("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.reduceGoods(params.fields(), params.query()), setGoodsNumTag);
    }

    /***
     * 清空购物车
     */
    public void clearShoppingBag() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // Here depot_id goes as a form field, while loadShoppingBag sends it as a query parameter.
        params.addField("depot_id", String.valueOf(depotId));
        subscribe(apiService.clearGoods(params.fields(), params.query()), clearGoodsTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(shoppingBagTag)) {
                // The data is cast to CartData, so a reply carrying any other type fails with
                // ClassCastException here.
                view.showCart((CartData) result.getData());
            } else if (tag.equals(setGoodsNumTag)) {
                // After a quantity change the view is told through showCartChanged, presumably to
                // reload.
                view.showCartChanged();
            } else if (tag.equals(clearGoodsTag)) {
                // A successful clear is signalled through showCartCleared.
                view.showCartCleared();
            }
        } else {
            // Every failed task, including clear and quantity changes, ends in showError(null)
            // followed by the server message toast.
            view.showError(null);
            ToastUtil.show(context, result.getMsg());
        }
    }

}
