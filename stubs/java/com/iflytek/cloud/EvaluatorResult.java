/* Stand-in for iFlytek MSC's EvaluatorResult (not served): the scoring result as XML text. */
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
