/*
 * Loads the depot list near the cached location and shows either the list or an error on the depot
 * view. The auth token is added only for logged-in users.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.DepotView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/***
 * 柜子相关
 */
public class DepotPresenter extends HttpPresenter<DepotView> {

    private static final String depotTag = "GET_DEPOT_DATA_TASK";

    public DepotPresenter(Context context, DepotView view) {
        super(context, view);
    }

    /***
     * 加载库列表
     */
    public void loadDepots() {
        Pair<Double, Double> location = locationCache.getLocation();
        RequestParams params = new RequestParams();
        if (UserSession.getInstance().isLoggedIn()) {
            params.addParam("auth", userSession.getAuth());
        }
        // first is sent as lat and second as lng, each through String.valueOf, so 31.25 becomes
        // "31.25".
        params.addParam("lat", String.valueOf(location.first));
        params.addParam("lng", String.valueOf(location.second));
        subscribe(apiService.getDepotList(params.query()), depotTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(depotTag)) {
                view.showDepotList((List) result.getData());
            }
        } else {
            // On failure the view gets showError with no detail, and the message appears only in
            // the toast.
            view.showError(null);
            ToastUtil.show(context, result.getMsg());
        }
    }

}
