/*
 * Offers two ways to add a child: a student registration flow opened through an a17parent link, or
 * a web form. Before the registration flow starts, the current cookies are saved to preferences.
 * When the screen is launched with a URI carrying rawdata, handleLaunchIntent reads the
 * registration result. On success it restores those cookies and opens the parent status page for
 * the new user id. On any other status it clears the login and restarts at the login screen.
 */
package com.sybelio.jzt.activity.user.addchild;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.FeatureFlags;
import com.sybelio.jzt.bean.RegistStudentInfo;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.network.CookieHelper;
import java.util.Arrays;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentHasChildSelectActivity extends MyBaseActivity implements View.OnClickListener{

	private CommonHeaderView headerView;
	
	private TextView hasTeacherBtn;
	
	private TextView createBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_activity_has_child_select_teacher);
		initViews();
		handleLaunchIntent(getIntent());
		StatisticsLogger.onEvent("m_esPAHUWS", "o_Gcb3vazx", new String[0]);

	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.parent_add_head_view);
		headerView.setButtonsVisibility(0, View.INVISIBLE);
		headerView.setTitleText("");
		headerView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {

			@Override
			public void onAction(int actionId) {
				switch (actionId) {
				// Header action 0 closes the screen, and other action ids are ignored.
				case 0:
					finish();
					break;
				}
			}
		});
		
		hasTeacherBtn = (TextView) findViewById(R.id.parent_add_has_teacher_btn);
		createBtn = (TextView) findViewById(R.id.parent_add_create_btn);
		
		hasTeacherBtn.setOnClickListener(this);
		createBtn.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent_add_has_teacher_btn:
			//学生
			StatisticsLogger.onEvent("m_esPAHUWS", "o_pH8EPNgc", new String[0]);
			// The cookies are stored under app_cookie_info so that handleLaunchIntent can put them
			// back after a registration with status_code 1.
			PreferenceUtils.putString("shared_preferences_set", "app_cookie_info", CookieHelper.getCookies(FeatureFlags.COOKIE_HOST));
			JSONObject obj = new JSONObject();
			try {
				obj.put("userType", "student_primary");
				obj.put("uri", "a17parent://platform.open.api/parent_new_add_child");
				obj.put("from", "activity_type_add_child");
		
				String rawDataJson = "rawdata=" + obj.toString();
				Uri uri = Uri.parse("a17parent://platform.open.api/regist/common?"+rawDataJson);
				Intent intent = new Intent();
				// An implicit VIEW intent lets whichever activity handles the a17parent scheme
				// open the registration flow.
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.parent_add_create_btn:
			// The form path is relative, and ParentCommonWebViewActivity receives it through
			// load_url.
			Intent intent = new Intent(this, ParentCommonWebViewActivity.class);
			intent.putExtra("load_url", "/view/mobile/parent/child_info/add.vpage");
			StatisticsLogger.onEvent("m_esPAHUWS", "o_prcfAV4q", new String[0]);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Hides the soft keyboard from the decor window before closing, so it does not linger over
		// the previous screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent only sees touches that no view consumed, so a press on empty space
		// hides the keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void handleLaunchIntent(Intent intent){
		// A normal launch without data, or without a non-empty rawdata parameter, changes nothing
		// and just leaves the two buttons.
		if(intent==null){
			return;
		}
		Uri uri = intent.getData();
		if (uri != null) {
			// 返回的uri中带有用户信息
			String result = uri.getQueryParameter("rawdata");
			if (!StringUtils.isEmpty(result)) {
				// The result is ignored unless it parses and carries user_info, since the uid
				// comes from there.
				RegistStudentInfo studentInfo = JsonUtils.getGson().fromJson(result,RegistStudentInfo.class);
				if (studentInfo != null && studentInfo.getUser_info() != null) {
					studentInfo.getFrom();
					int status_code = studentInfo.getStatus_code();
					String user_id = studentInfo.getUser_info().getUid();
					studentInfo.getUser_info().getMobile();

					// Only status_code 1 counts as success; any other value, such as 0, logs the
					// parent out.
					if (status_code == 1) {
						String appCookie = PreferenceUtils.getString("shared_preferences_set", "app_cookie_info",
								"");
						if (!StringUtils.isEmpty(appCookie)) {
							// The saved string is split on "; ", so "a=1; b=2" is restored as the
							// two cookies "a=1" and "b=2".
							CookieHelper.saveCookies(Arrays.asList(appCookie.split("; ")));
						}
						// The new student's uid and the stored login_name go to the status page,
						// and finish() keeps Back from returning here.
						ParentNavigator.openParentStatusActivity(ParentHasChildSelectActivity.this, user_id,
								PreferenceUtils.getString("shared_preferences_set", "login_name", ""),
								"activity_type_register_add_child", "addchild");
						finish();
					} else {
						UserInfoManager.getInstance().clearLoginInfo();
						ParentNavigator.restartToLogin(ParentHasChildSelectActivity.this, "");
					}

					
				}
			}
		}
	}

}
