/*
 * Bean for the payment result screen: the server's result, whether the order was paid, and the
 * content text, button label, type and URL the screen uses.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * Whether an order was paid, with the text, button and page the result screen shows.
 */
public class WXOrderResult implements Serializable {

    private String result;
    /**
     * The paid flag is read through getIsPay, not isIsPay. It is a primitive, so an unset value
     * reads false, meaning not paid.
     */
    private boolean isPay;
    private String content;
    private String button;
    private String type;
    private String url;

    public boolean getIsPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
