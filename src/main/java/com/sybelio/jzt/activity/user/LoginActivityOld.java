/*
 * Handles password login and incoming registration links. onCreate finds the form views and
 * prefills them from the stored login_name and login_pwd, then handleIntent reads a "rawdata" JSON
 * query parameter from the launch URI, stores the credentials it carries, and either opens
 * ParentStatusActivity or fills the fields. attemptLogin checks the inputs and sends a
 * LoginRequest with this activity as the callback. onSuccess either routes to the status screen or
 * saves the session, the child selection and the response data and then opens MainActivity, while
 * onFailure picks a toast message. The static saveSelectedChild writes the chosen student id and
 * name under the preference key that StudyTrackWebViewActivity reads to build its URL.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.jzt.FeatureFlags;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.LoginRequest;
import com.sybelio.jzt.api.LoginResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.RegistStudentInfo;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.manager.LayoutThemeManager;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.DialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityOld extends MyBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, ResponseCallback<LoginResponse> {

    Logger logger = new Logger("LoginActivity");

    private EditText accountEdit;
    private EditText pwdEdit;

    private Button loginButton;
    private TextView noPwdText;
    private TextView forgetPwdText;
    private TextView registerStudentText;
    private TextView forgetPwdLabel;

    ImageButton clearAccountButton;
    ImageButton clearPwdButton;
    private String loginName;
    private String loginPwd;
    private RelativeLayout loginLayout;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();

        // Both clear buttons start hidden; onFocusChange shows one only when its field gains focus
        // while holding text.
        clearAccountButton.setVisibility(View.INVISIBLE);
        clearPwdButton.setVisibility(View.INVISIBLE);

        // Runs after initViews because it may write into accountEdit and pwdEdit, and it may
        // finish the activity.
        handleIntent(getIntent());
        StatisticsLogger.onEvent("Load", "Load_nologin");
        
        // The null savedInstanceState check opens the third-party app only on first creation, not
        // when the activity is recreated from saved state.
        if(getIntent() != null && savedInstanceState == null){
            thirdPackageName = getIntent().getStringExtra("parent_third_package_name");
            thirdDownloadUrl = getIntent().getStringExtra("parent_third_download_url");
            if(!StringUtils.isEmpty(thirdPackageName)){
                UrlUtils.openThirdApp(this, thirdPackageName, thirdDownloadUrl);
            }
        }
    }
    private String thirdPackageName;
    private String thirdDownloadUrl;
    
    public void handleIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Reads the same rawdata parameter that the register_student click builds, so a
                // payload sent with "from":"login" comes back here as the register-login type.
                String data = uri.getQueryParameter("rawdata");
                if (!StringUtils.isEmpty(data)) {
                    RegistStudentInfo info = JsonUtils.getGson().fromJson(data, RegistStudentInfo.class);
                    if (info != null && info.getUser_info() != null) {
                        String from = info.getFrom();
                        int status = info.getStatus_code();
                        String userName = info.getUser_info().getUid();
                        String mobile = info.getUser_info().getMobile();
                        String pwd = info.getUser_info().getPwd();
                        // The payload credentials overwrite the stored ones in both branches
                        // below; the fields were already filled by initViews, so they show the
                        // older values unless the else branch replaces them.
                        PreferenceUtils.putString("shared_preferences_set",
                                "login_name", userName);
                        PreferenceUtils.putString("shared_preferences_set",
                                "login_pwd", pwd);
                        // Status 1 opens the status screen and closes this one; the open type is
                        // register-login only when from equals "login", so from="add" gives
                        // activity_type_register_add_child.
                        if (status == 1) {
                            String type = "activity_type_register_login";
                            if (StringUtils.isSame(from, "login")) {
                                type = "activity_type_register_login";
                            } else {
                                type = "activity_type_register_add_child";
                            }
                            Intent authIntent = new Intent(LoginActivityOld.this, ParentStatusActivity.class);
                            authIntent.putExtra("key_sutdent_id", userName);
                            authIntent.putExtra("key_parent_phone", mobile);
                            authIntent.putExtra("activity_open_type", type);
                            startActivity(authIntent);
                            finish();
                        } else {

                            // The fields are filled only when the uid is non-empty; the password
                            // is copied even if empty.
                            if (!StringUtils.isEmpty(userName)) {
                                accountEdit.setText(userName);
                                pwdEdit.setText(pwd);
                            }
                        }
                    }
                }

            }

        }
    }

    private static int REQUEST_CODE = 901;
    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.login_edit_account);
        accountEdit.setOnFocusChangeListener(this);
        accountEdit.addTextChangedListener(new LoginAccountTextWatcher(this));

        clearAccountButton = (ImageButton) findViewById(R.id.login_edit_account_clear);
        clearAccountButton.setOnClickListener(this);

        pwdEdit = (EditText) findViewById(R.id.login_edit_pwd);

        pwdEdit.setOnFocusChangeListener(this);
        pwdEdit.setOnEditorActionListener(new LoginPwdEditorActionListener(this));
        pwdEdit.addTextChangedListener(new LoginPwdTextWatcher(this));

        clearPwdButton = (ImageButton) findViewById(R.id.login_edit_pwd_clear);
        clearPwdButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.login_btn_login);
        loginButton.setOnClickListener(this);

        noPwdText = (TextView) findViewById(R.id.login_text_no_pwd);
        noPwdText.setOnClickListener(this);

        forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd);
        forgetPwdText.setOnClickListener(this);
        loginName = PreferenceUtils.getString("shared_preferences_set",
                "login_name", "");
        loginPwd = PreferenceUtils.getString("shared_preferences_set",
                "login_pwd", "");
        
        // Prefill needs both a stored name and a stored password; either one empty leaves both
        // fields blank.
        if (!StringUtils.isEmpty(loginName) && !StringUtils.isEmpty(loginPwd)) {
            accountEdit.setText(loginName);
            pwdEdit.setText(loginPwd);
        }

        loginLayout = (RelativeLayout) findViewById(R.id.login_layout_view);
        // The theme manager is attached to the layout only when the feature flag is on.
        if (FeatureFlags.isEnabled()) {
            LayoutThemeManager.getInstance(this).attach(loginLayout);
            LayoutThemeManager.getInstance(this).refresh();
        }
        
        registerStudentText = (TextView) findViewById(R.id.register_student);
        registerStudentText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the login and clear cases, so the final startActivity fires only for the
        // navigation cases.
        Intent intent = null;
        switch (v.getId()) {
        case R.id.login_btn_login: // 登录按钮
            attemptLogin();
            break;
        // 清除密码
        case R.id.login_edit_pwd_clear:
            pwdEdit.setText("");
            clearPwdButton.setVisibility(View.INVISIBLE);
            break;
        // 清除账号
        case R.id.login_edit_account_clear:
            accountEdit.setText("");
            clearAccountButton.setVisibility(View.INVISIBLE);
            break;
        case R.id.register_student:
            try {
                // On a JSONException the click returns without starting anything.
                JSONObject user_argments = new JSONObject();
                user_argments.put("userType", "student_primary");
                user_argments.put("uri", "exampleparent://platform.example/parent_login");
                user_argments.put("from", "login");
                // The JSON text becomes the rawdata query value of the registration URI, which
                // handleIntent later parses.
                String data = "rawdata=" + user_argments.toString();
                Uri uri = Uri.parse("exampleparent://platform.example/regist/student?" + data);
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                StatisticsLogger.onEvent("register", "register_Load");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            break;
        // This case and the one below open the same activity and differ only in the statistics
        // event they log.
        case R.id.login_forget_pwd: // 忘记密码
            // 快速登录及找回密码
            intent = new Intent(this, ParentLoginCodeActivity.class);
            StatisticsLogger.onEvent("login", "pw_forgot_click");
            break;
        case R.id.login_text_no_pwd: // 免密码登录
            StatisticsLogger.onEvent("login", "outpw_login_click");
            intent = new Intent(this, ParentLoginCodeActivity.class);
            break;
        default:
            break;
        }
        if (intent != null) startActivity(intent);
    }

    /**
     * Stores the typed values in loginName and loginPwd, which onSuccess later saves; the name is
     * checked first, so with both fields empty only the name toast shows.
     */
    final void attemptLogin() {
        loginName = accountEdit.getText().toString();
        loginPwd = pwdEdit.getText().toString();
        if (StringUtils.isEmpty(loginName)) {
            ToastUtils.makeText(R.string.login_usrname_empty_text).show();
            return;
        } else if (StringUtils.isEmpty(loginPwd)) {
            ToastUtils.makeText(R.string.login_pwd_empty_text).show();
            return;
        } else {
            // The dialog is shown before the request is sent, and onSuccess and onFailure dismiss
            // it.
            showLoadingDialog();
            LoginRequest loginRequest = new LoginRequest(loginName, loginPwd);
            RequestManager.request(loginRequest, this);
        }
    }

    private void showLoadingDialog() {
        // Each call creates a new dialog and replaces the reference, so only the latest one can be
        // dismissed later.
        loadingDialog = DialogFactory.createLoadingDialog(this,getResources().getString(R.string.login_loading_text));
        loadingDialog.show();
    }

    @Override
    public void onSuccess(LoginResponse response) {
        // The response can arrive after the activity has begun finishing; in that case all UI work
        // is skipped.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null response or info only dismisses the dialog, leaving the user on this screen.
            if(response != null && response.getInfo() != null) {
                MyInfoItem infoItem = response.getInfo();
                String userId = infoItem.getStudent_id();
                boolean needAuth = infoItem.isNeedLoadIdentity();
                StatisticsLogger.onEvent("login", "login_pw_success");
                // In this branch the credentials are saved after the status screen starts, and
                // this activity is not finished.
                if (needAuth) {
                    // 需要加载认证状态
                    Intent parentAuthIntent = new Intent(LoginActivityOld.this, ParentStatusActivity.class);
                    parentAuthIntent.putExtra("key_sutdent_id", userId);
                    parentAuthIntent.putExtra("activity_open_type", "activity_type_login");
                    startActivity(parentAuthIntent);

                    //用户信息保存
                    PreferenceUtils.putString("shared_preferences_set",
                            "login_name", loginName);
                    PreferenceUtils.putString("shared_preferences_set",
                            "login_pwd", loginPwd);
                } else {
                    // Stored login data is cleared only when a different, non-empty name was
                    // stored: stored "a" with login "b" clears, while stored "" or "b" does not.
                    String old_userName = PreferenceUtils.getString("shared_preferences_set",
                            "login_name", "");
                    if(!StringUtils.isEmpty(old_userName) && !loginName.equals(old_userName)){
                        UserInfoManager.getInstance().clearLoginInfo();
                    }
                    if(infoItem != null) {
                        ToastUtils.makeText(getString(R.string.login_successed)).show();
                        // 登录成功后把设置为登录状态
                        LogoutHelper.setSkinConfig(loginName, loginPwd, String.valueOf(infoItem.getUser_id()), infoItem.getSession_key());
                        UserInfoManager.getInstance().saveLoginInfo();
                        saveUserInfo(infoItem);
                        StatisticsLogger.onEvent("login", "login_native_success");
                        UserInfoStore.getInstance(1).save(loginName,response.getData());
                        // 默认跳转到主页面
                        goToMain(infoItem);
                        
                    }
                }
            }
        }
    }

    /**
     * The empty selected id makes saveSelectedChild pick the first student.
     */
    public static void saveUserInfo(MyInfoItem infoItem) {
        saveSelectedChild(infoItem, "");
    }

    /**
     * 切换学生账号时数据保存
     */
    public static void saveSelectedChild(MyInfoItem infoItem, String selectedStudentId) {
        // A null infoItem writes nothing, so the previously stored selection stays.
        if (infoItem != null) {
            /**
             * 设置jpush接口
             */
            UserInfoManager.getInstance().setJpushTags(infoItem.getJpush_tags(), infoItem.getUser_id() + "");
            if(infoItem.isLoginNewcreat()){
                StatisticsLogger.onEvent("login", "login_newcreat");
            }
            
            //当前用户学生id及name
            String studentId = "";
            String studentName = "";
            if (!StringUtils.isEmpty(selectedStudentId)) {
                // With a selected id but a null student list, both values stay empty.
                if (infoItem.getStudents() != null) {
                    boolean found = false;
                    // The loop leaves the last-checked student in studentId; the found flag resets
                    // it when nothing matched. For students 11 and 12, selecting "12" keeps 12,
                    // while "13" ends on 12 and is then reset to "".
                    for (int i = 0; i < infoItem.getStudents().size(); i++) {
                        studentId = ((Student) infoItem.getStudents().get(i)).getStudent_id() + "";
                        // A null real name becomes "" here.
                        studentName = ((Student) infoItem.getStudents().get(i)).getReal_name() != null
                                ? ((Student) infoItem.getStudents().get(i)).getReal_name() : "";
                        if (StringUtils.isSame(selectedStudentId, studentId)) {
                            found = true;
                            break;
                        }
                    }
                    // 未找到所选学生时不保存任何学生
                    if (!found) {
                        studentId = "";
                        studentName = "";
                    }
                }
            } else {
                if (infoItem.getStudents() != null && infoItem.getStudents().size() != 0) {
                    studentId = ((Student) infoItem.getStudents().get(0)).getStudent_id() + "";
                    // Unlike the loop above, the first student's real name is stored as-is, even
                    // if null.
                    studentName = ((Student) infoItem.getStudents().get(0)).getReal_name();
                }
            }
            //保存当前用户学生id  SHARED_PREFERENCES_SELECT_CHILD_USER_ID
            PreferenceUtils.putString("shared_preferences_set",
                    "shared_preferences_select_child_user_id", studentId);
            PreferenceUtils.putString("shared_preferences_set",
                    "shared_preferences_select_child_user_name", studentName);


        }

    }


    @Override
    public void onFailure(int errorCode, String msg) {
        if (!isFinishing()) {
            StatisticsLogger.onEvent("login", "login_pw_failed");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A non-empty server message wins; otherwise the error code picks the string, so code
            // 1001 shows the network-connect message and unknown codes show the generic login
            // failure.
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.makeText(msg).show();
            } else {
                int stringId = R.string.error_login_failed;
                switch (errorCode) {
                case 1001:
                    stringId = R.string.error_network_connect;
                    break;
                case BaseApiResponse.ERROR_PARSE:
                    stringId = R.string.error_data_parse;
                    break;
                case RequestManager.ERROR_NO_NETWORK:
                    stringId = R.string.error_no_network;
                    break;
                default:
                    stringId = R.string.error_login_failed;
                    break;
                }
                ToastUtils.makeText(getString(stringId)).show();
            }
        }

    }

    /**
     * Finishing after the start keeps this screen out of the back stack behind MainActivity.
     */
    private void goToMain(MyInfoItem myInfo) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * A focused field loses its hint and shows its clear button if it has text; on blur the hint
     * returns and the clear button hides.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.login_edit_account:
            if (hasFocus) {
                accountEdit.setHint("");
                String accountText = accountEdit.getText().toString();
                if (accountText != null && accountText.length() > 0) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                }
            } else {
                accountEdit.setHint(getString(R.string.login_edit_accont_hint));
                clearAccountButton.setVisibility(View.INVISIBLE);
            }
            break;

        case R.id.login_edit_pwd:
            if (hasFocus) {
                pwdEdit.setHint("");
                String pwdText = pwdEdit.getText().toString();
                if (pwdText != null && pwdText.length() > 0) {
                    clearPwdButton.setVisibility(View.VISIBLE);
                }
            } else {
                pwdEdit.setHint(getString(R.string.login_pwd_info));
                clearPwdButton.setVisibility(View.INVISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void finish() {
        // Uses the decor view token because no view may have focus at this point; the keyboard is
        // hidden so it does not stay up over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Activity.onTouchEvent only receives touches no view consumed, so tapping empty space
        // hides the keyboard; HIDE_NOT_ALWAYS leaves it up if the user opened it explicitly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
