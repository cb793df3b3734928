/*
 * Builds a refund request for one order from its order number and reason and sends it with the
 * auth token. On failure it shows the server message and passes the result code to
 * logoutIfNotLogin.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.RefundView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 申请售后: asks the refund of an order with its reason; a refund asked is told to the view
 * (showRefundAsked).
 */
public class RefundOrderPresenter extends HttpPresenter<RefundView> {

    private static final String refundOrderTask = "POST_REFUND_ORDER_TASK";

    public RefundOrderPresenter(Context context, RefundView view) {
        super(context, view);
    }

    public void refundOrder(String orderSn, String reason) {
        // order_sn and reason form one JSON object. Its text is sent twice: as the text/plain body
        // and as the data field.
        JSONObject data = new JSONObject();
        data.put("order_sn", orderSn);
        data.put("reason", reason);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data.toString());
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", data.toString());
        subscribe(apiService.refundOrder(body, params.query()), refundOrderTask);
    }

    @Override
    public void onResult(String tag, HttpResult httpResult) {
        // Only one request uses this presenter, so the tag is not checked.
        if (httpResult.isOk()) {
            view.showRefundAsked();
        } else {
            ToastUtil.show(context, httpResult.getMsg());
            logoutIfNotLogin(httpResult.getCode());
        }
    }
}
