/*
 * Base for tip overlays tied to the live room. The constructor registers the object with
 * LiveManager, and later callbacks fill in the hosting activity (onPermissionsReady) and the
 * room's screen state (bindRoom). onPermissionsDenied and onStop clear those two fields again.
 * Subclasses read activity, layoutData and container, so they can rely on them only after both
 * filling callbacks have arrived. setTouchIntercept lets a subclass block touches on the shared
 * container while a tip is shown, and unregister removes the LiveManager registration.
 */
package com.sybelio.library.live.widget.tips;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.RoomListener;
import com.sybelio.library.live.room.permission.RoomPermissionListener;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

public abstract class BaseTipsObserver implements RoomPermissionListener, RoomListener {
    protected BasePermissionActivity activity;
    protected ScreenState layoutData;
    protected ViewGroup container;
    /**
     * Holds the id returned by LiveManager.addListener and stays -1 until inject runs; in this
     * class it is used only in the Inject log lines.
     */
    protected int injectId = -1;


    /**
     * Called from the constructor before container is assigned, so registration happens first and
     * the id is logged when logging is enabled.
     */
    public void inject() {
        injectId = LiveManager.getInstance().addListener(this);

        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "初始化注入对象:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
        }
    }

    public BasePermissionActivity getActivity() {
        return activity;
    }

    public BaseTipsObserver(ViewGroup container) {
        inject();
        this.container = container;
    }

    /**
     * With intercept true the container gets a listener that returns true, consuming every touch
     * that reaches the container's own touch handling; false removes that listener. Nothing
     * happens when container is null.
     */
    protected void setTouchIntercept(boolean intercept) {
        if (container != null) {
            if (intercept) {
                container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } else {
                container.setOnTouchListener(null);
            }
        }
    }


    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        this.activity = activity;
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入Activity:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            // The "done" log fires only once both activity and layoutData are set, so it comes
            // from whichever of this method and bindRoom arrives second.
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onPermissionsDenied() {
        this.activity = null;
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入Activity:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            // Mirrors the ready path: the final log appears only once both fields are null, after
            // both this method and onStop have cleared theirs.
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void bindRoom(ScreenState layoutData) {
        this.layoutData = layoutData;
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入LayoutData:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onStop() {
        this.layoutData = null;
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入Activity:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            // Same two-field check as onPermissionsDenied, so the final cleared log comes from
            // whichever of the two runs last.
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + this.getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onRelease() {

    }

    /**
     * Only removes the LiveManager registration; subclasses holding more resources override this
     * and call it first.
     */
    public void unregister() {
        LiveManager.getInstance().removeListener(this);
    }

}
