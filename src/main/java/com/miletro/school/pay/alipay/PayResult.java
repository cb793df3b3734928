/*
 * Copies the resultStatus, result and memo entries out of the pay call's map into read-only
 * fields, without parsing or checking them; a missing key leaves its field null.
 */
package com.miletro.school.pay.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果：resultStatus 为结果码（"9000" 成功，"6001" 用户取消等），
 * result 为支付结果数据，memo 为结果说明。
 */
public class PayResult {

    private String resultStatus;

    private String result;

    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
