/*
 * Runs an Alipay payment for an order and reports the outcome through a PayCallback. pay2 stores
 * the callback on the shared singleton. It then starts a worker thread that turns the order into a
 * quoted key=value string, appends sign and sign_type, and calls the blocking PayTask.pay. The raw
 * result string goes as a message to the Handler, which parses it with AlipayResult and maps
 * resultStatus to a statistics event and a callback call. Because the callback is a shared field,
 * a second pay2 before the first result arrives replaces the callback that receives both results.
 */
package com.sybelio.jzt.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 支付宝支付
 */
public class AlipayManager {

    private static AlipayManager instance;
    /**
     * Holds the context from the latest getInstance call. pay2 casts it to Activity for PayTask,
     * so the last caller must pass an Activity or the worker thread throws ClassCastException.
     */
    private Context context;

    public static final String EMPTY_PARAM_A = "";
    public static final String EMPTY_PARAM_B = "";
    public static final String EMPTY_PARAM_C = "";

    private PayCallback payCallback;

    private static final int MSG_PAY_RESULT = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the singleton, so
     * results sent from the pay worker thread are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    String payResult = (String) msg.obj;
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    AlipayResult alipayResult = new AlipayResult(payResult);
                    alipayResult.parse();

                    // The status selects one of four outcomes. 9000 reports success with code 0.
                    // 4000 reports failure with ERROR_CODE_NEGATIVE_ONE and a message. 6001 logs a
                    // cancel event but calls no callback. Any other status, including null, logs
                    // failed with the raw status and calls the callback with true,
                    // ERROR_CODE_NEGATIVE_ONE and an empty message.
                    String resultStatus = alipayResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        StatisticsLogger.onEvent("m_42d4ub4O",
                                "pay_callback", new String[] {EMPTY_PARAM_A, PayOrderDispatcher.PAY_TYPE_NAME_ALIPAY, "success"});
                        if (payCallback != null) {
                            payCallback.onPayResult(true, PayOrderDispatcher.ORDER_TYPE_ALIPAY, 0, "");
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        //支付异常
                        StatisticsLogger.onEvent("m_42d4ub4O",
                                "pay_callback", new String[] {EMPTY_PARAM_A, PayOrderDispatcher.PAY_TYPE_NAME_ALIPAY, "failed", resultStatus});
                        if (payCallback != null) {
                            payCallback.onPayResult(false, PayOrderDispatcher.ORDER_TYPE_ALIPAY, PayOrderDispatcher.ERROR_CODE_NEGATIVE_ONE, "支付异常");
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //支付被取消
                        StatisticsLogger.onEvent("m_42d4ub4O",
                                "pay_callback", new String[] {EMPTY_PARAM_A, PayOrderDispatcher.PAY_TYPE_NAME_ALIPAY, "cancel"});

                    }else if (!TextUtils.equals(resultStatus, "6001")) {
                        StatisticsLogger.onEvent("m_42d4ub4O",
                                "pay_callback", new String[] {EMPTY_PARAM_A, PayOrderDispatcher.PAY_TYPE_NAME_ALIPAY, "failed", resultStatus});
                        if (payCallback != null) {
                            payCallback.onPayResult(true, PayOrderDispatcher.ORDER_TYPE_ALIPAY, PayOrderDispatcher.ERROR_CODE_NEGATIVE_ONE, "");
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };

    private AlipayManager(Context context) {
        this.context = context;

    }

    /**
     * Creates the singleton on first use and overwrites its context on every call, so the Activity
     * cast in pay2 uses whichever context was passed last.
     */
    public static AlipayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayManager(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void pay2(final AlipayOrderInfo orderInfo, final PayCallback payCallback) {
        // Kept in the field because the Handler reads the field, not this parameter, when the
        // result arrives.
        this.payCallback = payCallback;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // A null order or null order params is reported with ERROR_CODE_NEGATIVE_ONE. The
                // report is posted to the Handler so it runs on the Handler's thread, not on this
                // worker thread.
                if (orderInfo == null || orderInfo.getOrderParams() == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (payCallback != null) {
                                payCallback.onPayResult(false, PayOrderDispatcher.ORDER_TYPE_ALIPAY, PayOrderDispatcher.ERROR_CODE_NEGATIVE_ONE, "订单信息不正确");
                            }
                        }
                    });
                    return;
                }

                String orderParam = buildPayParams(orderInfo);
                // An empty parameter string only shows a toast and returns, so the callback is
                // never invoked in that case.
                if (StringUtils.isEmpty(orderParam)) {
                    ToastUtils.makeCustomToast("订单信息不正确").show();
                    return;
                }

                // Sign and sign type are appended after the fields, each in double quotes. For
                // example, params ending it_b_pay="30m" with sign s and type T become
                // ...&it_b_pay="30m"&sign="s"&sign_type="T".
                String sign = "&sign=" + "\"" + orderInfo.getOrderParams().getSign() + "\"";

                String sign_type = "&sign_type=" + "\"" + orderInfo.getOrderParams().getSignType() + "\"";

                String orderInfoWithSign = orderParam + sign + sign_type;

                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfoWithSign, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the unsigned order string: partner comes first with no leading &, then each field as
     * &key= followed by the value in double quotes. For partner p1 and seller s1 the string starts
     * partner="p1"&seller_id="s1". A null getter value is written as the text null by
     * concatenation, and a null order yields the empty string.
     */
    private String buildPayParams(final AlipayOrderInfo orderInfo) {
        String partner = "";
        String seller = "";
        String outTradeNo = "";
        String subject = "";
        String body = "";
        String price = "";
        String notify_url = "";
        String orderParam = "";

        if (orderInfo != null) {

            // 签约合作者身份ID
            partner = "partner=" + "\"" + orderInfo.getOrderParams().getPartner() + "\"";

            // 签约卖家支付宝账号
            seller = "&seller_id=" + "\"" + orderInfo.getOrderParams().getSellerId() + "\"";

            // 商户网站唯一订单号
            outTradeNo = "&out_trade_no=" + "\"" + orderInfo.getOrderParams().getOutTradeNo() + "\"";

            // 商品名称
            subject = "&subject=" + "\"" + orderInfo.getOrderParams().getSubject() + "\"";

            // 商品详情
            body = "&body=" + "\"" + orderInfo.getOrderParams().getBody() + "\"";

            // 商品金额
            price = "&total_fee=" + "\"" + orderInfo.getOrderParams().getTotalFee() + "\"";

            // 服务器异步通知页面路径
            notify_url = "&notify_url=" + "\"" + orderInfo.getOrderParams().getNotifyUrl() + "\"";

            // 服务接口名称
            String service = "&service=" + "\"" + orderInfo.getOrderParams().getService() + "\"";

            // 支付类型
            String payment_type = "&payment_type=" + "\"" + orderInfo.getOrderParams().getPaymentType() + "\"";

            // 参数编码
            String input_charset = "&_input_charset=" + "\"" + orderInfo.getOrderParams().getInputCharset() + "\"";

            // 设置未付款交易的超时时间
            String it_b_pay = "&it_b_pay=\"30m\"";

            orderParam = partner + seller + outTradeNo + subject + body + price + notify_url + service
                        + payment_type + input_charset + it_b_pay;
        }

        return orderParam;
    }

    /**
     * 查询终端设备是否有可处理支付宝链接的应用
     *
     */
    private static boolean isAlipayInstalled() {
        boolean installed = false;
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW);

            alipayIntent.setData(Uri.parse("alipays://"));
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(alipayIntent, PackageManager.GET_RESOLVED_FILTER);
            installed = (resolveInfos != null && resolveInfos.size() > 0) ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }
}
