package com.sybelio.jzt.pay;

/**
 * How a payment ended: whether the pay app answered, the order type (PayOrderDispatcher's
 * ORDER_TYPE_*), the pay state code and its message.
 */
public interface PayCallback {

    void onPayResult(boolean isCallback, int orderType, int payState, String message);
}
