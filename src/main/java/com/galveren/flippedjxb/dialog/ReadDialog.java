/*
 * Builds three rows from code, one per repeat count from 1 to 3. Each row closes the dialog and
 * reports its count to the listener set through setDialogListener.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The follow-read settings: how often each sentence is read (1, 2 or 3 times); the listener gets the choice. */
public class ReadDialog extends Dialog {

    public interface DialogListener {
        void onRepeatCountChosen(int count);
    }

    private DialogListener listener;

    public ReadDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFFFFFFFF);
        for (int i = 1; i <= 3; i++) {
            // The anonymous listener needs a final value. Copying i gives each row its own count
            // instead of the loop's changing variable.
            final int count = i;
            TextView row = new TextView(context);
            row.setText("每句读" + i + "遍");
            row.setTextColor(0xFF212121);
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // With no listener set, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onRepeatCountChosen(count);
                    }
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
