/*
 * Tints this view on and off to signal eye-protection mode. EyeProtectionPresenter, returned by
 * getPresenter, calls showEyeProtection or hideEyeProtection. Those calls swap the background
 * between a color from LiveUtils.colorForLevel and a transparent color resource, and show a toast
 * through the ToastController built in init. Each of them logs a tracking event only when its
 * argument is true, while onStart, onEnd and onRelease do nothing.
 */
package com.sybelio.library.live.widget.eye;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BaseEventObserverRelativeLayout;
import com.sybelio.library.live.widget.eye.presenter.EyeProtectionPresenter;
import com.sybelio.library.live.widget.tips.toast.ToastController;

public class OpenClassEyeProtectionView extends BaseEventObserverRelativeLayout {

    /**
     * Created in init, and both show and hide methods dereference it, so neither may run before
     * init.
     */
    public ToastController tipsController;

    public OpenClassEyeProtectionView(Context context) {
        super(context);
    }

    public OpenClassEyeProtectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassEyeProtectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public OpenClassEyeProtectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {}

    @Override
    public void onRelease() {}

    @Override
    public Presenter getPresenter() {
        // A new presenter instance is returned on every call.
        return new EyeProtectionPresenter();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        tipsController=new ToastController(this);
    }

    public void showEyeProtection(boolean show2Server) {
        setBackgroundColor(LiveUtils.colorForLevel(30));
        tipsController.showMessage("已开启护眼模式");
        // The flag only gates the tracking event; the tint and the toast happen either way.
        if (show2Server) LiveLogReporter.logEvent(TrackEvent.EYE_PROTECT_ON);
    }

    public void hideEyeProtection(boolean show2Server) {
        setBackgroundResource(R.color.live_background_transparent);
        tipsController.showMessage("已关闭护眼模式");
        // Mirrors showEyeProtection with the transparent background and the matching off event.
        if (show2Server) LiveLogReporter.logEvent(TrackEvent.EYE_PROTECT_OFF);
    }
}
