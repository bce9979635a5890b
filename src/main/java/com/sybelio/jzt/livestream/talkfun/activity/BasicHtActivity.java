package com.sybelio.jzt.livestream.talkfun.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.jzt.livestream.talkfun.util.ErrorNotifier;
import com.sybelio.jzt.livestream.talkfun.util.ScreenStateHelper;
import com.sybelio.library.live.core.ScreenUtils;

/**
 * Base of the TalkFun class pages (live and playback): the slides area with the video over it,
 * the operation bars that hide themselves after a while, full screen and back.
 */
public abstract class BasicHtActivity extends FragmentActivity implements View.OnTouchListener {
    /** How long the operation bars stay after they were shown. */
    private static final long AUTO_HIDE_MS = 5000;
    private static boolean inputShowing;

    RelativeLayout pptLayout;
    FrameLayout pptContainer;
    FrameLayout videoViewContainer;
    FrameLayout desktopVideoContainer;

    protected boolean isOperationShowing;
    private Unbinder unbinder;
    private final Handler autoHideHandler = new Handler();
    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            hideOperationViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    public abstract int getLayoutId();

    /** The height of the tab bar under the slides. */
    public abstract int getTabHeight();

    /** Called after the orientation changed (full screen or back). */
    public abstract void onScreenModeChanged();

    abstract void showControls();

    abstract void hideControls();

    /** The input bar's keyboard or expressions are open (the bars then stay). */
    public static void setInputShowing(boolean showing) {
        inputShowing = showing;
    }

    public static boolean isInputShowing() {
        return inputShowing;
    }

    void showOperationViews() {
        isOperationShowing = true;
        showControls();
        scheduleAutoHide();
    }

    void hideOperationViews() {
        cancelAutoHide();
        if (inputShowing) return;
        isOperationShowing = false;
        hideControls();
    }

    void scheduleAutoHide() {
        autoHideHandler.removeCallbacks(autoHideTask);
        autoHideHandler.postDelayed(autoHideTask, AUTO_HIDE_MS);
    }

    void cancelAutoHide() {
        autoHideHandler.removeCallbacks(autoHideTask);
    }

    /** Full screen (landscape) and back to portrait. */
    void toggleFullScreen() {
        boolean portrait = ScreenStateHelper.getInstance(this).isPortrait();
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenStateHelper.getInstance(this).setPortrait(!portrait);
        updateLayout();
        onScreenModeChanged();
    }

    /** Back leaves full screen first, then the page. */
    void handleBack() {
        if (!ScreenStateHelper.getInstance(this).isPortrait()) {
            toggleFullScreen();
        } else {
            finish();
        }
    }

    /** Portrait: the slides take the width at 4:3 above the tabs; full screen: the whole screen. */
    void updateLayout() {
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = pptLayout.getLayoutParams();
        if (ScreenStateHelper.getInstance(this).isPortrait()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = width * 3 / 4;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        pptLayout.setLayoutParams(params);
    }

    void showNetworkError() {
        ErrorNotifier.show(this, "网络连接失败，请检查网络后重试");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenStateHelper.getInstance(this).setPortrait(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        updateLayout();
        onScreenModeChanged();
    }

    @Override
    protected void onDestroy() {
        cancelAutoHide();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
