package com.sybelio.jzt.bean;

import java.io.Serializable;

/** Result of a verification-code request: "success" when the code was sent or accepted. */
public class VerifyMessageResult implements Serializable {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
