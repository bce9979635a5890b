/*
 * Routes a JSON order to the WeChat or Alipay pay manager according to an order type. pay takes
 * the type and the order JSON separately and passes the PayCallback straight through.
 * dispatchJsonOrder reads both from one wrapper object with keys orderType and data, and for
 * Alipay adapts PayCallback to OrderPayCallback. In both methods a parse or dispatch exception
 * ends in a toast, and an unrecognised type does nothing.
 */
package com.sybelio.jzt.pay;

import android.content.Context;

import com.sybelio.jzt.bean.WXOrderInfo;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 订单分发
 */
public class PayOrderDispatcher {

    /**
     * These codes are matched against the orderType value. ORDER_TYPE_UNKNOWN has no case in
     * either switch, so it is ignored.
     */
    public static final int ORDER_TYPE_UNKNOWN = 0x0;
    // 订单类型　微信
    public static final int ORDER_TYPE_WECHAT = 0x1;
    // 订单类型　支付宝
    public static final int ORDER_TYPE_ALIPAY = 0x2;

    public static final int ERROR_CODE_NEGATIVE_ONE = -1;
    public static final int ERROR_CODE_NEGATIVE_TWO = -2;

    public static final String PAY_TYPE_NAME_WECHAT = "WeChat";
    public static final String PAY_TYPE_NAME_ALIPAY = "Alipay";

    private static final String ORDER_TYPE_KEY = "orderType";
    private static final String DATA_KEY = "data";

    public static void pay(Context context, int orderType, String data, PayCallback callback) {
        switch (orderType) {
            case ORDER_TYPE_WECHAT:
                // 微信支付
                try {
                    // Parsing and the manager call share one try, so an exception thrown inside
                    // WeChatPayManager.pay also ends in the toast with no callback.
                    WXOrderInfo wxOrderInfo = JsonUtils.getGson().fromJson(data, WXOrderInfo.class);
                    WeChatPayManager.getInstance(context).pay(wxOrderInfo, callback);
                } catch (Exception e) {
                    ToastUtils.makeCustomToast("订单参数有误！").show();
                }
                break;
            case ORDER_TYPE_ALIPAY:
                // 支付宝支付
                try {
                    AlipayOrderInfo alipayOrderInfo = JsonUtils.getGson().fromJson(data, AlipayOrderInfo.class);
                    AlipayManager.getInstance(context).pay2(alipayOrderInfo, callback);
                } catch (Exception e) {
                    ToastUtils.makeCustomToast("订单参数有误！").show();
                }
                break;
        }
    }

    /**
     * Expects text such as {"orderType":2,"data":"..."}, where data is read as a string and then
     * parsed by Gson. A missing key, a non-integer type or invalid JSON throws and only the toast
     * is shown.
     */
    public static void dispatchJsonOrder(Context context, String dataJson, com.sybelio.jzt.pay.wechat.OrderPayCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            int orderType = jsonObject.getInt(ORDER_TYPE_KEY);
            String data = jsonObject.getString(DATA_KEY);
            switch (orderType) {

                case ORDER_TYPE_WECHAT:
                    // 微信支付
                    com.sybelio.jzt.pay.wechat.PayOrderInfo wxOrderInfo = JsonUtils.getGson().fromJson(data, com.sybelio.jzt.pay.wechat.PayOrderInfo.class);
                    com.sybelio.jzt.pay.wechat.WeChatPayManager.getInstance(context).pay(wxOrderInfo, callback);

                    break;
                case ORDER_TYPE_ALIPAY:
                    // 支付宝支付
                    AlipayOrderInfo alipayOrderInfo = JsonUtils.getGson().fromJson(data, AlipayOrderInfo.class);
                    // The adapter drops isCallback and reorders the rest, so OrderPayCallback
                    // receives (type, message, payState). For example, a 4000 result arrives as
                    // (ORDER_TYPE_ALIPAY, "支付异常", -1).
                    AlipayManager.getInstance(context).pay2(alipayOrderInfo, new PayCallback() {
                        @Override
                        public void onPayResult(boolean isCallback, int type, int payState, String message) {
                            callback.onPayResult(type, message, payState);
                        }
                    });
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.makeCustomToast("订单参数有误！").show();
        }
    }
}
