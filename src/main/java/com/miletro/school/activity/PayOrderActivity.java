/*
 * Shows a pending order's payment screen, counts down the time left to pay, lets the user pick
 * Alipay or WeChat, and then starts that payment SDK. onCreate registers with PayManager and asks
 * the presenter for the order, and showPayOrder starts a one-second countdown that opens the order
 * detail and finishes when time runs out. Confirming sends order_sn and pay_type to the presenter.
 * Its answers come back through showOrderDetail, which asks for pay params only on a go_pay jump,
 * and then through showPayError, which starts the SDK. The SDK outcome arrives at onPayResult, and
 * onDestroy stops the countdown and unregisters the observer.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.callback.ActionKeys;
import com.miletro.school.presenter.PayOrderPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.TimeUtils;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.PayOrderData;
import com.miletro.school.pay.PayManager;
import com.miletro.school.pay.PayResult;
import com.miletro.school.pay.PayType;
import com.miletro.school.pay.alipay.AliPay;
import com.miletro.school.pay.wxpay.WXPay;
import com.miletro.school.payment.WXPayBean;
import com.miletro.school.view.PayOrderView;

import me.pelsatix.android.util.ToastUtil;

public class PayOrderActivity extends BaseToolBarActivity implements ActionKeys, PayManager.IPayCallback, PayOrderView {

    @Bind(R.id.id_pay_time_textView)
    TextView    mPayTimeTextView;
    @Bind(R.id.id_confirm_pay_button)
    Button      mConfirmPayButton;

    private String  orderSN;
    /**
     * Remaining payment time in milliseconds, set from save_time in seconds times 1000.
     */
    private int     mPayTime;
    private Handler mHandler = new Handler();
    private PayOrderPresenter presenter;
    /**
     * Chosen method, "alipay" or "wechat"; onCreate starts it at "alipay".
     */
    @PayType
    private String                                       payType;
    /**
     * Each tick subtracts 1000 ms before checking. With save_time 3 the screen shows 2 s and then
     * 1 s, and the third tick reaches 0, so it opens the order detail and finishes instead of
     * rescheduling.
     */
    private Runnable  runnable = new Runnable() {
        @Override
        public void run() {
            mPayTime -= 1000;
            if (mPayTime <= 0) {
                Navigator.openOrderDetail(PayOrderActivity.this, orderSN);
                finish();
            } else {
                mPayTimeTextView.setText(TimeUtils.formatCountdown(mPayTime));
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // 添加观察者对象
        PayManager.getInstance().addObserver(this);

        // Views are bound before loadPayOrder, so they are set by the time showPayOrder touches
        // them.
        ButterKnife.bind(this);
        // The order sn comes from the "data" extra and is reused for the request, the countdown
        // expiry and every result navigation.
        orderSN = getIntent().getStringExtra("data");
        payType = "alipay";
        presenter = new PayOrderPresenter(this, this);
        presenter.setOrderSn(orderSN);
        presenter.loadPayOrder();
    }

    @Override
    public void showPayOrder(PayOrderData data) {
        // On null no countdown starts and this method does not make the button visible.
        if (data != null) {
            mPayTime = data.getSave_time() * 1000;
            mHandler.postDelayed(runnable, 1000);

            mConfirmPayButton.setVisibility(View.VISIBLE);
            mConfirmPayButton.setText(getString(R.string.string_pay_order_confirm_pay_text, data.getPay_fee()));
        }
    }

    @Override
    public void showOrderDetail(OrderDetail detail) {
        // Only a go_pay jump leads to fetching pay params, keyed by its jump value. Any other jump
        // type does nothing here.
        JumpData jumpData = detail.getJump();
        if (TextUtils.equals(jumpData.getJump_type(), "go_pay")) {
            presenter.loadOrderPayData(jumpData.getJump_value());
        }
    }

    // PayOrderView delivers the pay params requested by loadOrderPayData under this name.
    @Override
    public void showPayError(String data) {
        if (TextUtils.equals(payType, "alipay")) {
            AliPay pay = new AliPay(this);
            pay.startPayTask(data);
        } else {
            // On the WeChat path the same JSON is parsed twice: once as a tree to read the appid
            // that selects the WXPay instance, and once as the WXPayBean handed to it.
            JSONObject root    = JSON.parseObject(data);
            WXPayBean payData = JSON.parseObject(data, WXPayBean.class);
            WXPay.getInstance(this, root.getString("appid")).startPayTask(payData);
        }
    }

    @OnClick(R.id.id_confirm_pay_button)
    public void startPayOrderTask() {
        // WeChat stops early with a toast when its app is not installed. Alipay always goes on to
        // the request.
        if (TextUtils.equals(payType, "wechat") && !WXPay.getInstance(this).isAppInstalled()) {
            ToastUtil.show(PayOrderActivity.this, R.string.string_add_order_pay_wechat_install_text);
        } else {
            JSONObject params = new JSONObject();
            params.put("order_sn", orderSN);
            params.put("pay_type", payType);
            presenter.confirmPayData(params.toString());
        }
    }

    @OnClick({R.id.id_order_alipay_button, R.id.id_order_wechat_button})
    public void onPayItemChangedTask(View view) {
        // Ids other than the two buttons leave payType unchanged.
        switch (view.getId()) {
            case R.id.id_order_alipay_button:
                payType = "alipay";
                break;
            case R.id.id_order_wechat_button:
                payType = "wechat";
                break;
        }
    }

    @Override
    public void onPayResult(PayResult payResult) {
        // Success opens the result page with amount 0f. The two codes checked next only show a
        // cancel toast, and any other code shows a failure toast and opens the order detail. All
        // three branches finish this screen.
        if (payResult.isSuccess()) {
            ToastUtil.show(PayOrderActivity.this, R.string.string_add_order_pay_success_text);
            Navigator.openPayResult(this, orderSN, 0f);
        } else if (TextUtils.equals(payResult.getCode(), "6001") || TextUtils.equals(payResult.getCode(), "-2")) {
            ToastUtil.show(PayOrderActivity.this, R.string.string_add_order_pay_cancel_text);
        } else {
            ToastUtil.show(PayOrderActivity.this, R.string.string_add_order_pay_failure_text);
            Navigator.openOrderDetail(this, orderSN);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        // The runnable is removed first, so a pending tick cannot open the order detail after the
        // screen is gone.
        mHandler.removeCallbacks(runnable);
        // 移除观察者对象
        PayManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

}
