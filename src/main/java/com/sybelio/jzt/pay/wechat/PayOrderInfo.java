package com.sybelio.jzt.pay.wechat;

import java.io.Serializable;

/**
 * A WeChat Pay request that a page hands over already signed (the "data" of a JSON order): what
 * WeChatPayManager puts into the SDK's PayReq.
 */
public class PayOrderInfo implements Serializable {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
