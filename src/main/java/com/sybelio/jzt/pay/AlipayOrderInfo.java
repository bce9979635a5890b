/*
 * Holds, as a serializable bean, an Alipay order the server has already signed. The outer object
 * only wraps OrderParams, whose read-only fields cover the trade (partner, seller, trade number,
 * subject, body, total fee), the notify address, the service and payment type, the charset, and
 * the signature with its type.
 */
package com.sybelio.jzt.pay;

import java.io.Serializable;

/**
 * An order confirmed for Alipay (/v1/parent/order/confirm/alipay_parentapp): the order parameters
 * that the server signed, which AlipayManager hands to the Alipay SDK.
 */
public class AlipayOrderInfo implements Serializable {

    /**
     * The class assigns this nowhere itself; only a getter is present.
     */
    private OrderParams orderParams;

    public OrderParams getOrderParams() {
        return orderParams;
    }

    public static class OrderParams implements Serializable {
        private String partner;
        private String sellerId;
        private String outTradeNo;
        private String subject;
        private String body;
        /**
         * The amount stays as text, not a number, so it is passed on exactly as the server wrote
         * it.
         */
        private String totalFee;
        private String notifyUrl;
        private String service;
        private String paymentType;
        private String inputCharset;
        /**
         * The signature covers the other parameters, and signType names the way it was made.
         */
        private String sign;
        private String signType;

        public String getPartner() {
            return partner;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getService() {
            return service;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getInputCharset() {
            return inputCharset;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }
    }
}
