/*
 * Pulls the status out of a raw payment answer. parse() splits it on ';', takes a part starting
 * with resultStatus= and strips one pair of braces; getResultStatus returns null before parse() or
 * when no status is present.
 */
package com.sybelio.jzt.pay;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={..};result={..}": parse() reads its
 * status (9000 paid, 4000 failed, 6001 left without paying).
 */
public class AlipayResult {

    private final String raw;
    private String resultStatus;

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        resultStatus = null;
        if (raw == null) {
            return;
        }
        // When several parts name resultStatus the last one wins; "resultStatus={9000}" yields
        // "9000".
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
