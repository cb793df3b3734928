/*
 * buy_info stays an unparsed String in this bean; any structure inside it must be parsed by
 * whoever reads it.
 */
package com.miletro.school.model;

/**
 * 再次购买：提示信息和购买参数（JSON 文本）
 */
public class BuyInfoData {
    private String message;
    private String buy_info;

    public BuyInfoData() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBuy_info() {
        return buy_info;
    }

    public void setBuy_info(String buy_info) {
        this.buy_info = buy_info;
    }
}
