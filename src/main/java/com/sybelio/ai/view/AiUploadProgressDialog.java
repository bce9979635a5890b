/*
 * Shows a message and a progress bar in a dialog. It keeps both values in fields, so callers may
 * set them before or after the dialog is shown. onCreate builds the views and then reapplies the
 * stored values; later calls update the views at once.
 */
package com.sybelio.ai.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.jzt.R;

/**
 * Upload progress of the lesson videos (the web page's uploadAiVideos): a message and a 0-100
 * progress bar.
 */
public class AiUploadProgressDialog extends Dialog {

    /**
     * The message and progress are stored so that values set before onCreate still show once the
     * views exist.
     */
    private CharSequence message;
    private int progress;
    private TextView messageView;
    private ProgressBar progressBar;

    public AiUploadProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_progress_dialog);
        messageView = (TextView) findViewById(R.id.ai_progress_message);
        progressBar = (ProgressBar) findViewById(R.id.ai_progress_bar);
        // With a max of 100, the percent passes straight through; ProgressBar keeps values above
        // 100 or below 0 within its range.
        progressBar.setMax(100);
        // Reapplies whatever was set while the views were still null.
        setMessage(message);
        setProgress(progress);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate the view is null; the value is only stored then and shown when onCreate
        // runs.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setProgress(int percent) {
        progress = percent;
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }
}
