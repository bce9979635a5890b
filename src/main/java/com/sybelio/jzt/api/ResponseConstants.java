package com.sybelio.jzt.api;

/**
 * Key names of the back end's answer envelope.
 */
public class ResponseConstants {

    public enum ResponseKey {
        RES_RESULT_CODE("result");

        public final String keyValue;

        ResponseKey(String keyValue) {
            this.keyValue = keyValue;
        }
    }
}
