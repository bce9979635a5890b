package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * What to do with one downloaded file of the download-by-module list: download it again (type 0)
 * or delete it (type 1); the listener hears the choice with the row's position.
 */
public class DownloadByModuleDialog extends Dialog implements View.OnClickListener {
    public interface DownloadByModuleDialogListener {
        void onUserType(int type, int position);
    }

    private DownloadByModuleDialogListener listener;
    private int position;

    public DownloadByModuleDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] choices = {"重新下载", "删除"};
        for (int i = 0; i < choices.length; i++) {
            Button button = new Button(context);
            button.setText(choices[i]);
            button.setTag(i);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
    }

    public void setListener(DownloadByModuleDialogListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onUserType((Integer) v.getTag(), position);
        }
    }
}
