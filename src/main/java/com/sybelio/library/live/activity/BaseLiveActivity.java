/*
 * Sets up the shared base for live pages: it builds the window and content, starts an update
 * check, and tracks whether the page is destroyed or in the background. onCreate chooses full
 * screen only for screens that are neither long nor large, inflates the subclass layout, calls
 * initViews, then waits for the first layout pass to call onContentLaidOut. onDestroy calls
 * onRelease and closes the update dialog before the parent is torn down. A single loading dialog
 * field is shared by the show and dismiss methods, and permission results are passed on to the
 * media, mic and camera helpers.
 */
package com.sybelio.library.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.UpdateChecker;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.permission.CameraPermissionHelper;
import com.sybelio.library.live.permission.MediaPermissionHelper;
import com.sybelio.library.live.permission.MicPermissionHelper;
import com.sybelio.library.live.permission.PermissionGrantedListener;
import com.sybelio.library.live.widget.dialog.LiveLoadingDialog;

public abstract class BaseLiveActivity extends BaseFragmentActivity implements ControlAutoHider, PermissionGrantedListener{
    public static String loginDataKey = "LOGIN_DATA"; //直播登陆
    private LiveLoadingDialog loadingDialog;
    protected boolean destroyed = false;
    
    /**
     * Shared by every instance, so the screen shape is measured once per process, on the first
     * call, whichever activity makes it.
     */
    private static volatile boolean screenChecked = false;
    private static volatile boolean longScreen = false;

    /**
     * 是否是长屏手机
     */
    public static boolean isLongScreen(Activity context){
        // Once checked, later calls return the cached answer without touching the display.
        if (screenChecked) {
            return longScreen;
        }

        // The flag is set before measuring, so if measuring throws, later calls still return the
        // default of false.
        screenChecked = true;
        longScreen = false;
        try {
            // Below API 21 the screen always counts as not long.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //4.4及以下
                return longScreen;
            }
            //机身根据高宽比例计算使用
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                float width, height;
                // Sorts the two sides so the ratio is long side over short side in either
                // orientation.
                if (point.x < point.y) {
                    width = point.x;
                    height = point.y;
                } else {
                    width = point.y;
                    height = point.x;
                }
                // Example: 1080x2160 gives 2.0, which is long; 1080x1920 gives about 1.78, which
                // is not.
                if (height / width >= 1.97f) {
                    longScreen = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return longScreen;
    }
    
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected UpdateChecker presenter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveLog.logInfo(getClass().getSimpleName() + " onCreate");
        // Android needs window features to be requested before content is added, so this must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //对于长屏不能全屏，但是需要显示全面屏
        if (!isLongScreen(this) && !DeviceUtils.canShowLargeLayout(this)) {
            //对于非长屏需要隐藏状态栏，显示全面屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The update check starts only after the subclass has built its views.
        setContentView(getLayoutId());
        initViews();
        presenter = new UpdateChecker(this);
        presenter.checkUpdate();
        destroyed = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View content = findViewById(android.R.id.content);
        // The listener removes itself in its first callback, so onContentLaidOut runs once, after
        // the content view has its real size.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older devices need the older
                // method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onContentLaidOut();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    public boolean isPageDestroyed() {
        return destroyed;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy");
        // Set first, so code that checks isPageDestroyed during onRelease already sees true.
        destroyed = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Subclass cleanup runs before the parent's onDestroy.
        onRelease();
        if (presenter != null) {
            presenter.dismissUpdateDialog();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result goes to all three helpers, whatever the request code.
        MediaPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        MicPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each call closes any dialog still shown, builds a new dialog and points the field at it, so
     * dismissLoadingDialog closes the one on screen.
     */
    public synchronized void showLoadingDialog(String text){
        dismissLoadingDialog();
        loadingDialog = new LiveLoadingDialog(this,  R.style.base_loading_dialog
                , text
                , false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.e("getLoadingDialog", "onCancel" + dialog.toString());
                        dialog.dismiss();
                    }
                });
        // Back presses and outside touches do not cancel the dialog; it goes away only through
        // dismissLoadingDialog or the cancel listener.
        loadingDialog.setCancelable(false);
        loadingDialog.setFinishOnBackKey(true);
        loadingDialog.show();
    }

    public synchronized void dismissLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            loadingDialog = null;
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(null,null);
        return resources;
    }

    /** Runs once the content has been laid out for the first time. */
    protected void onContentLaidOut() {
    }

    /** Frees the page's resources while it is destroyed. */
    protected void onRelease() {
    }

    /**
     * False until the first onPause; true between onPause and the next onResume.
     */
    private boolean paused;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /** True while the page is not in the foreground. */
    protected boolean isPlaybackPaused() {
        return paused;
    }
}
