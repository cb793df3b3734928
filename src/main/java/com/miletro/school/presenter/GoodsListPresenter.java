/*
 * Loads a paged goods list for one depot and changes a goods item's quantity, then reports each
 * result to MarketListView. The depot id is read from RoomSession once, when the presenter is
 * built, and every request uses that same id. Adding and reducing share one tag, so a success of
 * either reaches the same view callback.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.miletro.school.app.RoomSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.MarketListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class GoodsListPresenter extends HttpPresenter<MarketListView>{
    private static final String goodsListTask = "GET_INDEX_DATA_TASK";
    private static final String setGoodsNumTask = "SET_GOODS_NUM_TASK";
    /**
     * Fixed for the life of this presenter; a depot change in RoomSession later is not seen here.
     */
    private int depotId;

    public GoodsListPresenter(Context context, MarketListView view) {
        super(context, view);
        this.depotId = RoomSession.getInstance().getDepotId();
    }

    public void loadGoods(int cid, int page) {
        RequestParams params = new RequestParams();
        params.addParam("cid", String.valueOf(cid));
        params.addParam("page", String.valueOf(page));
        params.addParam("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getGoodsList(params.query()), goodsListTask);
    }

    public void addGoodsNum(int goodsId) {
        RequestParams params = new RequestParams();
        // The id and depot_id go as form fields through fields(), while auth stays in the query
        // string.
        params.addField("id", String.valueOf(goodsId));
        params.addField("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.addGoodsNum(params.fields(), params.query()), setGoodsNumTask);
    }

    public void reduceGoodsNum(int goodsId) {
        RequestParams params = new RequestParams();
        params.addField("id", String.valueOf(goodsId));
        params.addField("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.reduceGoodsNum(params.fields(), params.query()), setGoodsNumTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(goodsListTask)) {
                // is_end tells the view whether this page is the last one.
                view.showMarkets((List) httpResult.getData(), httpResult.is_end());
            } else if (tag.equals(setGoodsNumTask)) {
                view.showGoodsNumChanged();
            }
        } else {
            // A closed depot first empties the list; showError(null) and the toast below still run
            // for this and every other failure.
            if (TextUtils.equals(httpResult.getCode(), "DEPOT_IS_CLOSED")) {
                view.showEmptyMarkets();
            }
            view.showError(null);
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
