/*
 * Keeps one process-wide WeChat API handle, built from the first caller's context, and turns the
 * pay parameters sent by the server into a PayReq sent through that handle. getInstance(context,
 * appId) registers the appId with WeChat on every call, so callers that pass it are registered
 * before they send.
 */
package com.miletro.school.pay.wxpay;

import android.content.Context;

import com.miletro.school.payment.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付; WeChat answers in com.miletro.school.wxapi.WXPayEntryActivity.
 */
public class WXPay {

    private static WXPay instance;

    private IWXAPI api;

    private WXPay(Context context) {
        // The handle is built on the application context rather than the caller's, so the
        // singleton does not keep an Activity alive.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public static synchronized WXPay getInstance(Context context) {
        if (instance == null) {
            instance = new WXPay(context);
        }
        return instance;
    }

    /**
     * The instance registered with WeChat under appId (the "appid" of the pay parameters).
     */
    public static synchronized WXPay getInstance(Context context, String appId) {
        // Only the first call's context builds the handle; later contexts are ignored.
        WXPay pay = getInstance(context);
        pay.api.registerApp(appId);
        return pay;
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 是否安装微信
     */
    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 发起支付
     */
    public void startPayTask(WXPayBean payBean) {
        // Nothing is computed or signed here: each field, sign included, is copied exactly as the
        // server sent it.
        PayReq req = new PayReq();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackageValue();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        req.sign = payBean.getSign();
        api.sendReq(req);
    }
}
