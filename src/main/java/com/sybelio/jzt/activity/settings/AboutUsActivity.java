/*
 * Shows the about screen: a header with a back button, the installed app's version name, a contact
 * row that opens the phone dialer, and two agreement rows that log an event and open a page
 * through ParentNavigator. Clicks on the back button, the contact row and the center image all go
 * through onClick, which switches on the view id. The two agreement rows use their own listeners.
 */
package com.sybelio.jzt.activity.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;

/**
 * 关于我们界面类
 */
public class AboutUsActivity extends MyBaseActivity implements OnClickListener {

	private CommonHeaderView headerView;
	private TextView headerLeftButton;
	private RelativeLayout connectUsItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);

		initView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;
		// 联系我们
		case R.id.connect_us:
			try {
				// ACTION_DIAL only fills the dialer with the number from the string resource, and
				// the user still places the call. A missing resource, or no activity able to
				// handle the intent, is only logged, so the tap then does nothing.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(getResources().getString(R.string.call_manual_service)));
				callIntent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivity(callIntent);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/** 初始化布局控件 **/
	private void initView() {

		headerView = (CommonHeaderView) findViewById(R.id.about_us_header);
		headerLeftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		headerLeftButton.setVisibility(View.VISIBLE);
		headerView.setCenterTitle("关于我们");

		headerLeftButton.setText("");
		headerLeftButton.setOnClickListener(this);

		connectUsItem = (RelativeLayout) findViewById(R.id.connect_us);
		connectUsItem.setOnClickListener(this);
		// Stays empty if the package lookup fails, so the label then shows only the version
		// prefix.
		String versionName = "";
		try {
			PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_apk_version)).setText(getString(R.string.setting_us_version).concat(versionName));

		// The center image is routed to onClick, whose switch has no case for it, so the tap falls
		// to default and does nothing.
		findViewById(R.id.center_img).setOnClickListener(this);
		findViewById(R.id.setting_user_info).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth", "about_us");
				ParentNavigator.openUrl(AboutUsActivity.this, "view/mobile/parent/user_agreement");
			}
		});

		findViewById(R.id.setting_user_info_add).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsLogger.logEvent("m_i6wnEBKO", "o_yo5URhth", "setting");
				// The extra agreement page opens only when the user info holds a non-empty
				// address; otherwise the tap is only logged.
				String url = UserInfoManager.getInstance().getUserAgreementAddUrl();
				if (!StringUtils.isEmpty(url)) {
					ParentNavigator.openUrl(AboutUsActivity.this, url);
				}
			}
		});
	}
}
