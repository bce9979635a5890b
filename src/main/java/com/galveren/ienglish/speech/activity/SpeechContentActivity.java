/*
 * Shows a book's modules, passed in through intent extras, in a sticky-header list, and decides
 * whether the user may update, download or pick a module. Each action checks the user's
 * third-party ID (empty means not logged in) and the SpeechActivity.mute flag, and shows a login
 * or purchase dialog when a check fails. Picking a module returns its name and code to the calling
 * activity and closes this screen. onCreate also queries the book through SdkService with this
 * activity as listener, and the reply in onMessage shows or hides the update button.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.DownloadByModuleActivity;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.bean.FileDownload;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.ContentAdapter;
import com.galveren.ienglish.speech.model.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 课程内容页面
 */
public class SpeechContentActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, SystemListener, ContentAdapter.ContentClickListener {

	private StickyListHeadersListView listView;
	/**
	 * Click positions are used directly as indexes into this list, so it must stay the same list
	 * the adapter was given.
	 */
	ArrayList<ContentItem> speechModuleInfos;
	ContentAdapter adapter;
	String bookId;
	private TextView updateView;
	/**
	 * Holds the login or purchase dialog built last, so a new one can dismiss the old one before
	 * replacing it.
	 */
	private AlertDialog alertDialog;
	Serializable serialExtra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAppManager.getManager().addActivity(this);
		setContentView(R.layout.activity_ienglish_speech_content);
		
		listView = (StickyListHeadersListView) findViewById(R.id.activity_ienglish_speech_content_listview);
		// The caller must supply the extras "speechModuleInfoArrayList" and "bookId"; the click
		// handlers dereference this list.
		speechModuleInfos = (ArrayList<ContentItem>) getIntent().getSerializableExtra(
				"speechModuleInfoArrayList");
		bookId = getIntent().getStringExtra("bookId");
		serialExtra = getIntent().getSerializableExtra("ser");
		adapter = new ContentAdapter(this, bookId);
		adapter.setItems(speechModuleInfos);
		listView.setAdapter(adapter);
		
