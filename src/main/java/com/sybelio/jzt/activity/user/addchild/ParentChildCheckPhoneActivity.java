/*
 * Collects a phone number and an SMS code to finish registering a child. The send-code link
 * validates the number, requests a code and, on success, starts a countdown. The countdown
 * disables resending for a fixed wait. The next button passes the registration JSON from the
 * intent, the phone and the code to ChildRegisterHelper. A successful reply with a student_id
 * opens the parent status screen. One Timer drives the countdown for the screen's lifetime and is
 * cancelled in onDestroy.
 */
package com.sybelio.jzt.activity.user.addchild;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SendVerifyCodeRequest;
import com.sybelio.jzt.api.SendVerifyCodeResponse;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.util.PhoneValidator;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentChildCheckPhoneActivity extends MyBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Intent extra holding the registration JSON that submitRegister forwards unchanged to
	 * ChildRegisterHelper.
	 */
	public static final String REGISTER_JSON_KEY = "key_resigter_json";

	/**
	 * Length handed to PhoneValidator when checking the number before a code is sent.
	 */
	private static int PHONE_LENGTH = 11;
	/**
	 * Wait before a new code may be requested; the countdown below shows it one second per tick.
	 */
	private static int CODE_WAIT_SECONDS = 120;

	private EditText phoneEdit;

	private EditText codeEdit;

	private TextView sendCodeText;

	private Button nextButton;

	private String phone;

	private String verifyCode;

	/**
	 * The current countdown task and its counter. Only startCountDown and the task's UI-thread
	 * block touch them.
	 */
	private TimerTask countDownTask;

	private int remainingSeconds;

	/**
	 * One Timer for the whole screen. After the cancel in onDestroy it cannot schedule again,
	 * which is why startCountDown returns early when finishing.
	 */
	private Timer countDownTimer = new Timer();

	private View phoneLine;
	private View codeLine;
	private ImageView phoneIcon;
	private ImageView codeIcon;
	
	private String registerJson="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_activity_child_check);
		
		if(getIntent()!=null){
			// getStringExtra returns null for a missing extra, so registerJson may be null rather
			// than empty when it reaches the helper.
			registerJson = getIntent().getStringExtra(REGISTER_JSON_KEY);
		}
		
		initViews();
		StatisticsLogger.onEvent("m_esPAHUWS", "o_zUZzAfEa", new String[0]);
	}

	private void initViews() {
		CommonHeaderView headView = (CommonHeaderView) findViewById(R.id.parent_add_head_view);
		headView.setButtonsVisibility(0, View.INVISIBLE);
		headView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {

			@Override
			public void onAction(int actionId) {
				switch (actionId) {
				case 0:
					finish();
					break;
				}

			}
		});
		headView.setTitleText("");

		phoneEdit = (EditText) findViewById(R.id.parent_add_edit_phone);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.setOnFocusChangeListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		codeEdit = (EditText) findViewById(R.id.parent_input_message_code);
		codeEdit.setOnFocusChangeListener(this);

		sendCodeText = (TextView) findViewById(R.id.parent_send_message_code);
		sendCodeText.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.parent_btn_next);
		nextButton.setOnClickListener(this);

		phoneIcon = (ImageView) findViewById(R.id.parent_bind_phone_image);
		phoneLine = findViewById(R.id.parent_bind_phone_line);

		codeIcon = (ImageView) findViewById(R.id.parent_bind_phone_code_image);
		codeLine = findViewById(R.id.parent_bind_input_code_line);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle hooks for the Umeng analytics and JPush push libraries.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread and any pending task so no countdown tick touches views after
		// destruction.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent_send_message_code:
			StatisticsLogger.onEvent("m_esPAHUWS", "o_BePqn4Hr", new String[0]);
			sendVerifyCode();

			break;
		case R.id.parent_btn_next:
			StatisticsLogger.onEvent("m_esPAHUWS", "o_UeNOpJFU", new String[0]);
			submitRegister();

			break;
		}
		if (0 != 0) {
			startActivity(null);
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {

		// This local phone shadows the field; the field is set only in submitRegister.
		String phone = phoneEdit.getText().toString();
		if (!PhoneValidator.isValid(phone, PHONE_LENGTH)) {
			ToastUtils.makeText(R.string.login_input_telephone_num_error_text)
					.show();
			return;
		}

		// Moving focus to the code field also triggers onFocusChange and restyles it as active
		// before the answer arrives.
		codeEdit.requestFocus();

		// The try only catches exceptions thrown while send is called, not anything in the
		// callbacks, which run later.
		try {
			RequestManager.send(new SendVerifyCodeRequest(phone), new ResponseCallback() {
				@Override
				public void onSuccess(BaseResponse response) {
					// The countdown starts only for a SendVerifyCodeResponse. On failure a toast
					// shows and the send link stays enabled for another try.
					if (response != null && (response instanceof SendVerifyCodeResponse)) {

						ToastUtils.makeText(
								getString(R.string.login_modify_already_sent))
								.show();
						startCountDown();
					}

				}
				
				@Override
				public void onFailure(int errorCode, String errorMsg) {
					ToastUtils.makeText(ErrorMessages.getErrorMessage(ParentChildCheckPhoneActivity.this, errorCode, errorMsg)).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送验证码倒计时
	 */
	private void startCountDown() {
		// The timer is cancelled at onDestroy; an answer arriving after the screen closed starts nothing.
		if (isFinishing()) {
			return;
		}
		// The link stays disabled until the countdown reaches zero.
		sendCodeText.setEnabled(false);
		// Cancelling the previous task keeps two tasks from decrementing the same counter, which
		// would halve the wait.
		if (countDownTask != null) {
			countDownTask.cancel();
		}
		countDownTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's thread, so all view changes are posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {

						// Trace: the counter starts at 120, and the first tick shows 120 and
						// leaves 119. The 121st tick sees 0, so it re-enables the link, shows the
						// retry text, restores the normal background and cancels the task.
						if (remainingSeconds <= 0) {
							sendCodeText.setEnabled(true);
							sendCodeText.setText("重新获取");
							countDownTask.cancel();
							sendCodeText
									.setBackgroundResource(R.drawable.parent_shape_login_code_bg);
						} else {
							sendCodeText.setText(remainingSeconds + "秒后重发");
							sendCodeText
									.setBackgroundResource(R.drawable.parent_shape_login_code_hui_bg);
						}
						remainingSeconds--;
					}
				});
			}
		};
		// Set before scheduling because the zero delay makes the first tick run at once and read
		// this value.
		remainingSeconds = CODE_WAIT_SECONDS;

		countDownTimer.schedule(countDownTask, 0, 1000);

	}

	private void submitRegister() {
		// Kept in the field because the asynchronous callback below reads phone.
		phone = phoneEdit.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.makeText(R.string.login_user_phone_num_null).show();
			return;
		}

		verifyCode = codeEdit.getText().toString();
		if (StringUtils.isEmpty(verifyCode)) {
			ToastUtils.makeText(R.string.login_security_message_num).show();
			return;
		} else {
			// Runs only after both fields are non-empty. The helper receives the activity, the
			// intent JSON, the phone and the code.
			ChildRegisterHelper.getInstance().register(this, registerJson, phone, verifyCode, new ChildRegisterHelper.RegisterCallback() {
				
				@Override
				public void onResult(boolean isSuccess, String responseString, String responseHeaderString) {
					// A failed call or an empty body ends here silently; no toast is shown.
					if(isSuccess){
						if(!StringUtils.isEmpty(responseString)){
							try {
								JSONObject obj = new JSONObject(responseString);
								// optString returns an empty string when student_id is absent, so
								// the status screen may open with an empty id.
								String student_id = obj.optString("student_id");
								ParentNavigator.openParentStatusActivity(ParentChildCheckPhoneActivity.this,
										student_id, phone,
										"activity_type_h5_add_child", "registchild-c");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			});
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus restyles; the field that loses focus is reset by the one that gains
		// it.
		switch (v.getId()) {
			case R.id.parent_add_edit_phone:
				if (hasFocus) {
					setInputFocusStyle(true);
				}
				break;
			case R.id.parent_input_message_code:
				if (hasFocus) {
					setInputFocusStyle(false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * true marks the phone field active and false the code field. The active field's icon is
	 * activated and its underline turns green, while the other uses the hint color.
	 */
	public void setInputFocusStyle(boolean phone){
		//手机号码
		if(phone){
			phoneIcon.setActivated(true);
			codeIcon.setActivated(false);
			phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
			codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
		}
		//验证码
		else {
			phoneIcon.setActivated(false);
			codeIcon.setActivated(true);
			phoneLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
			codeLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard through the decor view's token so it does not remain after the screen
		// closes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no view consumed, so tapping empty space hides the keyboard unless
		// the user forced it open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
