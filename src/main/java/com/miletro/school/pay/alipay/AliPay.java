/*
 * Runs an Alipay SDK payment on a background thread and returns the outcome to the thread that
 * built this object. startPayTask calls PayTask.payV2 on a new thread and posts the result map as
 * an SDK_PAY_FLAG message. HandlePayTask turns that map into the app's PayResult and broadcasts it
 * through PayManager. An SDK_AUTH_FLAG message instead shows a toast with the auth code.
 */
package com.miletro.school.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.miletro.school.pay.PayConstants;
import com.miletro.school.pay.PayManager;

import java.util.Map;

public class AliPay {

    private Activity mActivity;

    /**
     * Created in the constructor with no Looper argument, so it binds to the constructing thread's
     * Looper. Build AliPay on the main thread so that results and toasts run there.
     */
    private HandlePayTask mHandler;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public AliPay(Activity activity) {
        this.mActivity = activity;
        mHandler = new HandlePayTask();
    }

    /**
     * 使用子线程，调用阿里官方提供的SDK，实现支付宝支付
     */
    public void startPayTask(final String payString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(payString, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private class HandlePayTask extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    checkPayStatusTask(msg);
                    break;
                }
                case SDK_AUTH_FLAG: {
                    checkAuthStatusTask(msg);
                    break;
                }
                default:
                    break;
            }
        }

        private void checkPayStatusTask(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            com.miletro.school.pay.PayResult result = new com.miletro.school.pay.PayResult();
            result.setCode(resultStatus);
            result.setMsg(payResult.getMemo());
            result.setType(PayConstants.TYPE_ALIPAY);
            // TextUtils.equals tolerates null, so a missing status counts as failure. For example,
            // status 6001 gives success false with code 6001.
            result.setSuccess(TextUtils.equals(resultStatus, "9000"));
            PayManager.getInstance().notifyObservers(result);
        }

        private void checkAuthStatusTask(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();

            // 判断resultStatus 为“9000”且result_code
            // 为“200”则代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                Toast.makeText(mActivity,
                        "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
            } else {
                // 其他状态值则为授权失败
                Toast.makeText(mActivity,
                        "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

            }
        }
    }


}
