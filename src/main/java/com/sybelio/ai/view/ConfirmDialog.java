/*
 * A confirmation dialog with a close button and a confirm button. Close dismisses the dialog.
 * Confirm only calls the listener given to the two-argument constructor and leaves the dialog
 * open, so the listener must dismiss it if needed.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;

public class ConfirmDialog extends BaseDialog{
    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_dialog_confirm_layout);
        closeButton = (ImageView) findViewById(R.id.ai_input_close);
        confirmButton = (Button) findViewById(R.id.ai_confirm_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-argument constructor leaves the listener null, so confirm then does
                // nothing.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

    }

    /**
     * A dialog that is already showing is not shown again.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    private ImageView closeButton;
    private Button confirmButton;
    private View.OnClickListener confirmListener;
}
