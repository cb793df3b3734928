/*
 * Drives the pay-order screen through three requests, each under its own task tag. The first loads
 * the order by the number held in orderSn, the second confirms pay data given as a text string,
 * and the third queries pay data by an out_trade_no. onResult matches the tag to choose the
 * PayOrderView callback and casts the reply's data to the type that callback takes. A reply that
 * is not ok for any of them is only toasted.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.PayOrderData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.PayOrderView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayOrderPresenter extends HttpPresenter<PayOrderView> {

    private static final String TAG_GET_PAY_ORDER = "GET_PAY_ORDER_TASK";
    private static final String TAG_CONFIRM_PAY_DATA = "CONFIRM_PAY_DATA_TASK";
    private static final String TAG_GET_ORDER_PAY_DATA = "GET_ORDER_PAY_DATA_TASK";

    /**
     * Must be set through setOrderSn before loadPayOrder, which reads it when it builds the query.
     */
    private String orderSn;

    public PayOrderPresenter(Context context, PayOrderView view) {
        super(context, view);
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void loadPayOrder() {
        RequestParams params = new RequestParams();
        params.addParam("order_sn", orderSn);
        params.addParam("auth", userSession.getAuth());

        subscribe(apiService.getPayOrder(params.query()), TAG_GET_PAY_ORDER);
    }

    public void confirmPayData(String orderInfo) {
        // The order info string is sent both as a plain-text body and as the data field.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), orderInfo);
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", orderInfo);

        subscribe(apiService.confirmPayData(body, params.query()), TAG_CONFIRM_PAY_DATA);
    }

    public void loadOrderPayData(String out_trade_no) {
        RequestParams params = new RequestParams();
        params.addField("out_trade_no", out_trade_no);
        params.addParam("auth", userSession.getAuth());
        // out_trade_no goes in the fields map, which is passed as its own argument beside the
        // query. The other requests here send only a query or a text body.
        subscribe(apiService.getOrderPayData(params.fields(), params.query()), TAG_GET_ORDER_PAY_DATA);
    }

    @Override
    public void onResult(String taskId, HttpResult result) {
        if (result.isOk()) {
            if (taskId.equals(TAG_GET_PAY_ORDER)) {
                view.showPayOrder((PayOrderData) result.getData());
            } else if (taskId.equals(TAG_CONFIRM_PAY_DATA)) {
                view.showOrderDetail((OrderDetail) result.getData());
            } else if (taskId.equals(TAG_GET_ORDER_PAY_DATA)) {
                view.showPayError(result.getData().toString());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
