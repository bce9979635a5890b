package com.sybelio.ai.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;

/**
 * Short notice after a failed recording ("try again", or the given text) that closes itself.
 */
public class TryAgainDialog extends BaseDialog {

    private final String message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TryAgainDialog(Context context) {
        this(context, null);
    }

    public TryAgainDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_try_again_dialog);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.ai_try_again_text)).setText(message);
        }
    }

    /** Shows the notice and closes it after delayMillis. */
    public void showAndDismissAfter(long delayMillis) {
        show();
        // Drops a close still pending from an earlier showing, so it cannot close this one early.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, delayMillis);
    }
}
