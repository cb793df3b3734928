// STAND-IN BOUNDARY: WeChat's SDK (com.tencent.mm.opensdk) is not served to this build, so WXPay
// itself stands in for it. isAppInstalled asks the package manager for the WeChat app as the SDK
// would; startPayTask does not leave the app: it answers on the main thread through
// PayManager.notifyObservers, "cancelled" (WeChat's errCode -2) unless a test has called
// setStandInPays(true), in which case it answers "paid" (errCode 0).

package com.miletro.school.pay.wxpay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.miletro.school.pay.PayConstants;
import com.miletro.school.pay.PayManager;
import com.miletro.school.pay.PayResult;
import com.miletro.school.payment.WXPayBean;

/**
 * 微信支付
 */
public class WXPay {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** WeChat's BaseResp.errCode values */
    private static final String CODE_SUCCESS = "0";
    private static final String CODE_CANCEL = "-2";

    private static WXPay instance;
    private static boolean standInPays;

    private Context context;
    private String appId;

    private WXPay() {
    }

    /**
     * The one instance, now working with the given context's application.
     */
    public static synchronized WXPay getInstance(Context context) {
        if (instance == null) {
            instance = new WXPay();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The instance registered under appId (the "appid" of the pay parameters).
     */
    public static synchronized WXPay getInstance(Context context, String appId) {
        WXPay pay = getInstance(context);
        pay.appId = appId;
        return pay;
    }

    /**
     * Stand-in control for tests: true makes the next payments succeed, false (the default) makes
     * them answer "cancelled".
     */
    public static void setStandInPays(boolean pays) {
        standInPays = pays;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 是否安装微信
     */
    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 发起支付; the result reaches PayManager's observers later, on the main thread.
     */
    public void startPayTask(WXPayBean payBean) {
        final boolean paid = standInPays;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayResult result = new PayResult();
                result.setType(PayConstants.TYPE_WECHAT);
                result.setSuccess(paid);
                result.setCode(paid ? CODE_SUCCESS : CODE_CANCEL);
                result.setMsg(paid ? "支付成功" : "支付取消");
                PayManager.getInstance().notifyObservers(result);
            }
        });
    }
}
