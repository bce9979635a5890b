/*
 * An undimmed tip dialog with optional text that closes on an outside touch. showForDuration shows
 * it and posts a dismissal after the given number of milliseconds. The dismiss listener removes
 * that pending task, so dismissing early keeps it from running later. Calling setOnDismissListener
 * again replaces that listener.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;

public class SummaryTipDialog extends BaseDialog {
    public SummaryTipDialog(Context context) {
        super(context);
        // Cancels the pending auto-dismiss on dismiss; the text constructor
        // also registers it by delegating here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(dismissTask);
            }
        });
    }

    public SummaryTipDialog(Context context, String text) {
        this(context);
        this.text = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_summerize_tip_dialog);
        getWindow().setDimAmount(0f);
        // Without text, the layout's own text stays.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findViewById(R.id.ai_dialog_text);
            textView.setText(text);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * If the dialog is already showing, no timer is started. The Handler is bound to the looper of
     * the thread that built the dialog.
     */
    public void showForDuration(int duration) {
        if (!isShowing()) {
            super.show();
            handler.postDelayed(dismissTask, duration);
        }
    }

    private String text;
    Handler handler = new Handler();
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
}
