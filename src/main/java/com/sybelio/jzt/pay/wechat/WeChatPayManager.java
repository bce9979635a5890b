/*
 * Starts WeChat payments through one shared IWXAPI object and routes failures to the caller's
 * OrderPayCallback. pay stores the callback, checks that the WeChat app is installed and new
 * enough, then copies a PayOrderInfo into a PayReq and sends it. After the request has left this
 * class, other code can report to or read that same stored callback through onPayError and
 * getCallback.
 */
package com.sybelio.jzt.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.wxapi.WXPayEntryActivity;

public class WeChatPayManager {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信APPID
    private static WeChatPayManager instance;
    private OrderPayCallback callback;
    private IWXAPI api;

    private WeChatPayManager(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * Lazily creates the single instance from the first Context passed in; later calls ignore
     * their Context argument and reuse the API bound to APP_ID.
     */
    public static WeChatPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPayManager(context);
        }
        return instance;
    }

    /**
     * 微信支付下单
     *
     * @param callback 支付结果回调
     */
    public void pay(PayOrderInfo orderInfo, OrderPayCallback callback) {
        // Stored before any check so that each failure path below, and a later onPayError, reports
        // to this call's callback; a second pay call replaces the first one's callback.
        this.callback = callback;

        if (!api.isWXAppInstalled()) {
            ToastUtils.makeCustomToast("您没有安装微信客户端！").show();
            if (this.callback != null) {
                this.callback.onPayResult(1, "您没有安装微信客户端！",31000);
            }
        } else {
            // 支持支付功能的最低微信SDK版本
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // Compares the installed app's supported API level against the fixed threshold; below
            // it, the failure is reported with code 31001 and no request is sent.
            if (!isPaySupported) {
                ToastUtils.makeCustomToast("您安装的微信不支持支付功能！").show();
                if (this.callback != null) {
                    this.callback.onPayResult(1, "您安装的微信不支持支付功能！",31001);
                }
            } else {
                // With a null orderInfo nothing is sent and the callback is not called, so the
                // caller gets no result at all.
                if (null != orderInfo) {
                    PayReq request = new PayReq();
                    request.appId = orderInfo.getAppId();
                    request.partnerId = orderInfo.getPartnerId();
                    request.prepayId = orderInfo.getPrepayId();
                    request.nonceStr = orderInfo.getNonceStr();
                    request.timeStamp = orderInfo.getTimeStamp();
                    request.packageValue = orderInfo.getPackageValue();
                    request.sign = orderInfo.getSign();
                    // Tags the outgoing request with WXPayEntryActivity.JSON_ORDER in extData,
                    // alongside the order fields copied above.
                    request.extData = WXPayEntryActivity.JSON_ORDER;
                    api.sendReq(request);
                }
            }
        }
    }

    /**
     * Reports with status 1, the same status the install and version checks use, to whichever
     * callback the most recent pay call stored.
     */
    public void onPayError(int errorCode, String message) {
        if (this.callback != null) {
            this.callback.onPayResult(1, message,errorCode);
        }
    }

    public OrderPayCallback getCallback() {
        return this.callback;
    }
}
