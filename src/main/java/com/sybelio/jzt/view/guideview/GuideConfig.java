/*
 * Bundles a list of guide tips, an int position and the listener to notify, held in plain mutable
 * fields with getters and setters; nothing here checks the position against the list size.
 */
package com.sybelio.jzt.view.guideview;

import java.util.List;

public class GuideConfig {


    private List<GuideTip> tips;
    private int index;
    private OnGuideTipListener listener;

    /**
     * Keeps the caller's list reference as given, so later edits to that list show through here.
     */
    public GuideConfig(List<GuideTip> tips, int index, OnGuideTipListener listener) {
        this.tips = tips;
        this.index = index;
        this.listener = listener;
    }

    public List<GuideTip> getTips() {
        return tips;
    }

    public void setTips(List<GuideTip> tips) {
        this.tips = tips;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public OnGuideTipListener getListener() {
        return listener;
    }

    public void setListener(OnGuideTipListener listener) {
        this.listener = listener;
    }
}
