package com.sybelio.jzt.bean;

/**
 * The page's request for a voice recording (showVoicePanel): its id, the longest and shortest
 * recording in seconds and the activity name the page gives.
 */
public class ParentFromJSVoiceItem {

    private String id;
    private int maxSize;
    private int minSize;
    private String activity;

    public String getId() {
        return id;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }

    public String getActivity() {
        return activity;
    }
}
