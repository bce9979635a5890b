/*
 * Lets a parent link a child by typing the child's student account and password, or register a new
 * child account for the parent's phone. The bind button and the keyboard GO action both call
 * submitBind. Its request reports back to this activity's own onSuccess and onFailure, which may
 * open the parent status screen. The register link calls registerChild instead. That uses its own
 * callback, saves the returned login and restarts the app at MainActivity. Focus changes on the
 * two fields switch which icon and underline look active. The soft keyboard is hidden on finish
 * and when the user taps an empty area.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ChildAccountRequest;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.LoginResponse;
import com.sybelio.jzt.api.ParentRegisterRequest;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

public class ParentRegisterAddChildActivity extends MyBaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, ResponseCallback {

	/**
	 * Names of the intent extras read in onCreate, so a caller must put the student id, phone and
	 * hint flag under these exact keys.
	 */
	public static final String STUDENT_ID_KEY = "key_studentId";
	public static final String PHONE_KEY = "key_phone";
	public static final String HINT_USER_LOGIN_KEY = "hint_user_login";

	private CommonHeaderView headerView;

	private EditText accountEdit;

	private EditText pwdEdit;

	private Button bindButton;

	private TextView registerUserText;

	private Dialog loadingDialog;

	private ImageView accountClearImage;

	private View accountLine;
	private View pwdLine;
	private ImageView accountIcon;
	private ImageView pwdIcon;

	/**
	 * These defaults hold only when there is no intent; getStringExtra returns null for a missing
	 * extra and replaces the empty string. phone is what registerChild later sends.
	 */
	private String studentId = "";
	private String phone = "";
	private boolean hintUserLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_activity_register_add_child);
		if (getIntent() != null) {
			studentId = getIntent().getStringExtra(STUDENT_ID_KEY);
			phone = getIntent().getStringExtra(PHONE_KEY);
			hintUserLogin = getIntent().getBooleanExtra(HINT_USER_LOGIN_KEY, false);
		}

		StatisticsLogger.logPage("m_7Ku7HISV", "o_3F9FfQ1L");
		initViews();

	}

	/**
	 * Looks up every view and attaches the listeners. Clicks and focus changes go to this
	 * activity. The header action, editor action and text watcher use anonymous listeners.
	 */
	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.add_child_title);
		headerView.setButtonsVisibility(0, 4);
		headerView.setTitleText("");
		headerView.setBackgroundColorRes(R.color.transparent);
		headerView.setDividerVisibility(View.INVISIBLE);
		headerView.setLeftImage(R.drawable.parent_login_back_white_image);
		headerView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {

			@Override
			public void onAction(int actionId) {
				switch (actionId) {
				// Header action id 0 closes the screen; any other id is ignored.
				case 0:
					finish();
					break;
				}
			}
		});
		accountEdit = (EditText) findViewById(R.id.parent_bind_account);
		accountEdit.setOnFocusChangeListener(this);

		accountClearImage = (ImageView) findViewById(R.id.parent_add_child_account_clear);
		accountClearImage.setOnClickListener(this);
		accountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_GO submits, but returning true for every action consumes all of
				// them, so the keyboard's default handling never runs for this field.
				switch (actionId) {
					case EditorInfo.IME_ACTION_GO:
						submitBind();
						break;
					default:
						break;
				}
				return true;
			}
		});

		accountEdit.addTextChangedListener(new TextWatcher() {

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
				// The clear icon is visible exactly when the field holds text. INVISIBLE rather
				// than GONE keeps its space, so the layout does not shift while typing.
				if (s.length() == 0) {
					accountClearImage.setVisibility(View.INVISIBLE);
				} else {
					accountClearImage.setVisibility(View.VISIBLE);
				}
			}
		});

		pwdEdit = (EditText) findViewById(R.id.parent_bind_edit_pwd);
		pwdEdit.setOnFocusChangeListener(this);

		accountIcon = (ImageView) findViewById(R.id.parent_bind_account_image);
		accountLine = findViewById(R.id.parent_bind_account_line);

		pwdIcon = (ImageView) findViewById(R.id.parent_bind_pwd_image);
		pwdLine = findViewById(R.id.parent_bind_edit_pwd_line);

		bindButton = (Button) findViewById(R.id.parent_bind_child_btn);

		bindButton.setOnClickListener(this);

		registerUserText = (TextView) findViewById(R.id.login_regist_c_user);
		registerUserText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;
		case R.id.parent_add_child_account_clear:
			// Setting empty text also fires afterTextChanged, which hides the icon too, so both
			// paths agree.
			accountEdit.setText("");
			accountClearImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.parent_bind_child_btn:
			StatisticsLogger.onEvent("m_7Ku7HISV", "o_PzzJEjNj");
			submitBind();
			break;
		case R.id.login_regist_c_user:
			StatisticsLogger.onEvent("m_7Ku7HISV", "o_orNuxBso");
			registerChild();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Registers a child for the stored phone while a loading dialog blocks input. Success needs a
	 * non-null response with login info; otherwise the dialog closes and nothing else happens.
	 */
	private void registerChild()
	{
		showLoading();
		RequestManager.send(new ParentRegisterRequest(phone), new ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissLoading();
				if(response!=null)
				{
					// Assumes the register request always answers with a LoginResponse.
					LoginResponse loginResponse = (LoginResponse)response;
					MyInfoItem item = loginResponse.getInfo();
					if(item != null)
					{
						// The old login is cleared before the new item and data are stored, so the
						// later steps and MainActivity work with the new account.
						UserInfoManager.getInstance().clearLoginInfo();
						UserInfoManager.getInstance().saveUserInfo(item);
						ParentLoginCodeActivity.saveLoginInfo(item);
						UserInfoStore.getInstance(1).save(phone, loginResponse.getData());
						Intent intent = new Intent(ParentRegisterAddChildActivity.this, MainActivity.class);
						// NEW_TASK together with CLEAR_TASK removes every existing activity in the
						// task, so Back from MainActivity cannot return to this screen.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				dismissLoading();
				ToastUtils.makeText(ErrorMessages.getErrorMessage(ParentRegisterAddChildActivity.this, errorCode, errorMsg)).show();
			}
		});
	}

	/**
	 * Reads both fields and stops at the first empty one with a toast, account first. No loading
	 * dialog is shown, and the answer arrives in this activity's onSuccess or onFailure.
	 */
	private void submitBind() {
		String account = accountEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if (StringUtils.isEmpty(account)) {
			ToastUtils.makeText("学生账号不能为空").show();
			return;
		}
		if (StringUtils.isEmpty(pwd)) {
			ToastUtils.makeText("密码不能为空").show();
			return;
		}
		RequestManager.send(new ChildAccountRequest(account, pwd), this);
	}


	@Override
	public void onSuccess(BaseResponse response) {
		// An answer that arrives after finish() was called is dropped, so no screen opens over a
		// closing activity.
		if (isFinishing()) {
			return;
		}

		if(response != null && ((LoginResponse) response).getInfo() != null){
			response.toString();
			LoginResponse res = (LoginResponse)response;
			MyInfoItem item = res.getInfo();
			String sid = item.getStudent_id();
			// Navigation happens only when the returned info asks for identity loading. The status
			// screen gets the student id, an empty phone and the login activity type. Any other
			// success leaves the user on this screen with no message.
			if(item.isNeedLoadIdentity()) {
				StatisticsLogger.onEvent("m_7Ku7HISV", "o_D8OUE9r5", new String[]{"addchild"});
				ParentNavigator.openParentStatusActivity(this, sid, "",
						"activity_type_login", "addchild");
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		if (isFinishing()) {
			return;
		}
		ToastUtils.makeText(ErrorMessages.getErrorMessage(this, errorCode, errorMsg)).show();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.parent_bind_account:
			// Only gaining focus restyles the fields; losing focus is ignored because the field
			// that gains it does the restyling.
			if (hasFocus) {
				setInputFocusStyle(true);
			}
			break;
		case R.id.parent_bind_edit_pwd:
			if (hasFocus) {
				setInputFocusStyle(false);
			}
		default:
			break;
		}
	}

	/**
	 * Marks one field as active: true styles the account field, false the password field. The
	 * active field's icon is activated and its underline turns green, while the other is reset to
	 * the hint color.
	 */
	public void setInputFocusStyle(boolean account) {
		// 账号
		if (account) {
			accountIcon.setActivated(true);
			pwdIcon.setActivated(false);
			accountLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
			pwdLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
		}
		// 密码
		else {
			accountIcon.setActivated(false);
			pwdIcon.setActivated(true);
			accountLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_content_hint_info_color));
			pwdLine.setBackgroundColor(getResources().getColor(R.color.parent_common_new_other_color_green));
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard with the decor view's window token before finishing, so it does not
		// stay open over the next screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An Activity's onTouchEvent runs only for touches that no view consumed, so this hides
		// the keyboard when the user taps empty space. HIDE_NOT_ALWAYS leaves a keyboard open if
		// the user forced it open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}


	/**
	 * Each call builds a new dialog and overwrites the field, so dismissLoading can only reach the
	 * most recent one.
	 */
	private void showLoading() {
		loadingDialog = DialogFactory.createLoadingDialog(ParentRegisterAddChildActivity.this, getResources().getString(R.string.submit_loading_request_text));
		loadingDialog.show();
	}

	/**
	 * Safe to call when the dialog was never created or is already closed.
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
