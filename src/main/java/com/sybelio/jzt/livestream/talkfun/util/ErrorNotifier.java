package com.sybelio.jzt.livestream.talkfun.util;

import android.content.Context;

import com.sybelio.jzt.view.ToastUtils;

/** Tells the user of a failure of the class (a toast). */
public final class ErrorNotifier {
    public static void show(Context context, String msg) {
        ToastUtils.showToast(msg);
    }

    private ErrorNotifier() {
    }
}
