/*
 * Counts an ad as seen after it stays at least half visible for two seconds. updateVisibleState
 * restarts a delayed message on a main-thread handler; when it fires, onExposed checks visibility
 * again and asks AdStatisticsChecker whether enough time has passed since the last exposure stored
 * for this ad id before logging. Detaching drops the pending message.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.manager.AdStatisticsChecker;
import com.sybelio.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

/**
 * Base of the ad views: an ad counts as seen once it has stayed on screen for two seconds; the
 * view then logs its exposure (at most once per four-hour block, see AdStatisticsChecker).
 */
public class CommonAdParentView extends RelativeLayout {

    private static final long EXPOSURE_DELAY = 2000;

    private String adId = "";
    private final MyHandler myHandler = new MyHandler(this);

    public CommonAdParentView(Context context) {
        this(context, null);
    }

    public CommonAdParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAdParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdId(String adId) {
        this.adId = adId == null ? "" : adId;
    }

    public String getAdId() {
        return adId;
    }

    public View findChildView(int id) {
        return findViewById(id);
    }

    public void clearViews() {
    }

    /**
     * Called while the page scrolls or is hidden: a shown ad starts its two-second exposure
     * count, a hidden one stops it.
     */
    public void updateVisibleState(boolean hidden) {
        // Any pending count is dropped first, so each call restarts the two seconds rather than
        // adding a second message.
        myHandler.removeMessages(AdViewConstantsKt.MSG_EXPOSURE_2_S);
        if (!hidden && isOnScreen()) {
            myHandler.sendEmptyMessageDelayed(AdViewConstantsKt.MSG_EXPOSURE_2_S, EXPOSURE_DELAY);
        }
    }

    boolean isOnScreen() {
        Rect rect = new Rect();
        // Half the height must be visible: a 200 px view with 100 px on screen counts, and 99 px
        // does not.
        return isShown() && getGlobalVisibleRect(rect) && rect.height() * 2 >= getHeight();
    }

    void onExposed() {
        if (!isOnScreen()) {
            return;
        }
        // The last exposure time is stored per ad id; with no stored time the value read is 0.
        String key = "ad_exposure_time_" + adId;
        long now = System.currentTimeMillis();
        long last = PreferenceUtils.getLong("shared_preferences_set", key, 0L);
        if (AdStatisticsChecker.INSTANCE.isReStatistics(AdViewConstantsKt.AD_TYPE_NORMAL, now, last)) {
            // The time is saved only when the exposure is logged.
            PreferenceUtils.putLong("shared_preferences_set", key, now);
            StatisticsLogger.logEvent("m_vmgHkNHi", "ad_exposure", adId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops an exposure from being logged for a view that has left the window.
        myHandler.removeMessages(AdViewConstantsKt.MSG_EXPOSURE_2_S);
    }

    public static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a dropped view alive.
         */
        private final WeakReference<CommonAdParentView> viewRef;

        MyHandler(CommonAdParentView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<CommonAdParentView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonAdParentView view = viewRef.get();
            if (view != null && msg.what == AdViewConstantsKt.MSG_EXPOSURE_2_S) {
                view.onExposed();
            }
        }
    }
}
