package com.sybelio.jzt.pay.wechat;

/**
 * How a page's order payment (PayOrderDispatcher.dispatchJsonOrder) ended: the order type
 * (PayOrderDispatcher's ORDER_TYPE_*), a message and the pay state code.
 */
public interface OrderPayCallback {

    void onPayResult(int orderType, String message, int status);
}
