/*
 * Defines the int codes for the payment interface types: 1, 2 and 3.
 */
package com.galveren.flippedjxb.sdk.data;

public class PayType {

    /**
     * 支付接口类型（1-支付宝支付；2-银联支付, 3-微信支付）
     */
    public static final  int ALIPAY = 1;
    public static final  int UNIONPAY = 2;
    public static final  int WXPAY = 3;
}