		updateView = (TextView)findViewById(R.id.activity_role_choices_update);
		findViewById(R.id.btn_leftTop_fyyl).setOnClickListener(this);
		updateView.setOnClickListener(this);
		findViewById(R.id.activity_role_choices_download).setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
		// The reply reaches onMessage, where type 8004 toggles the update button.
		SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
		// Routes the adapter's per-row download clicks to onModuleDownloadClick.
		adapter.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Update and download run the same checks in the same order: a missing login wins over
		// mute, so a user who is not logged in sees the login prompt, never the purchase prompt.
		if (v.getId() == R.id.activity_role_choices_update) {
			if(TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(SpeechContentActivity.this).getThirdID())) {
				showLoginDialog();
			} 
			else if(!SpeechActivity.mute) {
				showBuyDialog();
			}
			else {
				Intent intent = new Intent(this, DownloadByModuleActivity.class);
				intent.putExtra("title", "口语更新");
				intent.putExtra("bookID", bookId);
				intent.putExtra("action", "downloadByUpdate");
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.activity_role_choices_download) {
			if(TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(SpeechContentActivity.this).getThirdID())) {
				showLoginDialog();
			} 
			else if(!SpeechActivity.mute) {
				showBuyDialog();
			}
			else {
				// Network type 0 shows the timeout message with a confirm button only, type 2 asks
				// before SpeechContentDownloadLauncher continues, and any other value opens the
				// whole-book download at once.
				if(NetUtils.getNetWorkType(this) == 0) {
					new AlertDialog(this).builder()
						.setMsg(getString(R.string.timeout))
						.setCancelable(false)
						.setPositiveButton("确定", new SpeechContentBlankListener(this))
						.show();
				}
				else if(NetUtils.getNetWorkType(this) == 2) {
					new AlertDialog(this).builder()
						.setMsg(getString(R.string.dialog_download_toast_hint))
						.setCancelable(false)
						.setPositiveButton("继续", new SpeechContentDownloadLauncher(this))
						.setNegativeButton("取消", new SpeechContentBlankListener(this))
						.show();
				}
				else {
					Intent intent = new Intent(this, DownloadByModuleActivity.class);
					intent.putExtra("title", "口语下载");
					intent.putExtra("bookID", bookId);
					intent.putExtra("action", "downloadByBook");
					startActivity(intent);
				}
			}
		}
		else {
			// Any other registered view, here the top-left button, closes the screen.
			finish();
		}
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds every row when the screen returns to the foreground, for example after
		// DownloadByModuleActivity, so rows re-read whatever state the adapter shows.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A module named exactly "MODULE 1 - Unit 1" skips both the login and the mute checks.
		// With an empty third-party ID, clicking it returns a result, while clicking "MODULE 2"
		// shows the login dialog.
		if(TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID()) && !speechModuleInfos.get(position).getModuleName().equals("MODULE 1 - Unit 1")) {
			showLoginDialog();
			return;
		}
		else if(!SpeechActivity.mute && !speechModuleInfos.get(position).getModuleName().equals("MODULE 1 - Unit 1")) {
			showBuyDialog();
			return;
		}
		else {
			String name = speechModuleInfos.get(position).getModuleName();
			String module = speechModuleInfos.get(position).getModule();
			Intent intent = new Intent();
			intent.putExtra("moduleName", name);
			intent.putExtra("module", module);
			// Result code 1102 carries the extras "moduleName" and "module" back to the caller.
			setResult(1102, intent);
			finish();
			return;
		}

	}
	
	private void showBuyDialog() {
		if("normal".equals("jxb")) {
			PayDialog payDialog = new PayDialog(this);
			payDialog.setBookID(bookId);
			payDialog.setPayListenter(new SpeechContentPayListener(this));
			payDialog.show();
		}
		else {
			// Dismissing first keeps a dialog from staying on screen after its reference is
			// overwritten.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = new AlertDialog(this).builder()
					.setMsg("请购买本书后再进行操作")
					.setCancelable(false)
					.setPositiveButton("前往购买", new SpeechContentPayFinishListener(this))
					.setNegativeButton("取消", new SpeechContentIdleListener(this));
			alertDialog.show();
		}
	}
			
	private void showLoginDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new AlertDialog(this).builder()
				.setMsg("您还未登陆，请登陆再操作！")
				.setCancelable(false)
				.setPositiveButton("前往登陆", new SpeechContentDeleteListener(this))
				.setNegativeButton("取消", new SpeechContentNoOpClickListener(this));
		alertDialog.show();
	}
	
	private ArrayList<FileDownload> fileDownloads = new ArrayList<FileDownload>();
	private ArrayList<String> names = new ArrayList<String>();
	@Override
	public void onModuleDownloadClick(int position) {
		// 下载单个模块，未购买时先提示购买
		if(!SpeechActivity.mute) {
			if("normal".equals("jxb")) {
				PayDialog payDialog = new PayDialog(this);
				payDialog.setBookID(bookId);
				payDialog.setPayListenter(new SpeechContentPayOnlyListener(this));
				payDialog.show();
			}
			else {
				// Because this dismissal runs before the login check, showLoginDialog finds
				// nothing left to dismiss.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				if(TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
					showLoginDialog();
				}
				else {
					alertDialog = new AlertDialog(this).builder()
							.setMsg("请购买本书后再进行操作")
							.setCancelable(false)
							.setPositiveButton("前往购买", new SpeechContentPayClickListener(this))
							.setNegativeButton("取消", new SpeechContentEmptyListener(this));
					alertDialog.show();
				}
			}
			return;
		}
		DownloadDialog downloadDialog = new DownloadDialog(this, R.style.my_dialog);
		downloadDialog.setBookID(bookId);
		downloadDialog.setModuleName(speechModuleInfos.get(position).getModuleName());
		downloadDialog.setDialogTitle(speechModuleInfos.get(position).getModuleName());
		// The listener keeps the row position so it can refer back to the same module.
		downloadDialog.setListener(new SpeechContentDownloadListener(this, position));
		downloadDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onMessage(int type, Object msg) {
		switch(type) {
		case 8004:
			// For type 8004, msg must be a Boolean or the cast throws. INVISIBLE keeps the
			// button's space in the layout, and other message types are ignored.
			updateView.setVisibility(((Boolean)msg) ? View.VISIBLE : View.INVISIBLE);
			break;
		}
	}

	@Override
	public void onUseModuleString(HashMap<String, String> resultMap, String url) {
		
	}
	
}
