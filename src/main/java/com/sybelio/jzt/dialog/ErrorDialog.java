/*
 * Restyles the download library's error dialog to match the app. It does this in onCreate, after
 * the base dialog has run, by setting the cancel and begin buttons and the root view to this app's
 * drawables and colours.
 */
package com.sybelio.jzt.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;

/**
 * 下载错误弹窗
 */
public class ErrorDialog extends UpdateErrorDialog {

    public ErrorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so the restyling below overrides what it sets.
        super.onCreate(savedInstanceState);
        mCancelBtn.setBackgroundResource(R.drawable.parent_shape_common_bg_btn_cancel);
        int cancelBtnColor = MyApplication.getInstance().getResources().getColor(R.color.parent_common_new_title_secondary_color);
        mCancelBtn.setTextColor(cancelBtnColor);

        mBeginBtn.setBackgroundResource(R.drawable.parent_shape_common_bg_btn_ok);
        int beginBtnColor = MyApplication.getInstance().getResources().getColor(R.color.white);
        mBeginBtn.setTextColor(beginBtnColor);

        mRootView.setBackgroundResource(R.drawable.parent_shape_login_bg_whit_big);
    }

}
