/*
 * Lets a parent set a new password for the currently selected child. onCreate wires the two
 * password fields and the buttons in initViews. loadStudentInfo then fills the child's photo, name
 * and number from cached user info and sends a request through RequestManager. submitNewPassword
 * checks both fields and sends a ResetPwdRequest. The activity is the ResponseCallback for both
 * requests, so their results come back to onSuccess and onFailure. The soft keyboard is hidden
 * when the screen finishes and on touches that reach the activity.
 */
package com.sybelio.jzt.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.GetChildDoudouApiParameter;
import com.sybelio.jzt.api.GetChildDoudouApiResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResetPwdRequest;
import com.sybelio.jzt.api.ResetPwdResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ResetUserPwdMessageResult;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CommonPhoneSpaceEditText;
import com.sybelio.jzt.view.login.ParentCommonLoginAccountView;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ResetChildPwdActivity extends MyBaseActivity implements View.OnClickListener, ResponseCallback {
    private CommonHeaderView headerView;

    private TextView leftButton;
    private ParentCommonLoginAccountView pwdView;
    private ParentCommonLoginAccountView confirmPwdView;

    private Button sendButton;
    private MyInfoItem userInfo;

    private String studentId;
    private String userId;

    private AutoDownloadImgView childIcon;
    private TextView studentName, studentNumber, infoText;
    /**
     * Compared against the lower-cased result string of the reset response.
     */
    private static String successResult = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_child_pwd_layout);
        // initViews must run first, because loadStudentInfo writes into the header views it looks
        // up.
        initViews();
        loadStudentInfo();
    }

    private void loadStudentInfo() {
        studentId = UserInfoManager.getInstance().getSelectedStudentId();
        userInfo = UserInfoManager.getInstance().getMyInfo();
        // Without a selected student id or user info, the header stays empty and no request is
        // sent.
        if (StringUtils.isEmpty(studentId) || userInfo == null)
            return;
        userId = String.valueOf(userInfo.getUser_id());
        List<Student> studentList = userInfo.getStudents();
        if (studentList != null) {
            // Ids are compared as strings. The first student with a matching id fills the header
            // and ends the loop. The request below is sent even when no student matches.
            for (Student student : studentList) {
                if (String.valueOf(student.getStudent_id()).equals(studentId)) {
                    childIcon.setImageUrl(student.getImg_url(), R.drawable.parent_common_child_default);
                    studentName.setText(student.getReal_name());
                    studentNumber.setText(getString(R.string.setting_student_num_text).concat(String.valueOf(studentId)));
                    infoText.setText(student.getReal_name().concat(getString(R.string.setting_forget_pwd_info)));
                    break;
                }
            }
        }
        RequestManager.sendRequest(new GetChildDoudouApiParameter(studentId), this);

    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.reset_child_pwd_title);
        leftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("");
        leftButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        childIcon = (AutoDownloadImgView) findViewById(R.id.parent_head_child_icon);
        studentName = (TextView) findViewById(R.id.student_name);
        studentNumber = (TextView) findViewById(R.id.student_number);
        infoText = (TextView) findViewById(R.id.info_text);

        AlwaysMarqueeTextView centerText = (AlwaysMarqueeTextView) headerView
                .findViewById(R.id.common_header_center_title);
        centerText.setText(R.string.user_resetpwd);

        pwdView = (ParentCommonLoginAccountView) findViewById(R.id.parent_child_resest_pwd_old);
        confirmPwdView = (ParentCommonLoginAccountView) findViewById(R.id.parent_child_resest_pwd_new);
        setupPwdInput();
        setupConfirmPwdInput();
    }

    private void setupPwdInput() {
        pwdView.setOnEditTextTextChangeListener(new CommonPhoneSpaceEditText.EditTextTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Non-empty text activates the field icon and shows the clear button. Empty or
                // null text reverses both.
                if (s != null && s.length() != 0) {
                    setPwdActivated(true);
                    pwdView.setClearBtnVisibly(true);
                } else {
                    setPwdActivated(false);
                    pwdView.setClearBtnVisibly(false);
                }
            }
        });
        // Masks the typed characters as password dots.
        pwdView.getEditTextView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdView.getEditTextView().setHint("请输入新密码");
        // Turns phone-number mode off, so the field handles plain password text.
        pwdView.setIsPhoneModel(false);
        pwdView.setPhoneImageResourceId(R.drawable.parent_reset_pwd_icon_btn_selector);
    }

    private void setupConfirmPwdInput() {
        confirmPwdView.setOnEditTextTextChangeListener(new CommonPhoneSpaceEditText.EditTextTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s != null && s.length() != 0) {
                    setConfirmPwdActivated(true);
                    confirmPwdView.setClearBtnVisibly(true);
                } else {
                    setConfirmPwdActivated(false);
                    confirmPwdView.setClearBtnVisibly(false);
                }
            }
        });
        confirmPwdView.getEditTextView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits. True is returned for every action, so the editor
                // consumes the others as well.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        submitNewPassword();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        confirmPwdView.getEditTextView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdView.getEditTextView().setHint("请再次输入新密码");
        confirmPwdView.setIsPhoneModel(false);
        confirmPwdView.setPhoneImageResourceId(R.drawable.parent_change_phone_pwd_icon_btn_selector);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_left_button:
                finish();
                break;
            case R.id.send_btn:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    public void setPwdActivated(boolean activated) {
        // The activated state is what the icon's selector drawable reacts to.
        if (activated) {
            pwdView.getImageView().setActivated(true);
        } else {
            pwdView.getImageView().setActivated(false);
        }
    }

    public void setConfirmPwdActivated(boolean activated) {
        if (activated) {
            confirmPwdView.getImageView().setActivated(true);
        } else {
            confirmPwdView.getImageView().setActivated(false);
        }
    }

    private void submitNewPassword() {
        String pwd = pwdView.getText();
        String confirmPwd = confirmPwdView.getText();
        String alertString = null;
        // If either field is empty, the empty-field message is chosen. If both are filled but
        // differ (for example abc and abd), the mismatch message is chosen. The request is sent
        // with the selected student id only when neither applies, and no other rule, such as
        // length, is checked here.
        if (StringUtils.isEmpty(pwd) || StringUtils.isEmpty(confirmPwd)) {
            alertString = getString(R.string.setting_pwd_or_confirm_null);
        }
        if (!StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(confirmPwd) && !pwd.equals(confirmPwd)) {
            alertString = getString(R.string.setting_pwd_and_confim_not_same);
        }
        if (alertString == null) {
            RequestManager.sendRequest(new ResetPwdRequest(studentId, pwd), this);
        } else {
            ToastUtils.makeCustomToast(alertString).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof ResetPwdResponse) {
            ResetPwdResponse resetPwdResponse = (ResetPwdResponse) response;
            ResetUserPwdMessageResult messageResult = resetPwdResponse.getResetResult();
            if (messageResult != null) {
                String result = messageResult.getResult();
                // Only a result equal to success when lower-cased (for example SUCCESS) shows the
                // confirmation, logs the event and closes. Any other or missing result leaves the
                // screen open with no message.
                if (result != null && result.toLowerCase().equals(successResult)) {
                    ToastUtils.makeCustomToast(getString(R.string.setting_reset_child_pwd_ok)).show();
                    StatisticsLogger.logEvent("m_1dib82tl", "childpw_reset_success");
                    finish();
                }
            }
        }

        if (response instanceof GetChildDoudouApiResponseData) {
            GetChildDoudouApiResponseData getChildDoudouApiResponseData = (GetChildDoudouApiResponseData) response;
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // Skipped while the screen is finishing, so no toast appears after it closes. A non-empty
        // server message wins. Otherwise the error code picks the text: 1001 maps to the connect
        // error, and unknown codes map to the generic failure.
        if (!isFinishing()) {
            if (!StringUtils.isEmpty(message)) {
                ToastUtils.makeCustomToast(message).show();
            } else {
                String error = "";
                switch (errorCode) {
                    case 1001:
                        error = getString(R.string.error_network_connect);
                        break;
                    case BaseApiResponse.ERROR_PARSE:
                        error = getString(R.string.error_data_parse);
                        break;
                    case RequestManager.ERROR_NO_NETWORK:
                        error = getString(R.string.error_no_network);
                        break;
                    default:
                        error = getString(R.string.error_login_failed);
                }
                ToastUtils.makeCustomToast(error).show();
            }
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard using the decor view's window token before finishing, so the keyboard
        // does not stay up over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /*
         * 隐藏软键盘
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only touches not consumed by a child view reach the activity. On a down event, the
            // keyboard is hidden if some view has focus and that view has a window token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
