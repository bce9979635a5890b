/*
 * Builds a non-cancelable, low-priority dialog in code from a spinner and a text view, and
 * rewrites the text whenever the message or the progress changes.
 */
package com.sybelio.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;

/**
 * A waiting dialog: a spinner and a text, with the progress in percent after the text once one
 * is given.
 */
public class ProgressDialog extends BaseDialog {

    private String content;
    /**
     * -1 means no progress yet, so only the message is shown; any negative percent given later
     * hides the number again.
     */
    private int progress = -1;
    private TextView text;

    public ProgressDialog(Context context, String content) {
        super(context, DialogPriority.LOW);
        this.content = content == null ? "" : content;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels by the screen density, used for the padding.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        text = new TextView(getContext());
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
        // Updates made before onCreate only stored their values, since text was still null; this
        // shows them.
        showText();
    }

    private void showText() {
        if (text != null) {
            // For example, content "Saving" with progress 40 shows "Saving 40%".
            text.setText(progress < 0 ? content : content + " " + progress + "%");
        }
    }

    public void updateProgress(int percent) {
        progress = percent;
        showText();
    }

    public void updateMessage(String message) {
        content = message == null ? "" : message;
        showText();
    }
}
