// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android is not
// served by the package registries here). No payment is made and nothing is sent anywhere: payV2
// answers at once as if the user had cancelled (resultStatus "6001"), unless a test has called
// setPaid(true), after which it answers as a successful payment (resultStatus "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    /** The activity would host the SDK's own pay screen; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /**
     * Answers with the keys the SDK uses: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once; the SDK's payV2 blocks until its pay screen closes.
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }

    /**
     * Stand-in only, for tests: true makes every later payV2 succeed, false (the default) makes it
     * answer "cancelled" again. The value is static, so a test that sets it resets it afterwards.
     */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
