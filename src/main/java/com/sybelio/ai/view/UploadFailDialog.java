/*
 * A dialog for a failed upload with retry and cancel actions. Each button dismisses the dialog
 * first and then calls the matching Callback method, if a callback is set. Back closes it without
 * calling the callback, and outside touches do not close it. The text setters use views found in
 * onCreate, so they work only after the dialog has been created.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;

public class UploadFailDialog extends BaseDialog {
    public UploadFailDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback cb) {
        callback = cb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_upload_video_fail_dialog);
        getWindow().setDimAmount(0f);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        contentView = (TextView) findViewById(com.sybelio.jzt.R.id.content);
        retryView = (TextView) findViewById(R.id.retry);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
    }

    /**
     * Empty text keeps the layout's default message.
     */
    public void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }


    public void setRetryText(String text) {
        if (!TextUtils.isEmpty(text)) {
            retryView.setText(text);
        }
    }

    @Override
    public void show() {
        // A dialog that is already showing is not shown again.
        if (!isShowing()) {
            super.show();
        }
    }

    public interface Callback {
        void onRetry();

        void onCancel();
    }

    private UploadFailDialog.Callback callback;
    private TextView contentView;
    private TextView retryView;
}
