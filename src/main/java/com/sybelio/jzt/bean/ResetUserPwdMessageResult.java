package com.sybelio.jzt.bean;

import java.io.Serializable;

/** Result of a password reset: "success" when the new password was set. */
public class ResetUserPwdMessageResult implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }
}
