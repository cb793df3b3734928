/*
 * Receives WeChat's payment answer through the intent it was started with, turns it into a
 * PayResult, passes that to PayManager's observers and closes itself.
 */
package com.miletro.school.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.miletro.school.pay.PayConstants;
import com.miletro.school.pay.PayManager;
import com.miletro.school.pay.PayResult;
import com.miletro.school.pay.wxpay.WXPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果：WeChat starts this screen with its answer to a payment, which goes to PayManager's
 * observers.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the intent and calls back onReq or onResp on this activity.
        WXPay.getInstance(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayResult result = new PayResult();
        result.setCode(String.valueOf(resp.errCode));
        result.setMsg(resp.errStr);
        result.setType(PayConstants.TYPE_WECHAT);
        // Only ERR_OK counts as success; a cancel or any other error code is reported with success
        // false.
        result.setSuccess(resp.errCode == BaseResp.ErrCode.ERR_OK);
        PayManager.getInstance().notifyObservers(result);
        finish();
    }
}
