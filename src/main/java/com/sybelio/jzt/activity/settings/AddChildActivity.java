/*
 * Lets a parent link a child by entering the child's account and password, or sends them to a
 * registration screen to create a new student. Input from the add button or the keyboard Go key
 * passes through attemptAddChild. It checks the fields and sends an AddChildRequest with this
 * activity as the callback, and the server reply arrives in onSuccess or onFailure. Success either
 * opens an identity-status screen or posts refresh events, reloads user info and closes. The soft
 * keyboard is hidden on finish and when the screen background is touched.
 */
package com.sybelio.jzt.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.sybelio.jzt.FeatureFlags;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.AddChildRequest;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.AddChildResponse;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.util.PhoneValidator;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.CookieHelper;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddChildActivity extends MyBaseActivity implements OnClickListener, OnFocusChangeListener, ResponseCallback {

	private CommonHeaderView headerView; // 标题栏
	private TextView headerLeftButton; // 标题栏左按钮
	private EditText accountEditView; // 账号输入框
	private EditText pwdEditView; // 密码输入框
	private Button addChildBtn; // 添加孩子按钮

	private TextView registerStudentText;

	private static String successStatus = "success";
	/**
	 * 来源功能的 Intent 参数键
	 */
	public static final String FORM_FUNC_KEY = "KEY_FORM_FUNC";

	/**
	 * Set from the intent extra in onCreate; getStringExtra yields null when the extra is absent,
	 * so this holds an empty string only until then.
	 */
	private String formFunc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_child);

		if (getIntent() != null) {
			formFunc = getIntent().getStringExtra(FORM_FUNC_KEY);
		}
		StatisticsLogger.onEvent("m_esPAHUWS", "o_WYT39lly", new String[] {});
		initView();
	}

	/** 初始化布局控件 **/
	private void initView() {

		headerView = (CommonHeaderView) findViewById(R.id.add_child_title);
		headerLeftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		headerLeftButton.setVisibility(View.VISIBLE);

		headerLeftButton.setText("");
		headerLeftButton.setOnClickListener(this);
		((AlwaysMarqueeTextView) headerView.findViewById(R.id.common_header_center_title)).setText(R.string.setting_add_child_title);

		accountEditView = (EditText) findViewById(R.id.login_edit_account);
		accountEditView.setOnFocusChangeListener(this);
		// Returns true for every editor action, so the keyboard's default handling is always
		// consumed; only the Go key triggers an add attempt.
		accountEditView.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
					// 软键盘前往键触发添加孩子
					attemptAddChild();
					break;
				default:
					break;
				}

				return true;
			}
		});

		pwdEditView = (EditText) findViewById(R.id.login_edit_pwd);
		pwdEditView.setOnFocusChangeListener(this);

		addChildBtn = (Button) findViewById(R.id.add_btn);
		addChildBtn.setOnClickListener(this);

		registerStudentText = (TextView) findViewById(R.id.register_student_add);
		registerStudentText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.add_btn:
			StatisticsLogger.onEvent("m_esPAHUWS", "o_he32xMg9", new String[] {});
			// 添加孩子，请求服务器
			attemptAddChild();

			break;
		case R.id.common_header_left_button:
			finish();
			break;
		case R.id.register_student_add:
			// The student app registers the child and hands it back through parent_new_add_child.
			PreferenceUtils.putString("shared_preferences_set", "app_cookie_info", CookieHelper.getCookies(FeatureFlags.COOKIE_HOST));
			try {
				JSONObject obj = new JSONObject();
				obj.put("userType", "student_primary");
				obj.put("uri", "a17parent://platform.open.api/parent_new_add_child");
				obj.put("from", "activity_type_add_child");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("a17parent://platform.open.api/regist/common?rawdata=" + obj.toString())));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 尝试添加孩子
	 */
	private void attemptAddChild() {

		String account = accountEditView.getText().toString();
		String pwd = pwdEditView.getText().toString();
		String msgError = null;

		// Both fields are required, and a non-empty account must also pass PhoneValidator. For
		// example, an empty password shows the null-input toast and sends nothing.
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(pwd)) {
			msgError = getString(R.string.setting_account_pwd_null);
		} else {
			if (PhoneValidator.isValid(account, account.length())) {
				AddChildRequest req = new AddChildRequest(account, pwd);
				// The reply comes back asynchronously through this activity's onSuccess or
				// onFailure.
				RequestManager.sendRequest(req, this);

			} else {
				msgError = getString(R.string.setting_account_wrong);
			}
		}

		if (msgError != null) {

			ToastUtils.makeText(msgError).show();

		}

	}

	@Override
	public void onSuccess(BaseResponse result) {

		// A reply that arrives after the screen started closing, or a null result, is dropped.
		if (isFinishing() || result == null) {
			return;
		}

		result.toString();

		// The result must be an AddChildResponse; any other type throws ClassCastException here.
		String resultString = ((AddChildResponse) result).getResultString();

		try {
			JSONObject object = new JSONObject(resultString);
			if (!StringUtils.isEmpty(resultString)) {
				String student_id = object.optString("student_id");
				boolean needLoadIdentity = object.optBoolean("need_load_identity");
				String message = object.optString("message");

				// When need_load_identity is true, the parent is sent to the status screen with
				// the returned student_id and this screen's source tag, and this screen is not
				// finished. Otherwise events 5012 and 1019 are posted, user info is refreshed and
				// the screen closes.
				if (needLoadIdentity) {
					ParentNavigator.openParentStatusActivity(this, student_id, "", "activity_type_add_child", "addchild");
				} else {
					EventBus.post(new EventBus.Event(5012));
					EventBus.post(new EventBus.Event(1019));
					StatisticsLogger.logEvent("m_esPAHUWS", "add_child_success");
					UserInfoManager.getInstance().refreshUserInfo();
					finish();
				}

			}
		} catch (JSONException e) {
			// A malformed response is logged and reported to the user with a toast.
			e.printStackTrace();
			ToastUtils.makeText(getString(R.string.error_data_parse)).show();
		}

	}

	@Override
	public void onFailure(int errorStatus, String message) {
		// The failure is logged even when the screen is closing; only the toast is skipped then.
		StatisticsLogger.logEvent("m_esPAHUWS", "add_child_wrong");
		if (isFinishing()) {
			return;
		}

		String error;
		// A non-empty server message wins over the status code. For example, status 1001 with a
		// message shows that message, while 1001 with no message shows the connect-error text, and
		// any unmatched status shows the login-failed text.
		if (!StringUtils.isEmpty(message)) {
			error = message;
		} else {
			switch (errorStatus) {
			case RequestManager.ERROR_NO_NETWORK:
				error = getString(R.string.error_no_network);
				break;
			case 1001:
				error = getString(R.string.error_network_connect);
				break;
			case BaseApiResponse.ERROR_PARSE:
				error = getString(R.string.error_data_parse);
				break;
			default:
				error = getString(R.string.error_login_failed);
				break;
			}
		}

		ToastUtils.makeText(error).show();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.login_edit_account:
			// 在输入框聚焦时隐藏hint字段，失去焦点时显示原hint
			if (hasFocus) {
				accountEditView.setHint("");
			} else {
				accountEditView.setHint(getString(R.string.setting_add_child_account_text));
			}

			break;
		case R.id.login_edit_pwd:
			// 在输入框聚焦时隐藏hint字段，失去焦点时显示原hint
			if (hasFocus) {
				pwdEditView.setHint("");
			} else {
				pwdEditView.setHint(getString(R.string.setting_add_child_pwd_text));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Hides the soft keyboard for this window before every close, including the back button
		// and a successful add.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A touch that reaches the activity itself rather than a child view hides the keyboard,
		// but only when a focused view with a window token exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
