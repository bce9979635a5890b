/*
 * Shows the APK download's progress with views built in code: percent text, a bar from 0 to 100,
 * and two buttons. The first button only dismisses the dialog. The second asks
 * AppBaseUpdateManager to install the APK and is enabled only once the progress reaches 100.
 * Progress set before the dialog is created is stored and applied at the end of onCreate.
 */
package com.sybelio.download.update.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.download.update.manager.AppBaseUpdateManager;

/**
 * The APK download's progress: a bar, the percent, "hide" (the download goes on) and "install"
 * (enabled once the download is complete).
 */
public class UpdateProgressDialog extends Dialog {

    protected View mRootView;
    protected ProgressBar mProgressBar;
    protected TextView mPercentText;
    protected Button mCancelBtn;
    protected Button mOkBtn;
    private int progress;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mPercentText = new TextView(context);
        // The horizontal style attribute gives a determinate bar; a ProgressBar without it shows
        // an indeterminate spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout buttons = new LinearLayout(context);
        mCancelBtn = new Button(context);
        mCancelBtn.setText("后台下载");
        mOkBtn = new Button(context);
        mOkBtn.setText("安装");
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(mPercentText);
        root.addView(mProgressBar);
        root.addView(buttons);
        mRootView = root;
        setContentView(root);
        setTitle("正在下载新版本");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBaseUpdateManager.getInstance().installApk(getContext());
            }
        });
        // Applies any progress that arrived before the dialog was shown.
        setProgress(progress);
    }

    public void setProgress(int percent) {
        progress = percent;
        // All views are created together in onCreate, so checking one of them shows whether they
        // exist yet.
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
            mPercentText.setText(percent + "%");
            // For example, 99 leaves the install button disabled and 100 enables it.
            mOkBtn.setEnabled(percent >= 100);
        }
    }

    public int getProgress() {
        return progress;
    }
}
