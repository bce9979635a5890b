/*
 * Shows at most one ToastView in the container at a time, held in currentToast. showToast removes
 * any current toast, adds a new one with its message and layout, and with autoHide posts hideTask
 * to remove it after displayDuration. dismissToast cancels that pending task and detaches the
 * toast, and unregister calls it so no toast outlives the observer.
 */
package com.sybelio.library.live.widget.tips.toast;

import android.view.ViewGroup;

import com.sybelio.library.live.widget.tips.BaseTipsObserver;

/**
 * Toast 控制器
 */
public class ToastController extends BaseTipsObserver {

    /**
     * Milliseconds an auto-hidden toast stays visible.
     */
    private static final int displayDuration = 2000;
    private ToastView currentToast;
    private Runnable hideTask;

    public ToastController(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissToast();
    }

    /**
     * 显示Toast
     *
     * @param message  消息文本
     * @param autoHide 是否定时自动隐藏
     */
    public void showToast(final String message, boolean autoHide) {
        //如果当前有一个toast在显示则关闭掉
        dismissToast();

        currentToast = new ToastView(activity);
        currentToast.setMessage(message);
        container.addView(currentToast);
        //更新布局
        currentToast.applyLayout();
        //定时自动隐藏
        if (autoHide) {
            // The task disposes of the toast, detaches it and clears both fields, so a later
            // dismissToast finds nothing to do.
            hideTask = new Runnable() {
                @Override
                public void run() {
                    currentToast.onDismiss();
                    container.removeView(currentToast);
                    hideTask = null;
                    currentToast = null;
                }
            };
            // Posting on the toast view itself lets dismissToast cancel the task with
            // removeCallbacks on that same view.
            currentToast.postDelayed(hideTask, displayDuration);
        }
    }

    public void showMessage(String message) {
        try {
            // Wraps showToast with autoHide on; any exception is printed and swallowed so callers
            // never see it.
            showToast(message, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Toast
     */
    public void dismissToast() {
        if (currentToast != null) {
            currentToast.onDismiss();
            if (hideTask != null) {
                currentToast.removeCallbacks(hideTask);
                hideTask = null;
            }
            container.removeView(currentToast);
            currentToast = null;
        } else if (hideTask != null) {
            hideTask = null;
        }
    }
}
