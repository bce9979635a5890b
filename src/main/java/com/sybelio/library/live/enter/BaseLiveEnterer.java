/*
 * Shared base for the room-entry flows. Subclasses post result and timeout messages to the
 * handler, and EnterHandler turns each message into one call on the enterer, which is how the
 * EnterCallback is reached. start and resume only raise the loading flag here, and cancel and
 * destroy lower it again. Subclasses supply onTimeout and the actual loading.
 */
package com.sybelio.library.live.enter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.widget.dialog.LiveLoadingDialog;

public abstract class BaseLiveEnterer implements LiveEnterer {

    /**
     * Delay before a posted result is delivered; subclasses use it for success and for most
     * failure messages.
     */
    protected static final int MESSAGE_DELAY_MS = 500;
    /**
     * Serves both as the delay of the timeout message and as its what code, so EnterHandler
     * matches it in its switch next to 15003 and 15004.
     */
    protected static final int TIMEOUT_MS = 20000;

    protected static final int MSG_LOAD_SUCCESS = 15003;
    protected static final int MSG_LOAD_FAILURE = 15004;

    protected Activity activity;
    protected EnterCallback callback;
    protected LiveUserInfo liveCourseData;

    protected EnterHandler handler = new EnterHandler(this);
    protected boolean loading = false;

    public BaseLiveEnterer(Activity activity, EnterCallback callback,
                           LiveUserInfo liveCourseData) {
        this.activity = activity;
        this.callback = callback;
        this.liveCourseData = liveCourseData;
    }

    /**
     * Calls onSuccess and then clears the callback, so a second queued MSG_LOAD_SUCCESS or a later
     * failure message finds null and does nothing; the caller hears one outcome at most.
     */
    void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
            callback = null;
        }
    }

    /**
     * Same once-only rule as notifySuccess; e is read from msg.obj, so it is null when the sender
     * attached no object.
     */
    void notifyFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
            callback = null;
        }
    }

    @Override
    public synchronized void start() {
        loading = true;
    }

    @Override
    public synchronized void resume() {
        loading = true;
    }

    @Override
    public synchronized void cancel() {
        // Clearing the callback and removing every queued message with the null token means no
        // result posted before cancel reaches the caller.
        loading = false;
        callback = null;

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void destroy() {
        loading = false;
        callback = null;

        handler.removeCallbacksAndMessages(null);
    }

    public abstract void onTimeout();

    protected static class EnterHandler extends WeakHandler<BaseLiveEnterer> {

        public EnterHandler(BaseLiveEnterer baseLiveEnterer) {
            super(baseLiveEnterer);
        }

        @Override
        public void onMessage(Message msg, BaseLiveEnterer target) {
            // msg.what selects the action, and any other code is ignored.
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    target.notifySuccess();
                    break;
                case MSG_LOAD_FAILURE:
                    target.notifyFailure((Exception) msg.obj);
                    break;
                case TIMEOUT_MS:
                    target.onTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a LiveLoadingDialog with the base_loading_dialog style, whose cancel listener logs
     * the dialog and dismisses it.
     */
    private static synchronized Dialog createLoadingDialog(Context context, String msg) {
        LiveLoadingDialog customProgressDialog = new LiveLoadingDialog(context, R.style.base_loading_dialog, msg, false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e("getLoadingDialog", "onCancel" + dialog.toString());
                dialog.dismiss();
            }
        });
        return customProgressDialog;
    }
}
