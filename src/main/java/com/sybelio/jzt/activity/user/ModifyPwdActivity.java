/*
 * Lets a user set a new password after verification, then signs them in with it straight away. The
 * phone number and verification code arrive as intent extras. submitNewPassword checks that both
 * inputs match, keeps the value in newPassword and sends a ResetPwdRequest with this activity as
 * the callback. onSuccess handles the reset reply by sending a LoginRequest with the same phone
 * number and newPassword, then sends the login reply either to ParentStatusActivity or, after
 * saving the user info, to MainActivity. onSuccess and onFailure share loadingDialog and dismiss
 * it before acting on any reply.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.LoginRequest;
import com.sybelio.jzt.api.LoginResponse;
import com.sybelio.jzt.api.ResetPwdRequest;
import com.sybelio.jzt.api.ResetPwdResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.AddChildResponse;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ResetUserPwdMessageResult;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends MyBaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, ResponseCallback {
    /** 手机号 */
    private String phoneNum;
    /**
     * Verification code from the previous screen, passed unchanged into the reset request together
     * with phoneNum.
     */
    private String verifyCode;
    /**
     * Compared against the lower-cased server result, so "Success" or "SUCCESS" also count as a
     * successful reset.
     */
    private static String RESET_SUCCESS_FLAG = "success";

    private CommonHeaderView headerView;

    /**
     * 左面的返回按钮
     */
    private TextView leftBackButton;
    /**
     * 密码输入框
     */
    private EditText firstPwdInput;
    private ImageButton firstPwdClearButton;// 一次密码输入框的清楚按钮
    private EditText confirmPwdInput;
    private ImageButton confirmPwdClearButton;// 再次输入密码输入框的清楚按钮
    private Button submitButton;
    /**
     * Shared by both request callbacks; showLoadingDialog creates it, and the start of onSuccess
     * and onFailure dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * Holds the password sent in the reset request so the follow-up login in onSuccess can reuse
     * it; it is set only when both inputs match.
     */
    private String newPassword;

    private TextView userIdMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd_login);
        if (getIntent() != null) {
            // Either extra may be null if the caller left it out; phoneNum is later joined into
            // the header message and sent in both requests.
            phoneNum = getIntent().getStringExtra("phone_num");
            verifyCode = getIntent().getStringExtra("verify_code");
        }

        initViews();
        StatisticsLogger.onEvent("login", "pw_reset_show");
    }

    /**
     * 初始化界面
     */

    private void initViews() {

        headerView = (CommonHeaderView) findViewById(R.id.find_pwd_login_header);
        leftBackButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
        leftBackButton.setVisibility(View.VISIBLE);
        leftBackButton.setText("");
        leftBackButton.setOnClickListener(this);

        AlwaysMarqueeTextView title = (AlwaysMarqueeTextView) headerView
                .findViewById(R.id.common_header_center_title);
        title.setText(R.string.title_modify_pwd_text);

        // 输入手机号码的显示
        userIdMessage = (TextView) findViewById(R.id.user_id_message);
        // String.concat throws NullPointerException for a null argument, so this line needs the
        // "phone_num" extra to be present.
        userIdMessage.setText(getString(R.string.login_modify_pwd_message_text).concat(phoneNum));

        firstPwdInput = (EditText) findViewById(R.id.first_input_pwd);
        firstPwdInput.setOnFocusChangeListener(this);
        firstPwdClearButton = (ImageButton) findViewById(R.id.login_edit_pwd_clear);
        // The clear button empties only firstPwdInput (see onClick).
        firstPwdClearButton.setOnClickListener(this);

        confirmPwdInput = (EditText) findViewById(R.id.confirm_input_pwd);
        confirmPwdInput.setOnFocusChangeListener(this);

        submitButton = (Button) findViewById(R.id.login_btn_login);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onSuccess(BaseResponse response) {

        // Dismissing first means the dialog does not stay up whichever response type arrives, and
        // showLoadingDialog does not put a second visible dialog on top of the old one.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // One callback serves both requests, so the response class decides the step: a reset reply
        // starts the login, and a login reply finishes the flow.
        if (response instanceof ResetPwdResponse) {
            ResetUserPwdMessageResult resultMessage = ((ResetPwdResponse) response).getResetResult();
            if (null != resultMessage) {
                String result = resultMessage.getResult();
                // Any other result string, or a null result, ends here silently with no toast and
                // no login attempt.
                if (null != result && result.toLowerCase().equals(RESET_SUCCESS_FLAG)) {
                    StatisticsLogger.onEvent("login", "pw_reset_success");
                    showLoadingDialog();
                    // Chained login with the password just set; its LoginResponse comes back to
                    // this same onSuccess.
                    RequestManager.send(new LoginRequest(phoneNum, newPassword), this);
                }
            }

        } else if (response instanceof LoginResponse) {

            LoginResponse loginResponse = (LoginResponse) response;
            MyInfoItem userInfoItem = loginResponse.getInfo();
            // A login reply without user info is treated as a failed login.
            if (userInfoItem == null) {
                ToastUtils.makeText(getString(R.string.error_login_failed)).show();
                return;
            }
            String student_id = userInfoItem.getStudent_id();
            boolean isNeedGetParentStatus = userInfoItem.isNeedLoadIdentity();
            Log.e("studengid", student_id + "need:" + isNeedGetParentStatus);
            StatisticsLogger.onEvent("login", "login_pw_success");
            // Users who still need an identity go to ParentStatusActivity; this activity stays
            // open, only the login name is remembered, and the stored password is cleared to an
            // empty string.
            if (isNeedGetParentStatus) {
                Intent intent = new Intent(ModifyPwdActivity.this, ParentStatusActivity.class);
                intent.putExtra("key_sutdent_id", student_id);
                intent.putExtra("activity_open_type", "activity_type_login");
                startActivity(intent);
                PreferenceUtils.putString("shared_preferences_set", "login_name", phoneNum);
                PreferenceUtils.putString("shared_preferences_set", "login_pwd", "");
            } else if (userInfoItem != null) {
                ToastUtils.makeText(getString(R.string.login_successed)).show();

                // Saves the user in several places before leaving: UserInfoManager,
                // ParentLoginCodeActivity's static helper, and UserInfoStore instance 1, keyed by
                // phone number with the raw response data.
                UserInfoManager.getInstance().saveUserInfo(userInfoItem);
                ParentLoginCodeActivity.saveLoginInfo(userInfoItem);
                StatisticsLogger.onEvent("login", "login_native_success");
                UserInfoStore.getInstance(1).save(phoneNum, loginResponse.getData());

                startActivity(new Intent(ModifyPwdActivity.this, MainActivity.class));
                // Finishing removes the password screen, so Back from MainActivity does not return
                // here.
                ModifyPwdActivity.this.finish();
            }
        } else if (response instanceof AddChildResponse) {

        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Skips UI work once the activity is closing, because the callback can arrive after
        // finish.
        if (!isFinishing()) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A server-supplied message takes priority; the error-code mapping below runs only
            // when errorMsg is empty, e.g. ERROR_NO_NETWORK with an empty message shows the
            // no-network string.
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.makeText(errorMsg).show();
            } else {
                String content = "";

                switch (errorCode) {
                case RequestManager.ERROR_NO_NETWORK:
                    content = getString(R.string.error_no_network);
                    break;

                case 1001:
                    content = getString(R.string.error_network_connect);
                    break;

                case BaseApiResponse.ERROR_PARSE:
                    content = getString(R.string.error_data_parse);
                    break;

                default:
                    // Any code not listed above, including failures of the reset request, shows
                    // the login-failed text.
                    content = getString(R.string.error_login_failed);
                    break;
                }
                ToastUtils.makeText(content).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_header_left_button:
            finish();
            break;

        case R.id.login_btn_login:// 登录按钮
            submitNewPassword();
            break;

        case R.id.login_edit_pwd_clear:
            // Clears only the first password; the confirm field has no clear action here.
            firstPwdInput.setText("");
            break;

        }
    }

    /**
     * 
     * 提交密码
     */
    private void submitNewPassword() {
        String notAllowTip = null;
        String firstPwd = firstPwdInput.getText().toString();
        String secondPwd = confirmPwdInput.getText().toString();

        // If either field is empty, the empty-password tip is shown and nothing is sent; e.g.
        // "abc" and "" stop here before the match check.
        if (StringUtils.isEmpty(firstPwd) || StringUtils.isEmpty(secondPwd)) {
            notAllowTip = getString(R.string.login_input_password_null_text);
        } else {
            if (firstPwd.equals(secondPwd)) {
                newPassword = secondPwd;
                // No loading dialog is shown for this request; showLoadingDialog runs only before
                // the follow-up login.
                RequestManager.send(
                        new ResetPwdRequest(phoneNum,
                                verifyCode, secondPwd), this);
            } else {
                notAllowTip = getString(R.string.login_input_password_different_text);
            }
        }
        // notAllowTip stays null on the path that sends the request, so a toast appears only when
        // validation fails.
        if (null != notAllowTip) {
            ToastUtils.makeText(notAllowTip).show();
        }
    }

    /**
     * 
     * 软键盘消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only on the first touch-down while a view has focus; a focused view with a null
        // window token is skipped, because hideSoftInputFromWindow needs a token.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(ModifyPwdActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Returns the superclass result, so hiding the keyboard never consumes the touch.
        return super.onTouchEvent(event);
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // Replaces the reference on each call; onSuccess dismisses the previous dialog before
        // calling this.
        loadingDialog = DialogUtils.getLoadingDialog(this,
                getResources().getString(R.string.login_loading_text));
        loadingDialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clears the hint while a field has focus and restores it from resources when focus
        // leaves, so the hint shows only on an unfocused field.
        switch (v.getId()) {
        case R.id.first_input_pwd:
            if (hasFocus) {
                firstPwdInput.setHint("");
            } else {
                firstPwdInput.setHint(getString(R.string.first_input_pwd_text));
            }
            break;
        case R.id.confirm_input_pwd:
            if (hasFocus) {
                confirmPwdInput.setHint("");
            } else {
                confirmPwdInput.setHint(getString(R.string.confirm_pwd_text));
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Using the decor view's token lets the keyboard be hidden even when no view has
            // focus, before the window goes away.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

}
