/*
 * A screen where a parent confirms a phone number with an SMS code and is then logged in. The
 * Intent extras read in onCreate pick one of three paths: bind-and-login with no phone on record
 * (the parent types a number), bind-and-login with a number already bound (shown read-only), or
 * role confirmation for a parent whose phone is known. requestCode sends the matching code request
 * and, on success, starts a 120-second countdown on the shared Timer; submit checks the inputs and
 * sends the matching login request. A successful login runs handleLoginResult, saves login info
 * and opens the parent main screen; failures go through showError.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.BindAndLoginRequest;
import com.sybelio.jzt.api.BindPhoneRequest;
import com.sybelio.jzt.api.GetParentCodeRequest;
import com.sybelio.jzt.api.LoginResponse;
import com.sybelio.jzt.api.ParentLoginResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RoleConfirmRequest;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.util.PhoneValidator;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneLoginActivity extends MyBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String EXTRA_STUDENT_ID = "student_id";
    public static final String EXTRA_STUDENT_NAME = "student_name";
    public static final String EXTRA_PARENT_ID = "parent_id";
    public static final String EXTRA_CALL_PHONE = "key_call_phone";
    public static final String EXTRA_BIND_AND_LOGIN = "key_bindandlogin";
    public static final String EXTRA_PARENT_STATUS = "key_parent_status";
    public static final String EXTRA_PARENT_STATUS_ID = "key_parent_status_id";
    /** 请求返回结果 */
    private static String SUCCESS_VALUE = "success";
    /** 验证码发送后倒计时秒数 */
    private static int COUNTDOWN_SECONDS = 1 * 120;
    /** 手机号码长度 */
    private static int PHONE_LENGTH = 11;
    /** 加载 */
    private Dialog loadingDialog;

    /** 计时对象，验证码发送成功后倒计时 */
    private TimerTask countdownTask;
    /** timerTask倒计时秒数 */
    private int countdownRemaining;
    /** 手机号码输入框 */
    private RelativeLayout phoneLayout;

    /** 输入框底线 */
    private View phoneLine, codeLine;

    /** 输入手机框左点 */
    private ImageView phoneIcon;

    /** 输入验证码左点 */
    private ImageView codeIcon;
    /** 标题 */
    private CommonHeaderView headerView;
    /** 标题文字 */
    private TextView titleView;
    /** 用来显示未绑定过手机号的家长提示信息 */
    private TextView hintView;

    /** 手机号码输入框 */
    private EditText phoneInput;
    /** 显示输入手机号 */
    private TextView phoneInfo;

    /** 获取验证码 */
    private TextView getCodeButton;
    /** 验证码输入框 */
    private EditText codeInput;
    /** 警告提示信息 */
    private TextView alertMessage;
    /** 确定绑定按钮 */
    private Button nextButton;

    /** 计时对象 */
    private Timer countdownTimer = new Timer();

    /**
     * studentId goes into the bind and bind-and-login requests and is passed to saveChildInfo;
     * studentName is only used in prompt text.
     */
    private String studentId;
    private String studentName;
    /**
     * parentId is sent with parent code requests and role confirmation, and with BindPhoneRequest
     * only when a phone is already on record.
     */
    private String parentId;
    private String extraValue;
    /**
     * callPhone is the number already bound, if any; whether it is empty decides which branch
     * requestCode and submit take in bind-and-login mode.
     */
    private String callPhone;
    /**
     * True for the bind-and-login flow, false (the Intent default) for role confirmation.
     */
    private boolean bindAndLogin;
    /**
     * parentStatus is only pasted into prompt text; parentStatusId is what BindAndLoginRequest
     * carries.
     */
    private String parentStatus;
    private String parentStatusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_bind_activity_phone_about_login);

        StatisticsLogger.logEvent("m_7Ku7HISV", "o_8jyQmIDM");
        studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
        studentName = getIntent().getStringExtra(EXTRA_STUDENT_NAME);
        callPhone = getIntent().getStringExtra(EXTRA_CALL_PHONE);
        parentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        parentStatus = getIntent().getStringExtra(EXTRA_PARENT_STATUS);
        parentStatusId = getIntent().getStringExtra(EXTRA_PARENT_STATUS_ID);
        bindAndLogin = getIntent().getBooleanExtra(EXTRA_BIND_AND_LOGIN, false);
        // initViews must run before refreshUi, which writes into the views it looks up; refreshUi
        // also sets phoneInput text, and the watcher attached in initViews sees that change.
        initViews();
        refreshUi();

    }

    @Override
    protected void onDestroy() {
        // Stops the Timer's background thread along with any countdown still running; a cancelled
        // java.util.Timer throws IllegalStateException if schedule is called on it again.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.phone_about_login_header);
        headerView.setButtonsVisibility(0, 8);
        headerView.setCenterText("");

        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int type) {
                // Header callback type 0 finishes the screen, which also hides the keyboard
                // through the finish override below.
                if (type == 0) {
                    BindPhoneLoginActivity.this.finish();
                }
            }
        });

        titleView = (TextView) findViewById(R.id.parent_bind_title_info);
        hintView = (TextView) findViewById(R.id.parent_bind_title_hint_info);

        alertMessage = (TextView) findViewById(R.id.user_alert_message);
        phoneInfo = (TextView) findViewById(R.id.input_telephone_info);
        alertMessage.setText(R.string.login_bind_phone_message_text);

        // 用来隐藏手机号一栏
        phoneLayout = (RelativeLayout) findViewById(R.id.parent_telephone_phone_layout);

        phoneInput = (EditText) findViewById(R.id.parent_bind_input_telephone_num);
        phoneInput.setOnFocusChangeListener(BindPhoneLoginActivity.this);
        getCodeButton = (TextView) findViewById(R.id.get_message_code);
        getCodeButton.setOnClickListener(this);
        // Stays unclickable until the phone field holds 11 characters; when refreshUi fills in a
        // bound number of that length, the watcher below makes it clickable the same way.
        getCodeButton.setClickable(false);

        codeInput = (EditText) findViewById(R.id.parent_bind_input_message_code);
        codeInput.setOnFocusChangeListener(BindPhoneLoginActivity.this);

        nextButton = (Button) findViewById(R.id.parent_login_next_step_btn);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching exactly PHONE_LENGTH, whether typed or set by setText, makes the code
                // button clickable and white.
                if (s.length() == PHONE_LENGTH) {
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = phoneInput.getSelectionStart();
                int selectionEnd = phoneInput.getSelectionEnd();
                // Trims input past 11 characters by deleting the character just before the cursor.
                // Example: typing a 12th digit with the cursor at the end gives selection 12, so
                // delete(11, 12) drops it and the length is back to 11. The setText call re-enters
                // the watcher, but the length is then 11 so this branch does not run again.
                if (s.length() > PHONE_LENGTH) {
                    s.delete(selectionStart - 1, selectionEnd);
                    phoneInput.setText(s);
                    // setText moves the cursor, so it is put back at the end of the 11 characters.
                    phoneInput.setSelection(PHONE_LENGTH);
                    phoneInput.requestFocus();
                }
            }
        });

        phoneIcon = (ImageView) findViewById(R.id.parent_bind_phone_image);
        phoneLine = findViewById(R.id.parent_bind_phone_line);
        codeIcon = (ImageView) findViewById(R.id.parent_bind_phone_code_image);
        codeLine = findViewById(R.id.parent_bind_input_code_line);
    }

    /**
     * 刷新页面UI
     */
    private void refreshUi() {
        phoneInfo.setVisibility(View.GONE);
        if (bindAndLogin) {
            phoneInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            // No bound number: the phone field stays editable and the prompt asks the parent to
            // type their own number.
            if (StringUtils.isEmpty(callPhone)) {
                phoneInput.setText(callPhone);
                phoneInput.setEnabled(true);
                alertMessage.setText("为了更高的安全性，您的账号需绑定手机，请输入" + studentName + parentStatus + "的手机号");
            } else {
                // A number is already bound: it is shown read-only and the parent only has to
                // verify it with a code.
                showBoundPhone();
                alertMessage.setText(studentName + "已经绑定了一个手机号，若该手机号是您的，请直接验证登录");
            }
            nextButton.setText("绑定并登录");
        } else {
            StatisticsLogger.logEvent("login", "role_confirm");

            // In role confirmation the known number is used; the editable phone row is replaced by
            // the read-only label.
            showBoundPhone();
            titleView.setText("验证手机");
            hintView.setVisibility(View.INVISIBLE);
            alertMessage.setText(studentName + "的" + parentStatus + "已经绑定手机\n可验证后直接登录");
        }
    }

    /**
     * Swaps the editable phone row for a read-only label. The number is still written into the
     * disabled phoneInput, so submit finds a non-empty phone and passes its first check.
     */
    public void showBoundPhone() {
        // 显示绑定好的手机号
        phoneInfo.setVisibility(View.VISIBLE);
        phoneInfo.setText("手机号:" + callPhone);
        phoneLayout.setVisibility(View.GONE);
        phoneInput.setText(callPhone);
        phoneInput.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.parent_login_next_step_btn:
            StatisticsLogger.logEvent("m_7Ku7HISV", "o_Esndbj2R");
            submit();
            break;
        // 获取验证码的点击事件
        case R.id.get_message_code:
            StatisticsLogger.logEvent("m_7Ku7HISV", "o_fatABQVG");
            requestCode();
            break;
        }
    }

    /**
     * Picks the code request by mode. Bind-and-login with no bound number validates the typed
     * phone and sends it with an empty parentId; with a bound number it sends an empty phone and
     * parentId instead. Role confirmation asks for a code for parentId. An empty or malformed
     * typed number shows a toast and sends nothing.
     */
    private void requestCode() {
        if (bindAndLogin) {
            if (StringUtils.isEmpty(callPhone)) {
                String phoneStr = phoneInput.getText().toString();
                if (StringUtils.isEmpty(phoneStr)) {
                    ToastUtils.makeTextRes(R.string.login_input_telephone_num_null).show();
                } else if (!PhoneValidator.isValid(phoneStr, PHONE_LENGTH)) {
                    ToastUtils.makeTextRes(R.string.login_input_telephone_num_error_text).show();
                } else {
                    requestBindPhone(phoneStr, "");
                }
            } else {
                requestBindPhone("", parentId);
            }
        } else {
            requestParentCode();
        }
    }

    /**
     * Moves focus to the code field first, which switches the highlight to it through
     * onFocusChange, then asks for a code for parentId; only a successful answer starts the
     * countdown.
     */
    private void requestParentCode() {
        // 点击事件，让光标移动到验证码那，在请求验证码
        codeInput.requestFocus();

        GetParentCodeRequest request = new GetParentCodeRequest(parentId);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.makeText(getString(R.string.login_modify_already_sent)).show();
                startCountdown();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showError(errorCode, msg);
            }
        });
    }

    /**
     * The parameter parentId shadows the field: callers pass either a typed phone with an empty
     * id, or an empty phone with the field's parentId. Failures are both shown and logged as
     * binding failures.
     */
    private void requestBindPhone(String phoneStr, String parentId) {
        BindPhoneRequest request = new BindPhoneRequest(studentId, phoneStr, parentId);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.makeText(getString(R.string.login_modify_already_sent)).show();
                startCountdown();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showError(errorCode, msg);
                trackBindingFailed(errorCode, msg);
            }
        });
    }

    /**
     * phoneStr is empty when a number is already bound. On success the loading dialog is closed
     * first, then the response is stored, login info saved and the main screen opened; on failure
     * showError closes the dialog.
     */
    private void requestBindAndLogin(String phoneStr, String verifyCode) {
        BindAndLoginRequest request = new BindAndLoginRequest(studentId, phoneStr, parentStatusId, verifyCode);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                trackBindingSuccess();
                handleLoginResult(response);
                UserInfoManager.getInstance().saveLoginInfo();
                ParentNavigator.navigateToMain(BindPhoneLoginActivity.this);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showError(errorCode, msg);
                trackBindingFailed(errorCode, msg);
            }
        });
    }

    /**
     * Reads the user id and profile from either login response type; any other response leaves the
     * id empty and the profile null. The id is stored under the saved login name, and only a
     * non-null profile triggers the success toast and is saved along with the child info for
     * studentId.
     */
    public void handleLoginResult(BaseResponse response) {
        if (response == null) {
            return;
        }

        String userId = "";
        MyInfoItem myInfo = null;
        if (response instanceof LoginResponse) {
            userId = ((LoginResponse) response).getUserId();
            myInfo = ((LoginResponse) response).getInfo();

        } else if (response instanceof ParentLoginResponse) {
            userId = ((ParentLoginResponse) response).getUserId();
            myInfo = ((ParentLoginResponse) response).getInfo();
        }

        String currentUsername = PreferenceUtils.getString("shared_preferences_set", "login_name", "");
        String currentPassword = PreferenceUtils.getString("shared_preferences_set", "login_pwd", "");
        UserInfoStore.getInstance(1).saveUserId(currentUsername, userId);

        if (myInfo != null) {
            ToastUtils.makeText(getString(R.string.login_successed)).show();

            UserInfoManager.getInstance().saveUserInfo(myInfo);
            ParentLoginCodeActivity.saveChildInfo(myInfo, studentId);
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, then malformed phone (only
     * when no number is bound, so a bound one is not re-validated), then empty code. Only when all
     * pass is the loading dialog shown; each request path later dismisses it on success or through
     * showError.
     */
    private void submit() {
        String phoneStr = phoneInput.getText().toString();
        String verifyCode = codeInput.getText().toString();

        if (StringUtils.isEmpty(phoneStr)) {
            ToastUtils.makeTextRes(R.string.login_input_telephone_num_null).show();
        } else if (StringUtils.isEmpty(callPhone) && !PhoneValidator.isValid(phoneStr, PHONE_LENGTH)) {
            ToastUtils.makeTextRes(R.string.login_input_telephone_num_error_text).show();
        } else if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.makeTextRes(R.string.login_input_varify_num_error_text).show();
        } else {
            showLoading();
            if (bindAndLogin) {
                if (StringUtils.isEmpty(callPhone)) {
                    requestBindAndLogin(phoneStr, verifyCode);
                } else {
                    requestBindAndLogin("", verifyCode);
                }
            } else {
                requestRoleConfirm(verifyCode);
            }
        }
    }

    private void requestRoleConfirm(String verifyCode) {
        // The phone slot is sent empty here; the code and parentId are what this request carries.
        RoleConfirmRequest request = new RoleConfirmRequest("", verifyCode, parentId);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                StatisticsLogger.logEvent("login", "role_confirm_success");

                handleLoginResult(response);
                UserInfoManager.getInstance().saveLoginInfo();
                ParentNavigator.navigateToMain(BindPhoneLoginActivity.this);
                // The success toast is shown here after navigation, independent of whether
                // handleLoginResult found a profile.
                ToastUtils.makeText(getString(R.string.login_successed)).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showError(errorCode, msg);
                // Code and message are joined with no separator, e.g. code 5 with message "bad"
                // gives "error=5bad".
                StatisticsLogger.logEvent("login", "role_confirm_failed", "error=" + errorCode + msg);
            }
        });
    }

    /**
     * Fires every 1000 ms with no initial delay. Starting at 120, the button shows 120 down to 1
     * seconds, and on the next tick it is re-enabled. A code asked for twice before the first
     * answer starts it twice, so the previous task is cancelled first.
     */
    private void startCountdown() {
        // The timer is cancelled at onDestroy; an answer arriving after the screen closed starts nothing.
        if (isFinishing()) {
            return;
        }
        // Disabled with setEnabled here while the watcher above uses setClickable; the tick that
        // reaches zero enables it again.
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.parent_common_btn_red_selector);

        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownRemaining <= 0) {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText("重新获取");
                            // Cancels the current task through the field; the decrement below
                            // still runs once more, leaving the counter at -1 until the next
                            // startCountdown resets it.
                            countdownTask.cancel();
                            getCodeButton.setBackgroundResource(R.drawable.parent_common_btn_red_selector);
                        } else {
                            getCodeButton.setText(countdownRemaining + "秒后重发");
                        }
                        countdownRemaining--;
                    }
                });
            }
        };
        // Reset before scheduling because a zero initial delay lets the first tick run right away.
        countdownRemaining = COUNTDOWN_SECONDS;
        // Ticks run on the Timer's thread and hand the view updates to the main thread through
        // runOnUiThread, since views may only be touched there.
        countdownTimer.schedule(countdownTask, 0, 1 * 1000);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus highlights that field; losing it restores the field's hint text.
        switch (v.getId()) {
        case R.id.parent_bind_input_telephone_num:
            if (hasFocus) {
                highlightInput(true);
            } else {
                phoneInput.setHint(getString(R.string.login_input_tele_num));
            }
            break;

        case R.id.parent_bind_input_message_code:
            if (hasFocus) {
                highlightInput(false);
            } else {
                codeInput.setHint(getString(R.string.login_six_message_num));
            }
            break;
        }
    }

    /**
     * 高亮显示输入框 true:高亮输入手机输入框 false:高亮显示输入验证码框
     * 
     * @param type
     */
    public void highlightInput(boolean type) {
        // true highlights the phone row, false the code row; both icons and both underlines are
        // set together so exactly one row looks active.
        if (type) {
            phoneIcon.setActivated(true);
            codeIcon.setActivated(false);
            phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
            codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
        } else {
            phoneIcon.setActivated(false);
            codeIcon.setActivated(true);
            phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
            codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
        }
    }

    @Override
    public void finish() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard before closing so it is not left open once this screen is gone.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(BindPhoneLoginActivity.this.INPUT_METHOD_SERVICE);
        // Touches that reach the activity, not consumed by a child view, hide the keyboard on
        // finger down; the event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void showError(int errorCode, String msg) {
        // Every failure callback comes through here, so this is where the loading dialog from
        // submit is closed on error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Server text wins; an empty message is replaced by a local string chosen by errorCode,
        // with the login-failed text for any code not listed.
        if (StringUtils.isEmpty(msg)) {
            switch (errorCode) {
            case 1001:
                msg = getString(R.string.error_network_connect);
                break;
            case BaseApiResponse.ERROR_PARSE:
                msg = getString(R.string.error_data_parse);
                break;
            case RequestManager.ERROR_NO_NETWORK:
                msg = getString(R.string.error_no_network);
                break;
            default:
                msg = getString(R.string.error_login_failed);
            }
        }
        ToastUtils.makeText(msg).show();
    }

    private void showLoading() {
        // A new dialog is created on each submit and replaces the field's previous reference.
        loadingDialog = DialogFactory.createLoadingDialog(this, getResources().getString(R.string.submit_loading_text));
        loadingDialog.show();
    }

    public void trackBindingSuccess() {
        StatisticsLogger.logEvent("login", "role_binding_success");
    }

    public void trackBindingFailed(int errorCode, String msg) {
        StatisticsLogger.logEvent("login", "role_binding_failed", "error=" + errorCode + msg);
    }
}
