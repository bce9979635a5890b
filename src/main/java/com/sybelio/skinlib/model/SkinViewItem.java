package com.sybelio.skinlib.model;

/**
 * One skinnable attribute of a view under a root: the view's id, the attribute ("background" or
 * "src") and the drawable resource it shows.
 */
public class SkinViewItem {

    public final int viewId;
    public final String attrName;
    public final int resId;

    public SkinViewItem(int viewId, String attrName, int resId) {
        this.viewId = viewId;
        this.attrName = attrName;
        this.resId = resId;
    }
}
