/*
 * Restyles the update-progress dialog from the download library with this app's look. After the
 * base dialog builds itself, it gives the cancel and OK buttons and the root view app drawables
 * and text colours.
 */
package com.sybelio.jzt.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;

/**
 * 更新进度条
 */
public class AppUpdateProgressDialog extends UpdateProgressDialog {

    public AppUpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The restyling runs after super.onCreate, so these backgrounds and colours come last and
        // override anything the base class sets there.
        super.onCreate(savedInstanceState);
        mCancelBtn.setBackgroundResource(R.drawable.parent_shape_common_bg_btn_cancel);
        int cancelBtnColor = MyApplication.getInstance().getResources().getColor(R.color.parent_common_new_title_secondary_color);
        mCancelBtn.setTextColor(cancelBtnColor);

        mOkBtn.setBackgroundResource(R.drawable.parent_shape_common_bg_btn_ok);
        int okBtnColor = MyApplication.getInstance().getResources().getColor(R.color.white);
        mOkBtn.setTextColor(okBtnColor);

        mRootView.setBackgroundResource(R.drawable.parent_shape_login_bg_whit_big);
    }

}
