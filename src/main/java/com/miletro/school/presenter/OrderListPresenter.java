/*
 * Loads pages of orders of a given type and the buy information for one order in a depot, sending
 * the auth token with both. Successful results go to OrderListView, the order list together with
 * its end-of-list flag. A failure runs the shared login check before the toast.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.BuyInfoData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.OrderListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class OrderListPresenter extends HttpPresenter<OrderListView> {
    private static final String orderDataTask = "GET_ORDER_DATA_TASK";
    private static final String buyInfoTask = "POST_BUY_INFO_DATA_TASK";

    public OrderListPresenter(Context context, OrderListView view) {
        super(context, view);
    }


    public void loadOrders(String orderType, int page) {
        RequestParams params = new RequestParams();
        // The order type string goes to the server as is; nothing here checks it.
        params.addParam("type", orderType);
        params.addParam("page", String.valueOf(page));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getOrders(params.query()), orderDataTask);
    }

    public void loadBuyInfo(String orderSn, int depotId) {
        RequestParams params = new RequestParams();
        params.addParam("order_sn", orderSn);
        params.addParam("depot_id", String.valueOf(depotId));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getBuyInfo(params.query()), buyInfoTask);
    }



    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(orderDataTask)) {
                // is_end tells the view whether more pages remain.
                view.showOrders((List) httpResult.getData(), httpResult.is_end());
            } else if (tag.equals(buyInfoTask)) {
                view.showBuyInfo((BuyInfoData) httpResult.getData());
            }
        } else {
            // Every failure goes through this check, but only USER_NOT_LOGIN logs out and opens
            // the login page; the toast shows in all cases.
            logoutIfNotLogin(httpResult.getCode());
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
