/*
 * Shows the about screen: a header whose back button closes it, the installed version name
 * appended to a label, and rows that log a statistics event and open a web page through
 * ParentNavigator.
 */
package com.sybelio.jzt.activity.settings;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;

//关于我们
@Route(path = "/common/yq_about_us")
public class ParentAboutUsActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	private CommonHeaderView headerView;
	private TextView leftButton;
	private RelativeLayout connectUsLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		initViews();
	}

	/**
	 * Only the header's left button has a case here, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;
		}

	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.about_us_header);
		leftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		// The left button is made visible here and wired to this activity's onClick rather than
		// through a header listener.
		leftButton.setVisibility(CommonHeaderView.VISIBLE);
		headerView.setTitle("关于我们");
		leftButton.setText("");
		leftButton.setOnClickListener(this);

		connectUsLayout = (RelativeLayout) findViewById(R.id.connect_us);

		TextView versionText = (TextView) findViewById(R.id.about_apk_version);

		// Stays empty if the package lookup throws, so the label then shows with nothing after it.
		String version = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),
					0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		versionText.setText(getString(R.string.setting_us_version)
				.concat(version));

		findViewById(R.id.center_img).setOnClickListener(this);

		findViewById(R.id.setting_user_info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth","about_us");
				ParentNavigator.openWebViewByUrl(ParentAboutUsActivity.this, "view/mobile/parent/user_agreement");

			}
		});

		findViewById(R.id.setting_user_info_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth","setting");

				// The service address comes from UserInfoManager. When it is empty the tap only
				// logs the event and opens nothing.
				String gameServiceUrl = UserInfoManager.getInstance().getServiceUrl();
				if(!StringUtils.isEmpty(gameServiceUrl)) {
					ParentNavigator.openWebViewByUrl(ParentAboutUsActivity.this, gameServiceUrl);
				}

			}
		});
		findViewById(R.id.setting_user_info_privacy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth","setting");
				String gameServiceUrl = "/view/mobile/common/activity/agreement/privacypolicy";

				if(!StringUtils.isEmpty(gameServiceUrl)) {
					ParentNavigator.openWebViewByUrl(ParentAboutUsActivity.this, gameServiceUrl);
				}

			}
		});
	}
}
