package com.sybelio.jzt;

import com.sybelio.jzt.pay.PayOrderDispatcher;

/**
 * The server confirmed the page's order for WeChat Pay: paid the same way as an Alipay one.
 */
class WechatPayCallback extends AlipayPayCallback {

    WechatPayCallback(MyBaseWebViewActivity activity) {
        super(activity, PayOrderDispatcher.ORDER_TYPE_WECHAT);
    }
}
