package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * An order confirmed for WeChat Pay: the server's result and the signed pay request.
 */
public class WXOrderInfo implements Serializable {

    private String result;
    private String message;
    private WXPayInfo signMap;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WXPayInfo getSignMap() {
        return signMap;
    }

    public void setSignMap(WXPayInfo signMap) {
        this.signMap = signMap;
    }
}
