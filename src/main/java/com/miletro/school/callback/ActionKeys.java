package com.miletro.school.callback;

import com.miletro.school.pay.PayConstants;

/**
 * Values of the order actions: the pay types and the jump type that leads to payment.
 */
public interface ActionKeys {

    String PAY_TYPE_ALIPAY = PayConstants.TYPE_ALIPAY;

    String PAY_TYPE_WECHAT = PayConstants.TYPE_WECHAT;

    /** 去支付 */
    String JUMP_GO_PAY = "go_pay";
}
