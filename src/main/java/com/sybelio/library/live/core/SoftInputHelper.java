/*
 * Infers the soft keyboard's state from changes to a root view's bottom edge and shows or hides
 * the keyboard for one attached EditText. attachInput clears earlier state, registers this as
 * layout listener, then shows at once in fullscreen mode or clears FLAG_FULLSCREEN and posts a
 * delayed MSG_SHOW_KEYBOARD. onLayoutChange measures each shift against twice the status bar
 * height, then either shows the keyboard, reports to SoftInputListener, or posts
 * MSG_HIDE_KEYBOARD. SoftInputHandler routes both messages back to showKeyboard and hideKeyboard,
 * and keyboardShown keeps each of those two from acting twice in a row. setLiveConfig must be
 * called before the layout can grow, since that path reads liveConfig.
 */
package com.sybelio.library.live.core;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.model2.Orientation;

import java.lang.reflect.Field;

/**
 * 
 * 监听软键盘状态，根据状态进行界面调整
 * 
 */
public class SoftInputHelper implements View.OnLayoutChangeListener
{
    private SoftInputListener listener;

    private View rootView;

    private Window window;

    private boolean fullScreen;

    private EditText inputField;

    /**
     * Gate flipped by showKeyboard and hideKeyboard so listener callbacks and the keyboard toggle
     * fire once per state change.
     */
    private volatile boolean keyboardShown = false;

    private Activity activity;

    private ScreenState liveConfig;

    private SoftInputHandler handler = new SoftInputHandler(this);

    public static final int MSG_SHOW_KEYBOARD = 1; // 显示键盘消息

    public static final int MSG_HIDE_KEYBOARD = 2; // 隐藏键盘消息

    /**
     * Captured once in the constructor, so the values reflect the orientation at construction
     * time.
     */
    private int screenWidth, screenHeight;

    public SoftInputHelper(Activity activity, boolean fullScreen, View rootView, Window window, SoftInputListener listener)
    {
        this.activity = activity;
        this.fullScreen = fullScreen;
        this.rootView = rootView;
        this.window = window;
        this.listener = listener;

        DisplayMetrics mDisplayMetrics = window.getContext().getResources().getDisplayMetrics();
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
    }

    public void setLiveConfig(ScreenState liveConfig)
    {
        this.liveConfig = liveConfig;
    }

    /**
     * 释放资源
     */
    public void release()
    {
        // After release the helper cannot be reused: attachInput and detachInput use the handler
        // and window without null checks.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (rootView != null)
        {
            rootView.removeOnLayoutChangeListener(this);
            rootView = null;
        }

        activity = null;
        window = null;
        listener = null;
        inputField = null;
    }

