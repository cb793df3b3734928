/*
 * Loads what the market screen needs: the depot for the cached location, the navigation list, and
 * the cart total for the current depot. The depot lookup adds auth only when a user is logged in.
 * The other two requests always send auth, plus the depot id read from RoomSession at call time.
 * onResult hands each payload to MarketView, and on failure it treats a missing default depot as a
 * normal empty state rather than an error.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.MarketView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class MarketPresenter extends HttpPresenter<MarketView> {
    private static final String defaultDepotTask = "GET_DEFAULT_DEPOT_TASK";
    private static final String navDataTask = "GET_MARKET_NAV_DATA_TASK";
    private static final String cartCountTask = "GET_CART_TOTAL_COUNT_TASK";

    public MarketPresenter(Context context, MarketView view) {
        super(context, view);
    }

    /**
     * 加载默认仓库信息
     */
    public void loadDefaultDepot() {
        // Same endpoint and parameters as HomePresenter.loadDepotData, but under a different tag.
        Pair location = locationCache.getLocation();
        RequestParams params = new RequestParams();
        if (UserSession.getInstance().isLoggedIn()) {
            params.addParam("auth", userSession.getAuth());
        }
        params.addParam("lat", String.valueOf(location.first));
        params.addParam("lng", String.valueOf(location.second));
        subscribe(apiService.getDepotData(params.query()), defaultDepotTask);
    }

    public void loadNavData() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // The depot id is read from RoomSession on each call, so it follows any change to the
        // selected depot.
        params.addParam("depot_id", roomSession.getDepotId() + "");
        subscribe(apiService.getMarketNavData(params.query()), navDataTask);
    }

    public void loadCartCount() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("depot_id", roomSession.getDepotId() + "");
        subscribe(apiService.getCartTotalCount(params.query()), cartCountTask);
    }

    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(defaultDepotTask)) {
                DepotData data = (DepotData) httpResult.getData();
                view.showMarketDepot(data);
            } else if (tag.equals(navDataTask)) {
                view.showNavigation((List) httpResult.getData());
            } else if (tag.equals(cartCountTask)) {
                // The cart total is passed to the view as the string form of whatever the data
                // holds.
                view.showCartCount(httpResult.getData().toString());
            }
        } else {
            // NO_DEFAULT_DEPOT shows no toast and gives the view null, so it can show the no-depot
            // state; every other failure only toasts.
            if (TextUtils.equals(httpResult.getCode(), "NO_DEFAULT_DEPOT")) {
                view.showMarketDepot(null);
            } else {
                ToastUtil.show(context, httpResult.getMsg());
            }
        }
    }
}
