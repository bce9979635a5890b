package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galveren.flippedjxb.sdk.R;

/**
 * The long-press choice on a row of the download-by-module list: download the file again
 * (type 0) or delete it (type 1); the listener gets the choice with the row's position.
 */
public class DownloadByModuleDialog extends Dialog implements View.OnClickListener {

    public interface DownloadByModuleDialogListener {
        void onUserType(int type, int position);
    }

    private DownloadByModuleDialogListener listener;
    private int position;

    public DownloadByModuleDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.ienglish_dialog_download_by_module);
        findViewById(R.id.dialog_module_download).setOnClickListener(this);
        findViewById(R.id.dialog_module_delete).setOnClickListener(this);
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
            listener.onUserType(v.getId() == R.id.dialog_module_download ? 0 : 1, position);
        }
    }
}
