/*
 * Stand-in for iFlytek MSC's SpeechUtility (the speech SDK is not served): called members only.
 * It keeps the start parameters ("appid=..."); the stand-in evaluator needs no cloud account.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
