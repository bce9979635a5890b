/*
 * Runs a phone-number and SMS-code login screen: the user enters a number, asks for a code, then
 * submits both. sendVerifyCode checks the number and sends a SendCodeRequest; a success reply
 * starts a Timer countdown on the code button. doLogin sends a LoginRequest with this activity as
 * the callback, so onSuccess or onFailure closes the loading dialog and, on success, routes on the
 * reply's next-step type. Click handlers, timer ticks and network callbacks share the fields
 * loginName, countDownSeconds and loadingDialog, and initViews must run before any listener fires.
 * onCreate also starts the update service, a server notice check and an optional third-party
 * launch.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.FeatureFlags;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.LoginRequest;
import com.sybelio.jzt.api.LoginResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SendCodeRequest;
import com.sybelio.jzt.api.SendCodeResponse;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.bean.VerifyMessageResult;
import com.sybelio.jzt.database.ApiCacheStore;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.manager.LayoutThemeManager;
import com.sybelio.jzt.manager.ServerNoticeManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.remind.RemindManager;
import com.sybelio.jzt.util.PhoneValidator;
import com.sybelio.jzt.util.ThirdPartyLauncher;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.SoftKeyBoardSatusView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.anim.ParentGifAnimationView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.log.Logger;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ParentLoginCodeActivity extends MyBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, ResponseCallback {
    public static final String SOURCE_APP = "app";
    /**
     * Intent extra keys read in onCreate: whether the screen was opened from a hint, the hint
     * text, the function detail sent with the opening analytics event, and the login source passed
     * into LoginRequest.
     */
    public static final String HINT_USER_LOGIN_KEY = "hint_user_login";
    public static final String HINT_USER_LOGIN_INFO_KEY = "hint_user_login_info";
    public static final String LOGIN_FORM_FUNC_DETAIL_KEY = "key_login_form_func_detail";
    public static final String LOGIN_SOURCE_KEY = "key_login_source";

    /**
     * 账号输入框
     */
    private EditText phoneEdit;
    
    /**
     * 验证码输入框
     */
    private EditText codeEdit;
    
    /**
     * 获取验证码按钮
     */
    private TextView sendCodeButton;
    /**
     * First filled from the saved login_name preference in initViews, then overwritten by doLogin
     * before each login; onSuccess compares this value with the saved name and stores it, so it
     * must hold the number the request was sent with.
     */
    private String loginName;
    private String verifyCode;

    /**
     * 登录按钮
     */
    private Button loginButton;
    /**
     * A new dialog is created by each showLoadingDialog call; onSuccess and onFailure dismiss only
     * the one this field points to.
     */
    private Dialog loadingDialog;
    
    /**
     * 跳过按钮
     */
    private TextView newUserSkipButton;
    private TextView helpButton;
    Logger logger = new Logger("LoginActivity");
    private RelativeLayout rootLayout;
    
    /**
     * 第三方包名
     */
    private String thirdPackageName;
    /**
     * Read together with thirdPackageName only on a fresh start and handed to ThirdPartyLauncher.
     */
    private String thirdDownloadUrl;
    /**
     * One timer thread shared by every countdown; startCountDown cancels the previous task rather
     * than the timer, and onDestroy cancels the whole timer so no tick reaches destroyed views.
     */
    private Timer countDownTimer = new Timer();
    private TimerTask countDownTask;
    
    /**
     * Length passed to PhoneValidator.isValid when a number is checked before a code is sent.
     */
    private static int PHONE_LENGTH = 11;
    /**
     * Countdown start value. The schedule fires at once showing 120, then 119 and so on down to 1
     * at second 119; the tick at second 120 finds 0 and re-enables the button.
     */
    private static int CODE_WAIT_SECONDS = 120;
    /**
     * Reset to CODE_WAIT_SECONDS when a countdown starts and decremented once per tick inside
     * runOnUiThread.
     */
    private int countDownSeconds;

    /**
     * 是否从hint文档进入登录
     */
    private boolean fromHint = false;
    /**
     * Replaced by the intent extra in onCreate; initViews shows it in place of the normal title
     * when fromHint is set and the text is non-empty.
     */
    private String hintInfo = "";

    private String funcDetail = "";
    private String loginSource = "";
    private TextView titleHintView;
    private TextView titleView;

    /**
     * When true, doLogin logs an extra analytics event and passes true into LoginRequest; the
     * field is public, so code outside this class can change it.
     */
    public boolean trackEnabled = true;

    private ImageView phoneImage;

    private ImageView codeImage;

    private View phoneLine;

    private View codeLine;

    private ImageView phoneClearView;

    private RelativeLayout serverInfoLayout;

    public TextView serverInfoText;

    private CustomDialog updateDialog;

    /**
     * Receives the keyboard offset from onKeyboardShown as the message's what value and scrolls to
     * it, so the scroll runs from the main looper instead of inside the keyboard callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                scrollToY(msg.what);
            }
            super.handleMessage(msg);
        }
    };

    private ScrollView scrollView;

    private SoftKeyBoardSatusView keyboardView;

    /**
     * Reads the intent extras before initViews, because initViews uses fromHint and hintInfo to
     * choose the title and header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_new);
        if (null != getIntent()) {
            fromHint = getIntent().getBooleanExtra(HINT_USER_LOGIN_KEY, false);
            hintInfo = getIntent().getStringExtra(HINT_USER_LOGIN_INFO_KEY);
            funcDetail = getIntent().getStringExtra(LOGIN_FORM_FUNC_DETAIL_KEY);
            loginSource = getIntent().getStringExtra(LOGIN_SOURCE_KEY);
        }
        // A missing or empty function detail becomes "open" and an empty source becomes "0", so
        // the analytics event and LoginRequest always get a value.
        if (StringUtils.isEmpty(funcDetail)) {
            funcDetail = "open";
        }
        if (StringUtils.isEmpty(loginSource)) {
            loginSource = "0";
        }

        initViews();
        // initViews may have filled phoneEdit from preferences, which makes the text watcher show
        // the clear icon; it is hidden here until the field gains focus.
        phoneClearView.setVisibility(View.INVISIBLE);
        StatisticsLogger.onEvent("m_7Ku7HISV", "o_qjW9z9QR", new String[] { funcDetail });
        // The third-party launch runs only when savedInstanceState is null, so an activity
        // recreated after a rotation or process restore does not launch it again.
        if (null != getIntent() && savedInstanceState == null) {
            thirdPackageName = getIntent().getStringExtra("parent_third_package_name");
            thirdDownloadUrl = getIntent().getStringExtra("parent_third_download_url");
            if (!StringUtils.isEmpty(thirdPackageName)) {
                ThirdPartyLauncher.launch(this, thirdPackageName, thirdDownloadUrl);
            }
        }
        startUpdateService();
        showServerNotice();
    }
    
    /**
     * Marks the app as logged in for the update layout config and starts UpdateVersionService,
     * restricted to this package, with two fixed extras. Any exception is printed and ignored so
     * the login screen still opens.
     */
    private void startUpdateService() {
        try {
            AppBaseLayoutConfig.setAppIsLogin(true);
            Intent appUpdateIntent = new Intent(this, UpdateVersionService.class);
            appUpdateIntent.setPackage(getPackageName());
            appUpdateIntent.putExtra("open_servie_type", 2);
            appUpdateIntent.putExtra("open_servie_log_time", 2);
            startService(appUpdateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up and wires every view. Order matters: the phone underline update needs phoneImage
     * and phoneLine, and the final button-state call needs codeEdit and loginButton, all of which
     * are assigned earlier in this method.
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.login_edit_phone);
        // A phone input type brings up the numeric phone keypad.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        
        titleHintView = (TextView) findViewById(R.id.parent_login_title_hint);
        titleView = (TextView) findViewById(R.id.parent_login_title);

        phoneClearView = (ImageView) findViewById(R.id.parent_login_edit_account_clear);
        phoneClearView.setOnClickListener(this);
        
        phoneEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text, including when the text is
                // set from code, such as the saved login name below.
                try {
                    if (s.length() == 0) {
                        phoneClearView.setVisibility(View.INVISIBLE);
                    } else {
                        phoneClearView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        codeEdit = (EditText) findViewById(R.id.login_input_message_code);
        codeEdit.setOnFocusChangeListener(this);
    	codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit, so the login button is enabled exactly when the code
                // field is non-empty.
                updateLoginButtonState();
            }
        });
        
        sendCodeButton = (TextView) findViewById(R.id.login_send_message_code);
        sendCodeButton.setOnClickListener(this);

        phoneImage = (ImageView) findViewById(R.id.parent_login_phone_image);
        codeImage = (ImageView) findViewById(R.id.parent_login_code_image);
        phoneLine = findViewById(R.id.parent_login_phone_line);
        codeLine = findViewById(R.id.parent_login_code_line);
        serverInfoText = (TextView) findViewById(R.id.login_server_info);

        // Both footer links open relative web paths through ParentNavigator and log the same
        // analytics event.
        findViewById(R.id.login_server_user_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ParentNavigator.openWebViewByUrl(ParentLoginCodeActivity.this, "view/mobile/parent/user_agreement");
                StatisticsLogger.onEvent("m_i6wnEBKO", "o_yo5URhth", new String[] { "login" });
            }
        });

        findViewById(R.id.login_server_add_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsLogger.onEvent("m_i6wnEBKO", "o_yo5URhth", new String[] { "login" });
                ParentNavigator.openWebViewByUrl(ParentLoginCodeActivity.this, "view/mobile/parent/close_off");
            }
        });

        loginButton = (Button) findViewById(R.id.login_btn_login);
        loginButton.setOnClickListener(this);

        // Pre-fills the number of the last login that returned info, which onSuccess saves under
        // this same preference key.
        loginName = PreferenceUtils.getString("shared_preferences_set", "login_name", "");
        if (!StringUtils.isEmpty(loginName)) {
            phoneEdit.setText(loginName);
        }

        rootLayout = (RelativeLayout) findViewById(R.id.login_layout_view);
        if (FeatureFlags.isEnabled()) {
            LayoutThemeManager.getInstance(this).attach(rootLayout);
            LayoutThemeManager.getInstance(this).refresh();
        }
        
        helpButton = (TextView) findViewById(R.id.parent_login_help_btn);
        helpButton.setOnClickListener(this);

        newUserSkipButton = (TextView) findViewById(R.id.login_new_user_skip);
        newUserSkipButton.setOnClickListener(this);

        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.login_header_layout_view);
        headerView.setHeaderBackground(R.color.transparent);
        headerView.setTitle("");
        headerView.setItemsVisibility(4, 4);
        headerView.setMenuVisibility(4);
        headerView.setLeftImage(R.drawable.parent_login_back_image);
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderActionListener() {

            @Override
            public void onAction(int actionType) {
                // Only action type 0 closes the screen; other header actions are ignored.
                if (actionType == 0) {
                    finish();
                }
            }
        });

        // When the screen was opened from a hint, the header items change and the skip button is
        // hidden, which removes the path that clears login info and opens the main screen. The
        // hint text replaces the title if one was given; otherwise the plain title stays.
        if (fromHint) {
            headerView.setItemsVisibility(0, 4);
            titleView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(hintInfo)) {
                titleHintView.setText(hintInfo);
                titleHintView.setVisibility(View.VISIBLE);
            } else {
                titleHintView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
            newUserSkipButton.setVisibility(View.INVISIBLE);
        }

        serverInfoLayout = (RelativeLayout) findViewById(R.id.parent_login_server_info_layout);

        // Turns the phone underline green when a pre-filled number is present.
        updatePhoneLineState();

        scrollView = (ScrollView) findViewById(R.id.parent_login_scrollview);
        keyboardView = (SoftKeyBoardSatusView)findViewById(R.id.parent_login_soft_view);

        // The keyboard-shown offset goes through the handler, which scrolls the form and hides the
        // server info footer. Hiding the keyboard brings the footer back but leaves the scroll
        // position as it is.
        keyboardView.setKeyboardListener(new SoftKeyBoardSatusView.KeyboardStateListener() {

            @Override
            public void onKeyboardHidden(int change) {
                serverInfoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int offset) {
                handler.sendEmptyMessage(offset);
            }

            @Override
            public void onLayoutChanged(int l, int t, int oldl, int oldt) {

            }
        });
        // The login button starts disabled unless the code field already holds text.
        updateLoginButtonState();
        startSunAnimation();
    }

    /**
     * Posts the smooth scroll to the scroll view's queue rather than scrolling inside the keyboard
     * callback. The server info footer is hidden right away, outside the try block.
     */
    public void scrollToY(final int offset) {
        try {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, offset);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverInfoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the frame array with 40 as the second setFrames argument and plays it with 250; any
     * failure only prints the stack trace, so the screen still opens without the animation.
     */
    private void startSunAnimation() {
        try {
            ParentGifAnimationView sunView = (ParentGifAnimationView) findViewById(R.id.parent_login_sun_anim);
            sunView.setFrames(R.array.parent_login_animation_image, 40);
            sunView.play(250);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the code field; an empty phone number is caught later in doLogin with a toast.
     */
    public void updateLoginButtonState() {
        if (StringUtils.isEmpty(codeEdit.getText().toString())) {
        	loginButton.setClickable(false);
        	loginButton.setEnabled(false);
        } else {
        	loginButton.setEnabled(true);
        	loginButton.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * Cancels the shared timer and so stops any countdown task; a cancelled Timer accepts no
     * further tasks.
     */
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
    
    /**
     * Dispatches on the view id for the five views that register this activity as their click
     * listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.parent_login_edit_account_clear:
        	phoneEdit.setText("");
        	phoneClearView.setVisibility(View.INVISIBLE);
        	break;
        case R.id.login_send_message_code:
            StatisticsLogger.onEvent("m_7Ku7HISV", "o_9nBEpUxy");
            sendVerifyCode();
            break;
        case R.id.login_btn_login:
            StatisticsLogger.logEvent("m_7Ku7HISV", "o_UpOOpvXF");
            doLogin();
        	break;  
        case R.id.login_new_user_skip: // 跳过
            StatisticsLogger.onEvent("m_7Ku7HISV", "o_T5A7W63Q");
            // Clears any stored login info before opening the main screen, so the user goes on
            // without being logged in.
            UserInfoManager.getInstance().clearLoginInfo();
            ParentNavigator.navigateToMain(this);
            finish();
            break;
        case R.id.parent_login_help_btn: // 需要帮助
            showHelpDialog();
            break;
        default:
            break;
        }
        if (null != intent) {
            startActivity(intent);
            intent = null;
        }
    }
    
    /**
     * Checks the number locally before any request is made. On a valid number, focus moves to the
     * code field and the request is sent. The countdown starts only when the reply's verify result
     * is "success"; a reply of another type, or one with no result, is dropped without a message,
     * and a failure shows a mapped error toast.
     */
    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString();
        
        if (!PhoneValidator.isValid(phone, PHONE_LENGTH)) {
            ToastUtils.makeText(R.string.login_input_telephone_num_error_text).show();
    	} else {
    		// Focus moves before the reply arrives, so the user can start typing while the SMS is
    		// on its way.
    		codeEdit.requestFocus();
            try {
                SendCodeRequest sendCodeRequest = new SendCodeRequest(phone);
    
                RequestManager.send(sendCodeRequest, new ResponseCallback() {
    
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (null == response || !(response instanceof SendCodeResponse)) {
                            return;
                        }
                        SendCodeResponse sendCodeResponse = (SendCodeResponse) response;
                        VerifyMessageResult verifyMessage = sendCodeResponse.getVerifyResult();
                        if (null != verifyMessage) {
                            String result = verifyMessage.getResult();
                            // Lower-casing makes the match case-insensitive, so "SUCCESS" and
                            // "Success" both start the countdown.
                            if (!StringUtils.isEmpty(result) && result.toLowerCase().equals("success")) {
                                ToastUtils.makeText(getString(R.string.login_modify_already_sent)).show();
                                startCountDown();
                            }
                        }
                    }
    
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtils.makeText(ErrorMessages.getErrorMessage(ParentLoginCodeActivity.this, errorCode, errorMsg)).show();
                    }
    
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
	}
    
    private void startCountDown() {
        // The timer is cancelled at onDestroy; an answer arriving after the screen closed starts nothing.
        if (isFinishing()) {
            return;
        }
    	// The button is disabled right away. Any earlier task is cancelled so that two countdowns
    	// never tick on the same button.
    	sendCodeButton.setEnabled(false);
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Worked through from 120: the first tick shows "120秒后重发" (seconds until
                        // resend) and decrements the counter. The tick that finds 0 restores the
                        // "重新获取" (get again) label and the normal background, then cancels itself.
                        // The decrement after it still runs once more.
                        if (countDownSeconds <= 0) {
                        	sendCodeButton.setEnabled(true);
                        	sendCodeButton.setText("重新获取");
                        	 countDownTask.cancel();
                        	 sendCodeButton.setBackgroundResource(R.drawable.parent_shape_login_code_bg);
                        } else {
                        	sendCodeButton.setText(countDownSeconds + "秒后重发");
                        	sendCodeButton.setBackgroundResource(R.drawable.parent_shape_login_code_hui_bg);
                        }
                        
                        countDownSeconds--;
                    }
                });
            }
        };
        
        // The counter is reset after the task is built but before it is scheduled, so the first
        // tick, which has zero delay, already sees 120.
        countDownSeconds = CODE_WAIT_SECONDS;
        countDownTimer.schedule(countDownTask, 0, 1000);
    }

	/**
	 * Reads both fields and stops with a toast on an empty phone number or code. Otherwise it
	 * shows the loading dialog and sends a LoginRequest with this activity as the callback. Here
	 * the number is checked only for being empty, not with PhoneValidator.
	 */
	private void doLogin() {
        loginName = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(loginName)) { // 用户名号为空
            ToastUtils.makeText(R.string.login_user_phone_num_null).show();
            return;
        }
    	
        verifyCode = codeEdit.getText().toString();
        
        if (StringUtils.isEmpty(verifyCode)) { // 验证码为空
            ToastUtils.makeText(R.string.login_security_message_num).show();
            return;
        }
        showLoadingDialog();
        if (trackEnabled) {
            StatisticsLogger.onEvent("m_i6wnEBKO", "o_jxfMUxxm",
                    new String[] { "login" });
        }
        
        LoginRequest loginRequest = new LoginRequest(loginName, verifyCode, loginSource, trackEnabled);
        
        RequestManager.send(loginRequest, this);
    }

    private void showLoadingDialog() {
        loadingDialog = DialogFactory.createLoadingDialog(this, getResources().getString(R.string.login_loading_text));
        loadingDialog.show();
    }

    /**
     * Replies that arrive while the activity is finishing are ignored. Otherwise the loading
     * dialog is dismissed and, when the reply carries info, the step type decides where the user
     * goes next.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (isFinishing()) {
            return;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (response != null) {
            LoginResponse loginResponse = (LoginResponse) response;
            MyInfoItem loginInfo = loginResponse.getInfo();
            if (loginInfo != null) {
                String studentId = loginInfo.getStudent_id();
                int loginType = loginInfo.getRegister_next_step_type();
                String lastLoginName = PreferenceUtils.getString("shared_preferences_set", "login_name", "");
                // Example: saved name A and a login as B clears all cached API data, so A's cached
                // responses are not shown to B. A first login, with an empty saved name, clears
                // nothing.
                if (!StringUtils.isEmpty(lastLoginName) && !loginName.equals(lastLoginName)) {
                    ApiCacheStore.clearAll();
                }
                
                // Saved for every reply that carries info, whatever step type follows, so the next
                // launch pre-fills this number.
                PreferenceUtils.putString("shared_preferences_set", "login_name", loginName);
                // Type 0 is a complete login. Old login info is cleared before the new user info
                // and child selection are saved, the response data is stored under the number, and
                // UserInfoManager.saveLoginInfo runs last. From a hint it posts an event and
                // closes; otherwise it opens the main screen.
                if (loginType == 0) {
                    ToastUtils.makeText(getString(R.string.login_successed)).show();
                    UserInfoManager.getInstance().clearLoginInfo();
                    UserInfoManager.getInstance().saveUserInfo(loginInfo);
                    ParentLoginCodeActivity.saveLoginInfo(loginInfo);
                    UserInfoStore.getInstance(1).save(loginName, loginResponse.getData());
                    UserInfoManager.getInstance().saveLoginInfo();
                    if (fromHint) {
                        EventBus.post(new EventBus.Event(5017));
                        finish();
                    } else {
                        ParentNavigator.navigateToMain(this);
                    }
                    // Refreshes reminders for the new account after either branch above.
                    new RemindManager(this).refresh();
                } else if (loginType == 2) {
                    LogoutHelper.setSkinConfig(loginName, "", "" + loginInfo.getUser_id(), loginInfo.getSession_key());
                    Intent intent = new Intent(this, ParentRegisterAddChildActivity.class);
                    intent.putExtra("key_studentId", studentId);
                    intent.putExtra("key_phone", loginName);
                    intent.putExtra("hint_user_login", fromHint);
                    startActivity(intent);
                } else if (loginType == 1) {
                    LogoutHelper.setSkinConfig(loginName, "", "" + loginInfo.getUser_id(), loginInfo.getSession_key());
                    ParentNavigator.openParentStatusActivity(this, studentId, "", "activity_type_login", "login");
                } else if (loginType == 4) {
                    if (null != loginInfo) {
                        UserInfoManager.getInstance().clearLoginInfo();
                        UserInfoManager.getInstance().saveUserInfo(loginInfo);
                        ParentLoginCodeActivity.saveLoginInfo(loginInfo);
                        UserInfoStore.getInstance(1).save(loginName, loginResponse.getData());
                        ParentNavigator.navigateToMainFragment(this, UserFragment.class);
                        UserInfoManager.getInstance().saveLoginInfo();
                        finish();
                    }
                }
            } else {
                // A reply without info is treated as a failure and shows a "登陆失败" (login failed)
                // toast.
                ToastUtils.makeText("登陆失败").show();
            }
        }
    }

    /**
     * Delegates with an empty child id, which makes saveChildInfo pick the first child.
     */
    public static void saveLoginInfo(MyInfoItem loginInfo) {
        ParentLoginCodeActivity.saveChildInfo(loginInfo, "");
    }

    /**
     * Sets the push tags for the user and logs a new-account event when the info is flagged, then
     * writes the selected child's id and name to preferences. A non-empty childId is searched for
     * among the students; an empty one takes the first student. Example with students 7 and 9:
     * childId "9" stores 9, "5" stores empty strings, and "" stores 7. Null info writes nothing.
     */
    public static void saveChildInfo(MyInfoItem loginInfo, String childId) {
        StatisticsLogger.logEvent("m_mJOVpgSN", "o_F7pU40VX");
        if (null != loginInfo) {
            UserInfoManager.getInstance().setJpushTags(loginInfo.getJpush_tags(), "" + loginInfo.getUser_id());
            if (loginInfo.isLoginNewcreat()) {
                StatisticsLogger.logEvent("login", "login_newcreat");
            }
            String studentId = "";
            String studentName = "";
            if (!StringUtils.isEmpty(childId)) {
                if (loginInfo.getStudents() != null) {
                    boolean found = false;
                    for (int index = 0; index < loginInfo.getStudents().size(); index++) {
                        // Each student is copied into studentId and studentName before the
                        // comparison, so without the reset below a failed search would leave the
                        // last student selected.
                        studentId = "" + loginInfo.getStudents().get(index).getStudent_id();
                        studentName = ("" + loginInfo.getStudents().get(index).getReal_name());
                        if (StringUtils.isEqual(childId, studentId)) {
                            found = true;
                            break;
                        }
                    }
                    // 没有匹配的孩子时不保存任何孩子
                    if (!found) {
                        studentId = "";
                        studentName = "";
                    }
                }
            } else if (loginInfo.getStudents() != null && loginInfo.getStudents().size() != 0) {
                Student student = loginInfo.getStudents().get(0);
                studentId = "" + student.getStudent_id();
                studentName = student.getReal_name();
            }
            PreferenceUtils.putString("shared_preferences_set", "shared_preferences_select_child_user_id", studentId);
            PreferenceUtils.putString("shared_preferences_set", "shared_preferences_select_child_user_name", studentName);
        }
    }

    /**
     * Ignored once the activity is finishing; otherwise logs a failed login, dismisses the loading
     * dialog and shows the mapped error. This callback serves only the login request; the code
     * request has its own anonymous callback.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        StatisticsLogger.logEvent("login", "login_pw_failed");
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.makeText(ErrorMessages.getErrorMessage(this, errorCode, errorMsg)).show();
    }
    
    /**
     * Highlights the underline of the focused field. When the phone field loses focus its line
     * stays green only if text remains, and its clear icon is hidden in every case. The code line
     * stays green after losing focus only if a code was entered.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.login_edit_phone:
            if (hasFocus) {
                setPhoneLineActive(true);
                String account = phoneEdit.getText().toString();
                if (account != null && account.length() > 0) {
                	phoneClearView.setVisibility(View.VISIBLE);
                }
            } else {
                updatePhoneLineState();
            	phoneClearView.setVisibility(View.INVISIBLE);
            }
            break;
        case R.id.login_input_message_code:
            if (hasFocus) {
                setCodeLineActive(true);
            } else {
                if (!StringUtils.isEmpty(codeEdit.getText().toString())) {
                    setCodeLineActive(true);
                } else {
                    setCodeLineActive(false);
                }
            }
            break;
        default:
            break;
        }    
    }
    
    public void updatePhoneLineState() {
        if (!StringUtils.isEmpty(phoneEdit.getText().toString())) {
            setPhoneLineActive(true);
        } else {
            setPhoneLineActive(false);
        }
    }

    /**
     * Changes the icon's activated state and the underline colour together, green when active and
     * the hint colour when not; setCodeLineActive does the same for the code row.
     */
    public void setPhoneLineActive(boolean active) {
        if (active) {
            phoneImage.setActivated(true);
            phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
        } else {
            phoneImage.setActivated(false);
            phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
        }
    }

    public void setCodeLineActive(boolean active) {
        if (active) {
            codeImage.setActivated(true);
            codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
        } else {
            codeImage.setActivated(false);
            codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
        }
    }

    /**
     * Hides the soft keyboard before the activity finishes, so it does not stay up over the next
     * screen. Every finish call in this class, including the header back action, goes through this
     * method.
     */
    @Override
    public void finish() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * A touch that reaches the activity, meaning no child view consumed it, hides the keyboard on
     * ACTION_DOWN; the event still goes on to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds a new dialog on each call. Back presses and outside taps are disabled, so the close
     * view in the inflated layout is the only way to dismiss it.
     */
    private void showHelpDialog() {
        final Dialog helpDialog = new Dialog(this, R.style.define_dialog_style);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.parent_login_help_dialog, null);
        View closeView = dialogView.findViewById(R.id.parent_login_help_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });
        helpDialog.setCancelable(false);
        helpDialog.setCanceledOnTouchOutside(false);
        helpDialog.setContentView(dialogView);
        helpDialog.show();
    }

    /**
     * Asks ServerNoticeManager for a notice and builds the dialog inside runOnUiThread, because
     * the result may arrive on another thread. When isUpdate is true, the server message replaces
     * the default text if there is one. "查看详情" (view details) opens the url with a VIEW intent,
     * and "稍后重试" (try again later) only dismisses the dialog.
     */
    private void showServerNotice() {
        ServerNoticeManager.getInstance().check(new ServerNoticeManager.ServerNoticeListener() {

            @Override
            public void onResult(final boolean isUpdate, final String message, final String url) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isUpdate) {
                            String content = getString(R.string.parent_server_code_999_info);
                            if (!StringUtils.isEmpty(message)) {
                                content = message;
                            }
                            updateDialog = DialogFactory.createDialog(ParentLoginCodeActivity.this, "", content,
                                    new DialogCallbacks.ConfirmListener() {
                                        @Override
                                        public void onClick() {
                                            updateDialog.dismiss();
                                            try {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.setData(Uri.parse(url));
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new DialogCallbacks.ConfirmListener() {
                                        @Override
                                        public void onClick() {
                                            updateDialog.dismiss();
                                        }
                                    }, true, "查看详情", "稍后重试");
                            // A non-empty url selects the two-button layout; an empty one selects
                            // the single-button layout, which leaves no way to reach the url.
                            if (!StringUtils.isEmpty(url)) {
                                updateDialog.setLayout(R.layout.update_alert_dialog);
                            } else {
                                updateDialog.setLayout(R.layout.update_single_dialog);
                            }
                            if (!updateDialog.isShowing()) {
                                updateDialog.show();
                            }
                        }
                    }
                });
            }
        });
    }
}
