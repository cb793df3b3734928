package com.miletro.school.pay;

/**
 * 支付结果，由各支付方式（支付宝、微信）交给 PayManager 分发。code is the channel's own status
 * code, e.g. Alipay "9000" paid / "6001" cancelled, WeChat "-2" cancelled.
 */
public class PayResult {

    private String code;

    private String msg;

    /**
     * success is kept apart from code so callers can test isSuccess without knowing each channel's
     * codes.
     */
    private boolean success;

    /**
     * Names the channel that produced the result, for example PayConstants.TYPE_ALIPAY.
     */
    @PayType
    private String type;

    public PayResult() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(@PayType String type) {
        this.type = type;
    }
}
