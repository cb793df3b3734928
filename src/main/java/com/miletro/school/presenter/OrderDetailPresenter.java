/*
 * Handles one order's detail page: it loads the detail by order number, deletes the order, and
 * cancels a refund. Each request carries the auth token. cancelRefund sends the order number as a
 * plain-text body and also as the data field. onResult passes the detail model to OrderDetailView
 * or signals the view after a delete or cancel. Any failure only toasts the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.OrderDetailView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDetailPresenter extends HttpPresenter<OrderDetailView> {
    private static final String orderDetailTask = "GET_ORDER_DETAIL_TASK";
    private static final String deleteOrderTask = "DELETE_ORDER_DATA_TASK";
    private static final String cancelRefundTask = "POST_CANCEL_REFUND_TASK";

    public OrderDetailPresenter(Context context, OrderDetailView view) {
        super(context, view);
    }

    public void loadOrderDetail(String orderNo) {
        RequestParams params = new RequestParams();
        // The order number goes in the query as order_sn; deleteOrder sends the same key.
        params.addParam("order_sn", orderNo);
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getOrderDetail(params.query()), orderDetailTask);
    }

    public void deleteOrder(String orderSn) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("order_sn", orderSn);
        subscribe(apiService.deleteOrder(params.query()), deleteOrderTask);
    }

    public void cancelRefund(String orderNo) {
        // The order number is both the plain-text body and the data field, the same pattern used
        // for the other body-carrying requests.
        RequestBody content = RequestBody.create(MediaType.parse("text/plain"), orderNo);
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", orderNo);
        subscribe(apiService.cancelRefund(content, params.query()), cancelRefundTask);
    }



    @Override
    public void onResult(String tag, HttpResult httpResult) {
        // Delete and cancel results only notify the view (showOrderCancelled after a cancelled
        // order, showRefundCancelled after a cancelled refund), which reloads the detail.
        if (httpResult.isOk()) {
            if (tag.equals(orderDetailTask)) {
                view.showOrderDetail((OrderDetail) httpResult.getData());
            } else if (tag.equals(deleteOrderTask)) {
                view.showOrderCancelled();
            } else if (tag.equals(cancelRefundTask)) {
                view.showRefundCancelled();
            }
        } else {
            // No logout check here, so a USER_NOT_LOGIN code only shows its message.
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
