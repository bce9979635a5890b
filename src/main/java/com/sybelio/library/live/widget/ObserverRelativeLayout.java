/*
 * RelativeLayout base that registers itself with the LiveManager singleton as soon as it is
 * constructed. It then holds two pieces of context delivered by callbacks: the activity from
 * onPermissionsReady, cleared by onPermissionsDenied, and the ScreenState from bindRoom, cleared
 * by onStop. Subclasses read these through the protected fields or getActivity. When the SDK
 * feature flag is on, each change is logged with the class name and the id returned at
 * registration. release2 unregisters the view and is the counterpart to the registration done in
 * every constructor.
 */
package com.sybelio.library.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.RoomListener;
import com.sybelio.library.live.room.permission.RoomPermissionListener;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

public class ObserverRelativeLayout extends RelativeLayout implements RoomPermissionListener, RoomListener {

    protected BasePermissionActivity activity;
    protected ScreenState layoutData;
    /**
     * -1 until inject runs; afterwards it holds whatever id addListener returned, which this class
     * uses only in log lines.
     */
    protected int injectId = -1;

    public ObserverRelativeLayout(Context context) {
        super(context);
        inject();
    }

    public ObserverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public ObserverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObserverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inject();
    }

    /**
     * 初始化注入
     */
    public void inject(){
        // Called from each constructor, so a view inflated from XML or created in code is
        // registered before any other setup; calling it again overwrites injectId with the new id.
        injectId = LiveManager.getInstance().addListener(this);

        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag("Inject", "初始化注入对象:" + getClass().getSimpleName() + "====::" + injectId + "::====");
        }

    }


    public BasePermissionActivity getActivity() {
        return activity;
    }

    /**
     * 注入
     */
    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        this.activity = activity;

        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入Activity:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            // The completion line is logged once both the activity and the layout data are
            // present, whichever of bindRoom and onPermissionsReady arrives second.
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    /**
     * 取消注入Activity
     */
    @Override
    public void onPermissionsDenied() {
        this.activity = null;

        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入Activity:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            // activity here is the field, just set to null, so the completion line appears only
            // when the room data was already cleared too.
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    /**
     * 绑定房间信息
     * @param data
     */
    @Override
    public void bindRoom(ScreenState data) {
        this.layoutData = data;

        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入LayoutData:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    /**
     * 取消绑定房间信息
     */
    @Override
    public void onStop() {
        this.layoutData = null;

        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入Activity:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onRelease() {
    }

    public void release2(){
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");

        // Pairs with the addListener call in inject.
        LiveManager.getInstance().removeListener(this);
    }


}
