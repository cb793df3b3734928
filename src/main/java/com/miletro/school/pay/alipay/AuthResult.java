/*
 * Turns the map from an Alipay auth call into three strings. resultStatus is copied as is, and
 * result_code and auth_code are picked out of the ampersand-joined result text. Any other key is
 * ignored, and a missing key leaves its field null.
 */
package com.miletro.school.pay.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 与 PayResult 相同；result 为 "key=value&key=value" 形式的文本，
 * 从中读出 result_code（"200" 为授权成功）和 auth_code。
 */
public class AuthResult {

    private String resultStatus;

    private String resultCode;

    private String authCode;

    /**
     * @param removeBrackets 是否去掉 result 中各值两端的引号，如 auth_code="xxx" 取 xxx
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result text only resultStatus is set, and both codes stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value may itself hold '='. A piece with no '=' is
            // skipped, and a key seen twice keeps its last value.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // With removeBrackets, auth_code="A1" gives A1. The length check keeps a lone quote as
            // it is, since substring(1, 0) would throw.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
