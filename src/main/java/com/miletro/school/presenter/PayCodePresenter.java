/*
 * Fetches the payment code for one order and hands it to a PayCodeView. loadPayCode sends the
 * order number with the session's auth token. onResult casts an ok reply to PayCodeData. Otherwise
 * the server's message is shown as a toast and the view is not called.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.PayCodeData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.PayCodeView;

import me.pelsatix.android.util.ToastUtil;

public class PayCodePresenter extends HttpPresenter<PayCodeView> {

    private static final String TAG_GET_PAY_CODE = "GET_PAY_CODE_TASK";

    public PayCodePresenter(Context context, PayCodeView view) {
        super(context, view);
    }

    /**
     * orderSn is sent as given. The auth token is read from the session at call time, not when the
     * presenter is built.
     */
    public void loadPayCode(String orderSn) {
        RequestParams params = new RequestParams();
        params.addParam("order_sn", orderSn);
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getPayCode(params.query()), TAG_GET_PAY_CODE);
    }

    @Override
    public void onResult(String taskId, HttpResult result) {
        if (result.isOk()) {
            if (taskId.equals(TAG_GET_PAY_CODE)) {
                view.showPayCode((PayCodeData) result.getData());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
