/*
 * Builds its layout in code when the dialog is first created: a message line above a row of two
 * equal-width buttons. The first button only dismisses the dialog. The second also asks
 * AppBaseUpdateManager to start the update service again. The message is kept in a field, so
 * setMessage works both before and after the dialog is shown.
 */
package com.sybelio.download.update.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.download.update.manager.AppBaseUpdateManager;

/**
 * The APK download failed: the reason, "cancel" and "retry".
 */
public class UpdateErrorDialog extends Dialog {

    protected View mRootView;
    protected TextView mMessageText;
    protected Button mCancelBtn;
    protected Button mBeginBtn;
    private String message = "";

    public UpdateErrorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept final because the retry listener below captures it.
        final Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; for example, density 2.0 gives 32 px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mMessageText = new TextView(context);
        mMessageText.setText(message);
        LinearLayout buttons = new LinearLayout(context);
        mCancelBtn = new Button(context);
        mCancelBtn.setText("取消");
        mBeginBtn = new Button(context);
        mBeginBtn.setText("重试");
        // Width 0 with weight 1 gives each button half the row; -2 is WRAP_CONTENT for the height.
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(mBeginBtn, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(mMessageText);
        root.addView(buttons);
        mRootView = root;
        setContentView(root);
        setTitle("下载失败");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBeginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppBaseUpdateManager.getInstance().startUpdateService(context);
            }
        });
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
        // The view exists only after onCreate. Before that, the text is only stored and is applied
        // when the view is built.
        if (mMessageText != null) {
            mMessageText.setText(this.message);
        }
    }
}
