/*
 * Sets up a screen whose shared header shows a left button and a title from a string resource. The
 * left button finishes the activity, and finishing first hides the soft keyboard.
 */
package com.sybelio.jzt.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mellelor.zxing.view.ViewfinderView;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.library.views.AlwaysMarqueeTextView;

public class ScannerLoginActivity extends MyBaseActivity implements View.OnClickListener {

	private CommonHeaderView headerView;
	private ViewfinderView viewfinderView;
	private TextView leftButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner_login);
		initViews();
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.qrcode_login_header);
		// The button is looked up inside the header view rather than the activity layout, then
		// made visible and wired to this activity's onClick.
		leftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("");
		leftButton.setOnClickListener(this);
		AlwaysMarqueeTextView headerTitle = (AlwaysMarqueeTextView) headerView.findViewById(R.id.common_header_center_title);
		headerTitle.setText(R.string.login_scanner_message_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_header_left_button:
				finish();
				break;

		}

	}

	@Override
	public void finish() {
		// The decor view's window token is still attached here because super.finish has not run
		// yet; getSystemService may return null, hence the check.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		super.finish();
	}
}
