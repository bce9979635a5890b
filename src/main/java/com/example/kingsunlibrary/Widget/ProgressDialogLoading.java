package com.example.kingsunlibrary.Widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The module's one waiting dialog (download, unzip): shown again with a new text, or dismissed. */
public class ProgressDialogLoading {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        if (dialog != null && dialog.getContext() != context) {
            dismissDialog();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