    protected void showKeyboard()
    {
        if (!keyboardShown)
        {
            // The flag is set before the callback and toggle, so a reentrant call from the
            // listener does nothing.
            keyboardShown = true;
            if (listener != null)
            {
                listener.onShowRequested();
            }

            if (inputField != null)
            {
                inputField.setFocusable(true);
                inputField.setFocusableInTouchMode(true);
                inputField.requestFocus();

                // Focus alone does not move the caret; this places it after the existing text.
                int length = inputField.getText().toString().length();
                inputField.setSelection(length);

                InputMethodManager inputMethodManager = (InputMethodManager) window.getContext().getSystemService("input_method");
                // toggleSoftInput flips the current keyboard state, which is why the keyboardShown
                // guard must prevent a second call.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void hideKeyboard()
    {
        if (keyboardShown)
        {
            if (listener != null)
            {
                listener.onHideRequested();
            }

            keyboardShown = false;

            // Restores the fullscreen flag that attachInput cleared in non-fullscreen mode.
            if (!fullScreen)
            {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Last-resort height, e.g. density 2.75 gives ceil(55.0) = 55 pixels.
     */
    private int getTwentyDpInPixels()
    {
        Resources resources = rootView.getResources();
        float density = resources.getDisplayMetrics().density;
        return (int) Math.ceil(20 * density);
    }

    private int getStatusBarHeightByReflection()
    {
        int result = 0;
        try
        {
            // Reads the hidden framework dimen by reflection; any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = rootView.getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Twice the returned height is the threshold onLayoutChange uses to tell small layout shifts
     * from keyboard-sized ones.
     */
    private int getStatusBarHeight()
    {
        int result = 0;
        int status = 0;
        Resources resources = rootView.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        status = resources.getDimensionPixelSize(resourceId);//这个是获取到状态栏的高度
        //获取状态栏高度的资源id
        if (resourceId > 0)
        {
            result = rootView.getResources().getDimensionPixelSize(resourceId);
        }

        if (result == 0)
        {
            result = getStatusBarHeightByReflection();
        }

        if (result == 0)
        {
            result = getTwentyDpInPixels();
        }

        Log.v("", "Status height:" + status);
        return status;
    }

    private void registerLayoutListener()
    {
        if (rootView != null)
        {
            rootView.addOnLayoutChangeListener(this);
        }
    }

    private void unregisterLayoutListener()
    {
        if (rootView != null)
        {
            rootView.removeOnLayoutChangeListener(this);
        }
    }

    /**
     * Cancels only a pending show; a queued MSG_HIDE_KEYBOARD still runs.
     */
    private void reset()
    {
        if (handler != null)
        {
            handler.removeMessages(SoftInputHelper.MSG_SHOW_KEYBOARD);
        }

        keyboardShown = false;
        inputField = null;
        listener = null;
        unregisterLayoutListener();
    }

    /**
     * The listener passed here replaces any earlier one, since reset() clears it first.
     */
    public void attachInput(EditText inputField, SoftInputListener listener)
    {
        reset();

        this.inputField = inputField;
        this.listener = listener;
        registerLayoutListener();
        if (!fullScreen)
        {
            // 延时显示键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // If the layout shrinks during this 500 ms wait, onLayoutChange cancels the message
            // and shows the keyboard at once.
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500);
        }
        else
        {
            showKeyboard();
        }
    }

    public void detachInput(EditText inputField)
    {
        // Drops a still-pending delayed show so the keyboard does not reappear after detaching.
        handler.removeMessages(MSG_SHOW_KEYBOARD);

        // Only fullscreen mode hides through hideKeyboard here; in the other mode hiding follows
        // the layout change.
        if (fullScreen)
        {
            hideKeyboard();
        }

        if (this.inputField != null || inputField != null)
        {
            // The attached field takes precedence; the argument is used only when nothing is
            // attached.
            if (this.inputField != null)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) window.getContext().getSystemService("input_method");
                this.inputField.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);

                this.inputField = null;
            }
            else
            {
                if (inputField != null)
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) window.getContext().getSystemService("input_method");
                    inputField.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Only vertical changes of the bottom edge matter; width-only relayouts are ignored.
        if (bottom != oldBottom)
        {
            LiveLog.logInfo(getClass().getSimpleName() + left + "" + top + "" + right + "" + bottom + "" + oldLeft + "" + oldTop + ""
                    + oldRight + "" + oldBottom);
            // 布局底部上移
            if (bottom < oldBottom)
            {
                // A shrink under twice the status bar height starts showing the keyboard; a larger
                // one calls onKeyboardDismissed. With a 72 px status bar the threshold is 144, so
                // a 100 px shrink shows and an 800 px shrink dismisses.
                int softKeyHeight = oldBottom - bottom;
                if (softKeyHeight < (getStatusBarHeight() * 2))
                {
                    if (handler != null)
                    {
                        handler.removeMessages(MSG_SHOW_KEYBOARD);
                    }
                    showKeyboard();
                }
                else if (listener != null)
                {
                    listener.onKeyboardDismissed();
                }
            }
            // 布局底部下移
            else
            {
                // Growth in landscape on a large layout hides at once and stops listening;
                // liveConfig must already be set.
                if (liveConfig.getOrientation().equals(Orientation.LANDSCAPE) && DeviceUtils.canShowLargeLayout(activity))
                {
                    unregisterLayoutListener();
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
                    }
                    return;
                }

                boolean softKeyboardShown = false;
                if (window != null)
                {
                    Rect r = new Rect();
                    window.getDecorView().getWindowVisibleDisplayFrame(r);
                    // Hidden height is the screen height minus the visible frame, e.g. 2000 minus
                    // 1200 gives 800, above 2000 / 3 = 666, so the keyboard counts as shown and
                    // nothing happens.
                    int hiddenAreaHeight = screenHeight - (r.bottom - r.top);
                    softKeyboardShown = (hiddenAreaHeight <= (screenHeight / 3)) ? false : true;
                    if (!softKeyboardShown && hiddenAreaHeight > (getStatusBarHeight() * 2))
                    {
                        softKeyboardShown = true;
                    }

                    if (!softKeyboardShown)
                    {
                        // Still counted as hidden: growth over twice the status bar height
                        // unregisters and hides after 100 ms, while smaller growth calls
                        // onKeyboardShown.
                        int softKeyHeight = bottom - oldBottom;
                        // 布局变化超过状态栏高度的两倍时延时隐藏
                        if (softKeyHeight > (getStatusBarHeight() * 2))
                        {
                            unregisterLayoutListener();

                            if (handler != null)
                            {
                                handler.sendEmptyMessageDelayed(MSG_HIDE_KEYBOARD, 100);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.onKeyboardShown();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理显示、隐藏键盘的消息
     */
    private static class SoftInputHandler extends WeakHandler<SoftInputHelper>
    {

        public SoftInputHandler(SoftInputHelper activity)
        {
            super(activity);

        }

        /**
         * Messages are dispatched with this helper, so the switch needs no reference of its own.
         */
        @Override
        public void onMessage(Message msg, SoftInputHelper activity)
        {
            switch (msg.what)
            {
            case MSG_SHOW_KEYBOARD:
                activity.showKeyboard();
                break;
            case MSG_HIDE_KEYBOARD:
                activity.hideKeyboard();
                break;
            default:
                break;
            }
        }
    }

    public interface SoftInputListener
    {
        /**
         * 开始显示软键盘时回调。
         */
        void onShowRequested();

        /**
         * 布局底部下移但变化不超过状态栏高度两倍时回调。
         */
        void onKeyboardShown();

        /**
         * 布局底部上移且变化不小于状态栏高度两倍时回调。
         */
        void onKeyboardDismissed();

        /**
         * 隐藏软键盘处理时回调。
         */
        void onHideRequested();
    }
}
