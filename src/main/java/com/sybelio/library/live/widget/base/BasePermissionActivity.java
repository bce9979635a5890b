/*
 * A base live-room screen whose onCreate sets up a presenter, window flags, the content layout and
 * an update check. It calls refresh after the first layout pass through onLayoutReady, and again
 * whenever an activity result maps to a permission scene. Subclasses supply the layout id,
 * initViews, refresh, back handling and two release hooks: onRelease runs from finish and
 * onReleaseResources from onDestroy. It keeps at most one loading dialog at a time, forwards
 * permission results to ScenePermissionUtils and pins the font scale to 1.
 */
package com.sybelio.library.live.widget.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.UpdateChecker;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.enter.LiveEnterer;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.permission.runtime.PermissionResultListener;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.dialog.LiveLoadingDialog;

public abstract class BasePermissionActivity extends com.sybelio.activity.BaseFragmentActivity implements PermissionResultListener {
    protected boolean initialized = false;

    public ScreenState layoutData;

    public static String EXTRA_LOGIN_DATA = "LOGIN_DATA";

    protected UpdateChecker permissionChecker;

    private LiveLoadingDialog loadingDialog;

    protected Presenter presenter;

    protected LiveEnterer enterer;

    /**
     * Each call closes the dialog shown before and shows a new one; dismissLoading closes it.
     */
    public synchronized void showLoading(String tips) {
        dismissLoading();
        loadingDialog = new LiveLoadingDialog(this, R.style.base_loading_dialog, tips, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.e("getLoadingDialog", "onCancel" + dialog.toString());
                        dialog.dismiss();
                    }
                });
        loadingDialog.setCancelable(false);
        loadingDialog.setFinishOnBackKey(true);
        loadingDialog.show();
    }

    /**
     * Synchronized with showLoading because both change the shared dialog field; does nothing when
     * no dialog is showing.
     */
    public synchronized void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveLog.logInfo(getClass().getSimpleName() + " onCreate");
        // The presenter gets the activity before setContentView, so no views exist yet when
        // setData runs.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setData(this);
        }
        // requestWindowFeature must run before setContentView; any exception it throws is printed
        // and ignored.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Full screen applies only to devices that are neither tablets nor able to show the large
        // layout.
        if (!DeviceUtils.isTablet(this) && !DeviceUtils.canShowLargeLayout(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(getLayoutId());
        permissionChecker = new UpdateChecker(this);
        permissionChecker.checkUpdate();
        initialized = false;
        // Runs after setContentView, so lookups inside initViews can find the inflated layout.
        initViews();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View content = findViewById(android.R.id.content);
        // The listener removes itself on its first callback, so onLayoutReady runs once per
        // onCreate, after the content view's first layout; removeGlobalOnLayoutListener is the
        // older method used below API 16.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutReady();
            }
        });
    }

    /**
     * A subclass that overrides this and still wants the initial refresh must call super or
     * refresh itself.
     */
    protected void onLayoutReady() {
        refresh();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void refresh();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LiveLog.logInfo("onRequestPermissionsResult:" + requestCode);
        ScenePermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Stops the presenter when finish is called instead of waiting for onDestroy; the null check
     * in onDestroy then skips a second stop.
     */
    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
        dismissLoading();
        onRelease();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
        // Closes any update dialog before the checker reference is dropped.
        if (permissionChecker != null) {
            permissionChecker.dismissUpdateDialog();
            permissionChecker = null;
        }
        onReleaseResources();
    }

    public abstract void onRelease();

    public abstract void onReleaseResources();

    /**
     * Any request code that PermissionScene.fromCode recognises triggers refresh, whatever the
     * resultCode; other codes are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        LiveLog.logInfo("permissionState:" + requestCode);
        PermissionScene scene = PermissionScene.fromCode(requestCode);
        LiveLog.logInfo("permissionState:" + scene);
        if (scene != null) {
            refresh();
        }

    }

    /**
     * A back key-down is consumed and sent to handleBackPressed instead of the default back
     * handling; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public abstract Presenter createPresenter();

    /**
     * 获取视图所在的activity
     */
    public static BasePermissionActivity getActivity(View view) {
        // Unwraps ContextWrapper layers until one is a BasePermissionActivity, and returns null if
        // the chain ends first, as with a view built from an application context.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof BasePermissionActivity) {
                return (BasePermissionActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract void handleBackPressed();

    /**
     * Runs on every call and updates the configuration in place before returning the resources.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        android.content.res.Configuration config = resources.getConfiguration();
        // 固定字体缩放比例，不随系统设置变化
        config.fontScale = 1;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }
}
