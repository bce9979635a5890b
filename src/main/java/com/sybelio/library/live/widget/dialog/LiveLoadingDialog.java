/*
 * Shows a modal loading spinner with an optional message and registers with BaseDialog at low
 * priority. Views are built in onCreate, which runs on the first show. onDetachedFromWindow drops
 * the context and views, stops the progress bar and removes the cancel listener. With
 * finishOnBackKey set, the back key dismisses the dialog and finishes the hosting activity instead
 * of going through the normal cancel path.
 */
package com.sybelio.library.live.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.log.Logger;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;
import com.sybelio.library.live.R;
import com.sybelio.library.views.CustomProgressBar;

public class LiveLoadingDialog extends BaseDialog {
    private boolean finishOnBackKey = false;

    public void setFinishOnBackKey(boolean finishOnBackKey) {
        this.finishOnBackKey = finishOnBackKey;
    }

    private CustomProgressBar progressBar;

    private TextView messageView;
    private Context context;
    private String message;
    private boolean cancelableOnTouchOutside = true;

    /**
     * context must be an Activity, because onCreate casts it for setOwnerActivity and the cast
     * throws for any other context.
     */
    public LiveLoadingDialog(final Context context, final int theme, final String message,
                          boolean cancelableOnTouchOutside, final DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.LOW);
        this.context = context;
        this.message = message;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        if (null != cancelListener) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_custom_loading_progress_dialog);
        // Touch-outside cancelling follows the constructor flag, and such a cancel reaches the
        // listener given to the constructor.
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
        messageView = (TextView) findViewById(R.id.live_loading_view_text);
        progressBar = (CustomProgressBar)findViewById(R.id.live_loading_view_progressBar);
        // With a null message, the text from the layout stays.
        if (message != null) {
            messageView.setText(message);
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.live_normal_loading);
        // The drawable is set before startLoading so the animation runs on the loading image.
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.startLoading();
        setOwnerActivity((Activity) context);

        Logger.log("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases references so the dialog no longer holds the activity after its window is gone;
        // onKeyDown then sees a null context.
        context = null;
        if (progressBar != null) {
            progressBar.stopLoading();
            progressBar = null;
        }
        messageView = null;
        setOnCancelListener(null);
    }

    @Override
    public void dismiss() {
        Logger.log("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        super.dismiss();
    }

    @Override
    public void cancel() {
        Logger.log("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (finishOnBackKey && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only a BaseFragmentActivity host is finished. With any other context, or after
            // detaching, the back press is still consumed and the dialog stays open.
            if (context instanceof BaseFragmentActivity) {
                Activity activity = (Activity) context;
                dismiss();
                activity.finish();
                return true;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void show() {
        super.show();

    }
}
