/*
 * A base RelativeLayout that registers itself with the LiveManager singleton as soon as it is
 * built and, if it has a presenter, passes itself to that presenter. It then receives two values:
 * the hosting BasePermissionActivity through the permission callbacks and the ScreenState through
 * bindRoom. onPermissionsDenied and onStop clear them again. release2 unregisters the view and
 * stops the presenter. Apart from storing the fields, the inject-log flag only controls messages,
 * including one once both values are present and one once both are cleared.
 */
package com.sybelio.library.live.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.RoomListener;
import com.sybelio.library.live.room.permission.RoomPermissionListener;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.ViewHolder;

/**
 * onPermissionsReady()完成Activity的注入
 * bindRoom()完成ScreenState的注入
 */
public abstract class BaseEventObserverRelativeLayout extends RelativeLayout implements RoomPermissionListener, RoomListener, ViewHolder {
    /**
     * Id returned by LiveManager.addListener; it is -1 until registration and is used here only in
     * log messages.
     */
    protected int injectId = -1;
    protected BasePermissionActivity activity;
    protected ScreenState layoutData;
    protected Presenter presenter;

    public BaseEventObserverRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseEventObserverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseEventObserverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public BaseEventObserverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this after the RelativeLayout super constructor but before any
     * subclass field initializers run, so getPresenter must not depend on subclass fields.
     * Registration happens before the presenter is created and given this view.
     */
    @Override
    public void init(Context context) {
        injectSelf();
        presenter = getPresenter();
        if (presenter != null) {
            presenter.setData(this);
        }
    }

    public void injectSelf() {
        injectId = LiveManager.getInstance().addListener(this);
        if (LiveSdk.featureFlags.isInjectLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "初始化注入对象:" + getClass().getSimpleName() + "====::" + injectId + "::====");
        }
    }

    /**
     * Stores the activity even when it is null; the completion message is logged only if bindRoom
     * has already supplied layoutData.
     */
    @Override
    public void onPermissionsReady(BasePermissionActivity permissionActivity) {
        this.activity = permissionActivity;
        if (LiveSdk.featureFlags.isInjectLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入Activity:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    @Override
    public void onPermissionsDenied() {
        activity = null;
        if (LiveSdk.featureFlags.isInjectLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入Activity:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    /**
     * Mirrors onPermissionsReady: whichever of the two values arrives second logs the completion
     * message.
     */
    @Override
    public void bindRoom(ScreenState layoutData) {
        this.layoutData = layoutData;
        if (LiveSdk.featureFlags.isInjectLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "注入LayoutData:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity != null && layoutData != null) {
                LiveLog.logInfoWithTag("Inject", "注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    /**
     * Clears only the ScreenState; the activity reference stays until onPermissionsDenied.
     */
    @Override
    public void onStop() {
        layoutData = null;
        if (LiveSdk.featureFlags.isInjectLogEnabled()) {
            LiveLog.logInfoWithTag("Inject", "取消注入LayoutData:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            if (activity == null && layoutData == null) {
                LiveLog.logInfoWithTag("Inject", "取消注入对象完毕！！！:" + getClass().getSimpleName() + "====::" + injectId + "::====");
            }
        }
    }

    /**
     * Setting presenter to null after stop makes a second call skip stop, while removeListener
     * runs on every call.
     */
    @Override
    public void release2() {
        // 取消注册
        LiveManager.getInstance().removeListener(this);
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
    }

    @Override
    public abstract Presenter getPresenter();
}
