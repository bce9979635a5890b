/*
 * Shows the edit-profile header with a back action. On creation it reads the login name and the
 * selected child id from preferences and looks up the parent's info item in UserInfoStore for that
 * login name. The header's left button closes the screen when the header reports action id 0.
 */
package com.sybelio.jzt.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.account.UserInfoStore;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.PreferenceUtils;

public class ResetParentInfoActivity extends MyBaseActivity implements OnClickListener {
	private CommonHeaderView headerView; // 标题栏
	private TextView headerLeftButton; // 标题栏左按钮
	private EditText nickNameEdittxt;

	private MyInfoItem parentInfo;

	/**
	 * 当前选择的孩子id
	 */
	private String childUserId;

	private AutoDownloadImgView avatarImg;

	private String tempText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_parent_info_layout);
		initHeader();
		getUserInfo();
	}

	private void getUserInfo() {
		// Both keys fall back to an empty string when the preference has never been saved.
		String userid = PreferenceUtils.getString("shared_preferences_set", "login_name", "");
		childUserId = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
		parentInfo = UserInfoStore.getInstance(1).getMyInfoItem(userid);
	}

	private void initHeader() {

		headerView = (CommonHeaderView) findViewById(R.id.reset_child_pwd_title);
		headerLeftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		headerLeftButton.setVisibility(View.VISIBLE);

		headerLeftButton.setText("");
		((AlwaysMarqueeTextView) headerView.findViewById(R.id.common_header_center_title)).setText("编辑资料");

		// The back button gets no OnClickListener here; closing depends on the header reporting
		// action 0 to this listener.
		headerView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {
			@Override
			public void onAction(int actionId) {
				// 0 为标题栏左按钮
				if (actionId == 0) {
					ResetParentInfoActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {

	}
}
