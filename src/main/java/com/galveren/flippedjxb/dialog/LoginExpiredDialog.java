/*
 * Builds a notice from code: a message and one tappable OK text in a white vertical box.
 * setCancelable(false) keeps the back key from closing it, so the OK tap is the way out.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The reader's notice that its login is no longer valid; its one button tells the listener. */
public class LoginExpiredDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public LoginExpiredDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        TextView message = new TextView(context);
        message.setText("登录信息已失效，请重新进入课本");
        message.setTextColor(0xFF212121);
        // Paddings here are raw pixels.
        message.setPadding(40, 40, 40, 20);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(0xFF037BFF);
        ok.setPadding(40, 20, 40, 40);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The listener is optional and is set
                // after construction through setListener.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        box.addView(message);
        box.addView(ok);
        setContentView(box);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
