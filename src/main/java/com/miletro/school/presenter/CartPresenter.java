/*
 * Sends cart quantity changes and a cart-count request for the depot stored in the room session,
 * and routes each server reply to the search-result view by its task tag. Both quantity calls
 * share one tag, so onResult cannot tell an increase from a decrease and reports either one as
 * showGoodsNumChanged. Quantity changes are sent only when the user is logged in; the count
 * request is sent regardless.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.RoomSession;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.SearchResultView;

import me.pelsatix.android.util.ToastUtil;

public class CartPresenter extends HttpPresenter<SearchResultView> {

    private static final String setGoodsNumTag = "SET_GOODS_NUM_TASK";
    private static final String cartTotalCountTag = "GET_CART_TOTAL_COUNT_TASK";

    /**
     * Read once from RoomSession in the constructor, so a depot change made after construction is
     * not seen by this presenter.
     */
    private int depotId;

    public CartPresenter(Context context, SearchResultView view) {
        super(context, view);
        depotId = RoomSession.getInstance().getDepotId();
    }

    /***
     * 设置商品数量
     * @param goodsId 商品ID
     */
    public void increaseGoodsNum(int goodsId) {
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            RequestParams params = new RequestParams();
            // The goods and depot ids go as form fields, while the auth token goes as a query
            // parameter.
            params.addField("id", String.valueOf(goodsId));
            params.addField("depot_id", String.valueOf(depotId));
            params.addParam("auth", userSession.getAuth());
            subscribe(apiService.addGoods(params.fields(), params.query()), setGoodsNumTag);
        }
    }

    public void decreaseGoodsNum(int goodsId) {
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            RequestParams params = new RequestParams();
            params.addField("id", String.valueOf(goodsId));
            params.addField("depot_id", String.valueOf(depotId));
            params.addParam("auth", userSession.getAuth());
            subscribe(apiService.reduceGoods(params.fields(), params.query()), setGoodsNumTag);
        }
    }

    public void loadCartTotalCount() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.getCartTotalCount(params.query()), cartTotalCountTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        // Failures of either task take the same path: the view gets showError(null), and the
        // server message is toasted.
        if (result.isOk()) {
            if (tag.equals(setGoodsNumTag)) {
                view.showGoodsNumChanged();
            } else if (tag.equals(cartTotalCountTag)) {
                // The cart count is delivered as text through showCartCount.
                view.showCartCount(result.getData().toString());
            }
        } else {
            view.showError(null);
            ToastUtil.show(context, result.getMsg());
        }
    }

}
