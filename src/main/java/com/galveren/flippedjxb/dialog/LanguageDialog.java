package com.galveren.flippedjxb.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The language-help box of a page spot: the sentence and its explanation; shown at once. */
public class LanguageDialog {

    public LanguageDialog(Context context, String text, String explanation, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(text)
                .setMessage(explanation)
                .setCancelable(cancelable)
                .setPositiveButton("关闭", null)
                .show();
    }
}
