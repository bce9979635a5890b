/*
 * Holds a points answer: the result and message text, plus the point count in integral.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * A child's points ("doudou") as the server answers them.
 */
public class GetChildDoudouMessageResult implements Serializable {

    private String result;
    private String message;
    /**
     * This int reads 0 until it is set, so a missing count and a zero count look the same.
     */
    private int integral;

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

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
