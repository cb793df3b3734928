/*
 * Asks the server for the goods of a paid order and shows them on a PayCompleteView.
 * loadOrderGoods packs the order number, the paid fee and the current depot into one JSON object
 * and sends it under a single task tag. onResult casts an ok reply to PayComplete. A reply that is
 * not ok only shows its message as a toast.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.RoomSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.PayComplete;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.PayCompleteView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderGoodsPresenter extends HttpPresenter<PayCompleteView> {

    private static final String TAG_GET_ORDER_GOODS = "GET_ORDER_GOODS_TASK";

    public OrderGoodsPresenter(Context context, PayCompleteView view) {
        super(context, view);
    }

    public void loadOrderGoods(String orderSn, float payFee) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("order_sn", orderSn);
        // payFee is put into the JSON as a number, not as text.
        data.put("pay_fee", payFee);
        // The depot comes from the shared RoomSession, so it must be set before the order's
        // goods are loaded.
        data.put("depot_id", RoomSession.getInstance().getDepotId());

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data.toString());
        RequestParams params = new RequestParams();

        // The same JSON text goes out both as the request body and as the data query param.
        params.addParam("data", data.toString());
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getOrderGoods(body, params.query()), TAG_GET_ORDER_GOODS);
    }

    @Override
    public void onResult(String taskId, HttpResult result) {
        if (result.isOk()) {
            if (taskId.equals(TAG_GET_ORDER_GOODS)) {
                view.showPayComplete((PayComplete) result.getData());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

    @Override
    public void onFailure(String taskId, Throwable err) {
        super.onFailure(taskId, err);
    }
}
