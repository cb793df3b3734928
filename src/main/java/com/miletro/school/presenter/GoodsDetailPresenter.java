/*
 * Drives the goods-detail screen: it loads one item's detail, adds the item to the cart and
 * fetches the cart total, all for the depot read from RoomSession at construction. setGoodsId must
 * be called before loadGoodsDetail or addToCart, since both send goodsId as it is. onResult routes
 * replies by tag. On failure, only a detail request also clears the view with
 * showGoodsDetail(null), while every failure shows the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.RoomSession;
import com.miletro.school.model.GoodsDetail;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.GoodsDetailView;

import me.pelsatix.android.util.ToastUtil;

/***
 * 商品详情
 */
public class GoodsDetailPresenter extends HttpPresenter<GoodsDetailView> {

    private static final String setGoodsNumTag = "SET_GOODS_NUM_TASK";
    private static final String goodsDetailTag = "GET_GOODS_DETAIL_TASK";
    private static final String cartTotalCountTag = "GET_CART_TOTAL_COUNT_TASK";

    /**
     * Kept as the string the caller supplied and sent unchanged as the id value.
     */
    private String goodsId;
    private int depotId;

    public GoodsDetailPresenter(Context context, GoodsDetailView view) {
        super(context, view);
        depotId = RoomSession.getInstance().getDepotId();
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /***
     * 加载商品详情数据
     */
    public void loadGoodsDetail() {
        RequestParams params = new RequestParams();
        params.addParam("id", goodsId);
        params.addParam("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getGoodsDetail(params.query()), goodsDetailTag);
    }

    /***
     * 添加商品数量
     */
    public void addToCart() {
        RequestParams params = new RequestParams();
        // Unlike the quantity calls in CartPresenter, no login check guards this call, and the
        // auth token is always attached.
        params.addField("id", goodsId);
        params.addField("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.addGoods(params.fields(), params.query()), setGoodsNumTag);
    }

    public void loadCartTotalCount() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.getCartTotalCount(params.query()), cartTotalCountTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(goodsDetailTag)) {
                view.showGoodsDetail((GoodsDetail) result.getData());
            } else if (tag.equals(setGoodsNumTag)) {
                view.showAddedToCart();
            } else if (tag.equals(cartTotalCountTag)) {
                // The count arrives as whatever object the reply carried and is shown through its
                // toString.
                view.showCartCount(result.getData().toString());
            }
        } else {
            if (tag.equals(goodsDetailTag)) {
                view.showGoodsDetail(null);
            }
            ToastUtil.show(context, result.getMsg());
        }
    }

}
