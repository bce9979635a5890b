/*
 * Starts a WeChat payment through the WeChat open SDK and later relays its result. pay checks that
 * WeChat is installed and recent enough, and otherwise shows a toast and reports code 31000 or
 * 31001 to the callback. If the checks pass, it fills a PayReq from the order's sign map and sends
 * it. sendReq returns no result; the final code arrives through notifyResult, which forwards it to
 * the stored callback.
 */
package com.sybelio.jzt.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.jzt.bean.WXOrderInfo;
import com.sybelio.jzt.bean.WXPayInfo;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.wxapi.WXPayEntryActivity;

/**
 * 微信支付
 */
public class WeChatPayManager {

    //******************** 微信支付参数 ********************//
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_PACKAGE_VALUE = "Sign=WXPay";  // 支付包名，值固定

    private PayCallback payCallback;
    private static WeChatPayManager instance;
    private IWXAPI wxApi;

    /**
     * The IWXAPI is created once, with the context of the first getInstance call and WX_APP_ID;
     * later contexts are ignored.
     */
    private WeChatPayManager(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
    }

    public static WeChatPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPayManager(context);
        }
        return instance;
    }

    public void pay(final WXOrderInfo orderInfo, final PayCallback payCallback) {

        // Stored so notifyResult, called after the WeChat round trip, can reach it; a newer pay
        // call replaces it.
        this.payCallback = payCallback;
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.makeCustomToast("您没有安装微信客户端！").show();
            if (this.payCallback != null) {
                this.payCallback.onPayResult(false, PayOrderDispatcher.ORDER_TYPE_WECHAT,
                        31000, "您没有安装微信客户端！");
            }
            return;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // The API level reported by WeChat is compared with a fixed minimum, and below it the
        // payment is refused.
        boolean supportApi = wxSdkVersion >= 570425345;

        // 判断微信版本是否支持支付
        if (!supportApi) {
            ToastUtils.makeCustomToast("您安装的微信不支持支付功能！").show();
            if (this.payCallback != null) {
                this.payCallback.onPayResult(false, PayOrderDispatcher.ORDER_TYPE_WECHAT,
                        31001, "您安装的微信不支持支付功能！");
            }
            return;
        }

        // A null order passes the checks, then sends nothing and calls no callback.
        if (orderInfo != null) {
            new PayReq();
            PayReq payReq = new PayReq();
            WXPayInfo weixinPay = orderInfo.getSignMap();

            payReq.appId = weixinPay.getAppid();
            payReq.partnerId = weixinPay.getPartnerid();
            payReq.prepayId = weixinPay.getPrepayid();
            payReq.packageValue = WX_PACKAGE_VALUE;
            payReq.nonceStr = weixinPay.getNoncestr();
            payReq.timeStamp = weixinPay.getTimestamp();
            payReq.sign = weixinPay.getSign();
            payReq.extData = WXPayEntryActivity.PAGE_ORDER;

            // 调用微信支付
            wxApi.sendReq(payReq);

        }
    }

    /**
     * Reports isCallback as true with the code unchanged, unlike the precheck failures in pay,
     * which report false.
     */
    public void notifyResult(int code, String msg) {
        if (payCallback != null) {
            payCallback.onPayResult(true, PayOrderDispatcher.ORDER_TYPE_WECHAT, code, msg);
        }
    }
}
