/*
 * Requests one page of coupons filtered by the status given to setStatus, and passes the list plus
 * the server's end flag to the coupon view. setStatus must be called before loadCouponList, or the
 * status entry in the JSON is null.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.CouponView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 代金券列表
 */
public class CouponPresenter extends HttpPresenter<CouponView> {

    private static final String couponTag = "POST_COUPON_DATA";

    private String status;

    public CouponPresenter(Context context, CouponView view) {
        super(context, view);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /***
     * 加载代金券列表
     * @param page 页数
     */
    public void loadCouponList(int page) {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("page", String.valueOf(page));
        RequestParams params = new RequestParams();
        // The same JSON text travels twice: as the data query parameter and as the plain-text
        // request body. The page is sent as a string, so page 2 becomes "2".
        params.addParam("data", json.toString());
        params.addParam("auth", userSession.getAuth());
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), json.toString());
        subscribe(apiService.getCouponList(body, params.query()), couponTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(couponTag)) {
                view.showCoupons((List) result.getData(), result.is_end());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
