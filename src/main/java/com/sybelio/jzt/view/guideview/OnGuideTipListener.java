/*
 * Notified with each displayed tip and the next one, null after the last.
 */
package com.sybelio.jzt.view.guideview;

public interface OnGuideTipListener {

    void onShowTip(GuideTip disppearTip, GuideTip nextTip);
}
