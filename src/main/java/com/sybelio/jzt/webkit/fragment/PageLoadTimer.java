package com.sybelio.jzt.webkit.fragment;

/**
 * Times a web page's load: from startTiming to the page's finish (the show duration) and to the
 * moment the page reports a named flag (webDidLoad's "time" field), in milliseconds.
 */
public class PageLoadTimer {

    private long startTime;
    private long finishTime;
    private long flagTime;

    public void startTiming() {
        startTime = System.currentTimeMillis();
        finishTime = 0;
        flagTime = 0;
    }

    public void onPageFinished() {
        if (startTime != 0 && finishTime == 0) {
            finishTime = System.currentTimeMillis();
        }
    }

    public void setFlagTime(String name) {
        flagTime = System.currentTimeMillis();
    }

    public double getShowDuration() {
        return startTime == 0 || finishTime == 0 ? 0 : finishTime - startTime;
    }

    public double getFlagDuration() {
        return startTime == 0 || flagTime == 0 ? 0 : flagTime - startTime;
    }
}
