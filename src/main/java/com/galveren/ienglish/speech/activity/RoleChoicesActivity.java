/*
 * Lets the user pick a dialogue role before practice. onCreate binds the views and click targets,
 * then loadArguments shows a loading dialog, copies the launch extras into fields, prepares an
 * empty horizontal row and starts RoleChoicesLoader on a background thread, with uiHandler bound
 * to this activity. Entering passes the same extras plus the shown role name and voiceEntity on to
 * SpeechActivity, and the title bar opens a popup built from the learning menu.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.pop.ChoicePopupWindow;
import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.entity.ExerciseItem;
import com.galveren.ienglish.speech.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *角色选择Activity
 *
 */
public class RoleChoicesActivity extends Activity implements View.OnClickListener{

	HorizontalScrollView roleChoices;
	LinearLayout container;

	TextView roleName;
	CircleImageView roleImg;
	TextView topTitle;
	FrameLayout roleEnter;
    ExerciseItem voiceEntity;

	LoadingDialog loadingDialog;
	String classFilePath;
	String averUrl;
	String bookId;
	String bookSn;
	int type;
	String action;
	String module;
	String vmainUrl;
	String dateUrl;
	String moduleName;
	ArrayList<String> learnMenu;
	public BitmapUtils bitmapUtils;

	/**
	 * Created with the field, so it exists before onCreate starts the loader thread.
	 */
	Handler uiHandler = new RoleChoicesHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		SDKAppManager.getManager().addActivity(this);
        setContentView(R.layout.activity_ienglish_role_choices);

		roleChoices = (HorizontalScrollView) findViewById(R.id.role_choices);
		roleName = (TextView) findViewById(R.id.role_name);
		roleImg = (CircleImageView) findViewById(R.id.role_img);
		roleEnter = (FrameLayout) findViewById(R.id.role_enter);
		topTitle = (TextView) findViewById(R.id.activity_role_choices_top);
        findViewById(R.id.btn_leftTop_fyyl).setOnClickListener(this);
        findViewById(R.id.role_enter).setOnClickListener(this);
        findViewById(R.id.activity_role_choices_ll).setOnClickListener(this);

        loadArguments();
    }


	/**
	 * The loader thread starts only after every extra, the bitmap helper and the row are in place;
	 * type defaults to 1 when the extra is absent.
	 */
	private void loadArguments() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		classFilePath = getIntent().getStringExtra("classFilePath");
		averUrl = getIntent().getStringExtra("averUrl");
		type = getIntent().getIntExtra("type", 1);
		bookId = getIntent().getStringExtra("bookId");
		bookSn = getIntent().getStringExtra("bookSn");
		action = getIntent().getStringExtra("action");
		module = getIntent().getStringExtra("module");
		vmainUrl = getIntent().getStringExtra("vmainUrl");
		moduleName = getIntent().getStringExtra("moduleName");
		dateUrl = getIntent().getStringExtra("dateUrl");
		learnMenu = getIntent().getStringArrayListExtra("learnMenu");

		bitmapUtils = BitmapHelp.getBitmapUtils(this);

		// Horizontal row sized to its content in both directions, built before the loader thread
		// starts.
		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);

		RoleChoicesLoader roleChoicesLoader = new RoleChoicesLoader(this);
		Thread t = new Thread(roleChoicesLoader);
		t.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_leftTop_fyyl) {
			finish();
		} else if (id == R.id.role_enter) {
			Intent intent = new Intent(this,SpeechActivity.class);
			intent.putExtra("classFilePath", classFilePath);
			intent.putExtra("averUrl", averUrl);
			intent.putExtra("type", type);
			intent.putExtra("bookId", bookId);
			intent.putExtra("action","对话");
			intent.putExtra("module", module);
			intent.putExtra("vmainUrl", vmainUrl);
			intent.putExtra("dateUrl", dateUrl);
			intent.putExtra("moduleName", moduleName);
			intent.putExtra("bookSn", bookSn);
			intent.putExtra("rolename", roleName.getText());
			intent.putExtra("voiceEntity",voiceEntity);
			intent.putStringArrayListExtra("learnMenu", learnMenu);
			startActivity(intent);
			finish();
		} else if (id == R.id.activity_role_choices_ll) {
			// position stays -1 when no menu entry equals action; with duplicates the last match
			// wins, e.g. menu [A, B, A] and action A gives 2. learnMenu must be non-null since its
			// size is read.
			int position = -1;
			topTitle.setBackgroundResource(R.drawable.ienglish_activity_gd_top_up);
			ArrayList<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
			for(int i=0;i<learnMenu.size();i++){
				Map<String, Object> menu = new HashMap<String, Object>();
				// Each entry carries header "-1" and its menu text under name.
				menu.put("header", "-1");
				menu.put("name", learnMenu.get(i));
				mList.add(menu);
				if(learnMenu.get(i).equals(action)){
					position = i;
				}
			}
			// The popup gets the highlighted index computed above; item clicks and dismissal are
			// handled by separate listener objects bound to this activity.
			ChoicePopupWindow pop = new ChoicePopupWindow(this,mList,position);
			pop.setPopOnItemClickListener(new RoleChoicePopupItemListener(this));
			pop.showPopupWindow(v,2);
			pop.setOnDismissListener(new RoleChoicesDismissListener(this));
		}
	}
}
