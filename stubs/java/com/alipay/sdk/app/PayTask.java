/* Stand-in for the Alipay SDK's PayTask (billing: not rebuilt). No Alipay app or cashier page is
 * here, so every payment ends unpaid: "resultStatus={6001}" (left without paying). Only a test's
 * own call to setResultStatus may give another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer; null goes back to unpaid. */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    /** Blocks like the SDK's call and answers in its form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        String memo = UNPAID.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + (UNPAID.equals(status) ? "" : orderInfo) + "}";
    }
}
