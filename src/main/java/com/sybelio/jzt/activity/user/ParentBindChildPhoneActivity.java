/*
 * Checks a typed mobile number locally, then sends it with the current session id through
 * RequestManager. Success shows a toast and closes the screen. Failure shows the mapped error and
 * keeps the screen open for another try.
 */
package com.sybelio.jzt.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.MobileBindApiParameter;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

/**
 * Binds a mobile number to the chosen child (a web page's bindChildPhoneNum); the screen closes
 * on success and the page hears pageResumeShow when it shows again.
 */
public class ParentBindChildPhoneActivity extends Activity {

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_bind_child_phone);
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.parent_bind_child_phone_header);
        headerView.setCenterText(getString(R.string.parent_bind_child_phone_title));
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // Only the header's left button is handled; other header clicks do nothing.
                if (which == CommonHeaderView.BUTTON_LEFT) {
                    finish();
                }
            }
        });
        phoneEdit = (EditText) findViewById(R.id.parent_bind_child_phone_edit);
        findViewById(R.id.parent_bind_child_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        // The whole trimmed text must be 11 digits starting with 1. "13812345678" passes, while
        // "23812345678" or the ten-digit "1381234567" shows the invalid toast and sends nothing.
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.makeCustomToast(getString(R.string.parent_bind_child_phone_invalid)).show();
            return;
        }
        // The bind request uses the stored session id, not a value from the intent.
        String sid = UserInfoManager.getInstance().getSid();
        RequestManager.request(new MobileBindApiParameter(sid, phone), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.makeCustomToast(getString(R.string.parent_bind_child_phone_done)).show();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // ErrorMessages turns the error code and the server message into the toast text.
                ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(ParentBindChildPhoneActivity.this, errorCode, message)).show();
            }
        });
    }
}
