/*
 * Feeds the home screen: index data and hot sales for a depot, the nearest depot for the cached
 * location, and marking a message read. Index and depot requests add the auth token only when a
 * user is logged in, so both also work for guests; hot sales never sends it. onResult passes each
 * successful payload to HomeView by tag. A USER_NOT_LOGIN failure logs out and opens the login
 * page, and every failure toasts the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.HomeData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.HomeView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class HomePresenter extends HttpPresenter<HomeView> {
    private static final String indexDataTask = "GET_INDEX_DATA";
    private static final String readMessageTask = "GET_READ_TASK";
    private static final String depotDataTask = "GET_DEPOT_DATA_TASK";
    private static final String hotSaleTask = "GET_HOT_SALE_TASK";

    public HomePresenter(Context context, HomeView view) {
        super(context, view);
    }

    public void loadIndexData(int depotId) {
        RequestParams params = new RequestParams();
        if (UserSession.getInstance().isLoggedIn()) {
            params.addParam("auth", userSession.getAuth());
        }
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.getIndexData(params.query()), indexDataTask);
    }

    public void readMessage(int messageId) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.readMessage(messageId, params.query()), readMessageTask);
    }

    public void loadDepotData() {
        // Coordinates come from the shared LocationInfo cache, not a fresh fix; first is sent as
        // lat and second as lng.
        Pair location = locationCache.getLocation();
        RequestParams params = new RequestParams();
        if (UserSession.getInstance().isLoggedIn()) {
            params.addParam("auth", userSession.getAuth());
        }
        params.addParam("lat", String.valueOf(location.first));
        params.addParam("lng", String.valueOf(location.second));
        subscribe(apiService.getDepotData(params.query()), depotDataTask);
    }

    public void loadHotSales(int depotId) {
        RequestParams params = new RequestParams();
        params.addParam("depot_id", String.valueOf(depotId));
        subscribe(apiService.getHotSale(params.query()), hotSaleTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(indexDataTask)) {
                view.showHome((HomeData) httpResult.getData());
            } else if (tag.equals(readMessageTask)) {
                // A successful read call carries no data used here; it only tells the view
                // the notice is read.
                view.showNoticeRead();
            } else if (tag.equals(depotDataTask)) {
                view.showDepot((DepotData) httpResult.getData());
            } else if (tag.equals(hotSaleTask)) {
                view.showHomeGoods((List) httpResult.getData());
            }
        } else {
            // Only USER_NOT_LOGIN leads to logout; the toast below still shows for that code too.
            if (httpResult.getCode().equals("USER_NOT_LOGIN")) {
                logoutIfNotLogin(httpResult.getCode());
            }
            ToastUtil.show(context, httpResult.getMsg());
        }
    }

}
