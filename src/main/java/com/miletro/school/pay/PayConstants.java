/*
 * Channel keys; PayType lets only these two strings be passed.
 */
package com.miletro.school.pay;

public interface PayConstants {

    String TYPE_ALIPAY = "alipay";

    String TYPE_WECHAT = "wechat";
}
