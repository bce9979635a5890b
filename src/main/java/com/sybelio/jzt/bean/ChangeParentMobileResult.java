package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * The answer of a setting change (phone, child switches): "success" or the server's error, with its message.
 */
public class ChangeParentMobileResult implements Serializable {

    private String result;
    private String message;
    private int errorCode;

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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
