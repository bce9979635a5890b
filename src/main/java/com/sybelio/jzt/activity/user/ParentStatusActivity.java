package com.sybelio.jzt.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.app.request.RequestManager;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.view.ToastUtils;

import java.util.HashMap;

/**
 * The parent says who they are to a child (key_sutdent_id): father, mother or other. The server
 * then binds the child to the parent, the user info is loaded again (the parent is signed in with
 * it) and the main screen opens.
 */
public class ParentStatusActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String BIND_IDENTITY_PATH = "/v1/parent/identity/bind_identity.vpage";
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_status);
        studentId = getIntent().getStringExtra("key_sutdent_id");
        ((TextView) findViewById(R.id.parent_status_student)).setText("孩子学号：" + studentId);
        findViewById(R.id.parent_status_father).setOnClickListener(this);
        findViewById(R.id.parent_status_mother).setOnClickListener(this);
        findViewById(R.id.parent_status_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String identity = v.getId() == R.id.parent_status_father ? "FATHER"
                : v.getId() == R.id.parent_status_mother ? "MOTHER" : "OTHER";
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", studentId);
        params.put("identity", identity);
        RequestManager.getInstance().request2(BIND_IDENTITY_PATH, params, new RequestManager.ResultCallback() {
            @Override
            public void onResult(boolean success, String data, int errCode) {
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    ToastUtils.makeCustomToast(data).show();
                    return;
                }
                // The main screen opens with the account that now holds the child (signed in).
                UserInfoManager.getInstance().requestMyInfo(ParentStatusActivity.this, new UserInfoManager.AccountCallback() {
                    @Override
                    public void onSuccess(MyInfoItem info) {
                        openMain();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.makeCustomToast(message).show();
                    }
                });
            }
        });
    }

    private void openMain() {
        EventBus.post(new EventBus.Event(5012));
        ParentNavigator.navigateToMain(this);
        finish();
    }
}
