/*
 * Shows a book's videos in a list grouped under sticky module headers and gates playback and
 * downloads on purchase state. loadVideos reads a local videos.xml when the "MODULE 1 - Unit 1"
 * version matches, or when that file exists and the cache holds a url for the book. Otherwise it
 * asks the SDK service through gom with a VideoInfoCallback. Rows open WatchVideoActivity directly
 * when the book is purchased or the row's module is "MODULE 1 - Unit 1"; otherwise runAction goes
 * through the SDK, which needs a logged-in third-party id. SDK events arrive in onMessage, which
 * sets isPurchased, toggles the update button and raises alerts. All alerts share the dialog
 * field, and the static instance lets the adapter's header icons call downloadModule.
 */
package com.galveren.ienglish.video.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.video.R;
import com.galveren.ienglish.video.adapter.VideoListAdapter;
import com.galveren.ienglish.video.bean.VideoItem;
import com.galveren.ienglish.video.util.VideoParser;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class VideoListActivity extends Activity
		implements View.OnClickListener, AdapterView.OnItemClickListener, PhoneAuthListener, PhoneBingListener, SystemListener {
	StickyListHeadersListView listView;
	ArrayList<VideoItem> videos;
	VideoListAdapter adapter;
	/**
	 * Stays empty unless loadVideos takes its cached branch; it is handed to the adapter as the
	 * base of online thumbnail urls and forwarded to WatchVideoActivity.
	 */
	String url = "";
	/**
	 * dialog is a single shared slot: every method that builds a new alert first dismisses the one
	 * showing. errorDialog is only set by message 8012 and is not dismissed before being replaced.
	 */
	AlertDialog dialog,errorDialog;
	ProgressDialog progressDialog;
	String bookId;
	private String moduleName;
	Serializable serialData;
	/**
	 * isPurchased starts false and is changed only by message 8006; until then rows, downloads and
	 * updates outside "MODULE 1 - Unit 1" go through runAction.
	 */
	boolean authPending, isPurchased;
	/**
	 * Row index stored by onItemClick just before runAction(OPEN_VIDEO) so the pending action can
	 * refer back to it.
	 */
	int selectedPosition;
	private TextView updateView;
	private HashMap<String, String> moduleStrings = new HashMap<>();
	/**
	 * Checked before creating dialogs so none is shown on a destroyed window; set in onDestroy,
	 * cleared in onCreate and onResume.
	 */
	private boolean destroyed = false;
	ACache cache = null;
	/**
	 * Static handle used by the adapter's DownloadClickListener to reach downloadModule; it is set
	 * in onCreate and nulled in onDestroy.
	 */
	public static VideoListActivity instance = null;
	private WeakReference<Activity> activityRef;
	/**
	 * Looked up by bookId in onCreate and may be null, so onResume and onPause check it before
	 * reporting state through the weak activity reference.
	 */
	private ModuleListener moduleListener;

	public enum ActionType {DOWNLOAD, OPEN_VIDEO, OPEN_DOWNLOAD, OPEN_UPDATE}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		SDKAppManager.getManager().addActivity(this);
		cache = ACache.get(this);
		setContentView(R.layout.activity_ienglish_video_list);
		// Must run before loadVideos and queryBook, because both build paths and requests from
		// bookId.
		readIntentExtras();
		destroyed = false;
		listView = (StickyListHeadersListView) findViewById(R.id.sgvContent);
		findViewById(R.id.llLeft).setOnClickListener(this);
		findViewById(R.id.tvDownload).setOnClickListener(this);
		updateView = (TextView) findViewById(R.id.tvUpdate);
		updateView.setOnClickListener(this);
		// Stays hidden until onMessage receives 8004 with true.
		updateView.setVisibility(View.INVISIBLE);
		loadVideos();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
		// Listens for the SYSTEM_MESSAGE action on the local broadcast bus; the matching
		// unregister is in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
		SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
		
		activityRef = new WeakReference<Activity>(this);
		// Read after loadVideos has started, so the first onResume, which runs after onCreate,
		// already sees it.
		moduleListener = (ModuleListener) SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);
	}
	/**
	 * Starts a download of the book's "base" module as an MP4 file only when its installed version
	 * does not match; called after a module download dialog opens.
	 */
	private void startBaseDownload() {
		if (!SDKClient.getService(SdkService.class).isVersionMatched(this, bookId, "base")) {
			Log.e("WK-LOG","start download");
			FlippedjxbFile baseModuleFile = new FlippedjxbFile(bookId, "base", FileType.MP4);
			baseModuleFile.downloadFile(this,true,new SingleFileDownloadListener(this));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		instance = null;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		// 保存serializable
		SDKClient.getService(SdkService.class).af(this, bookId, serialData);
		if(receiver!=null){
			// The finally block nulls receiver on both paths, so a repeated onDestroy skips the
			// unregister call.
			try {   
	            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);  
	        } catch (Exception e) {  
	            return;
	        }  finally {
				receiver = null;
			}
		}
	}

	/**
	 * Three sources in order. A matching "MODULE 1 - Unit 1" version parses the local XML and
	 * leaves url empty. Otherwise, when the XML exists and the cache has a non-empty string under
	 * bookId, that string becomes url before parsing. In any other case the list is fetched
	 * remotely. showVideoList later dismisses the progress dialog opened here.
	 */
	private void loadVideos() {
		// 先加载本地或者线上
		showProgress("资源加载中...");
		if (SDKClient.getService(SdkService.class).isVersionMatched(this, bookId, "MODULE 1 - Unit 1")) {
			videos = VideoParser.parse(FileUtil.readFile(getVideosXmlPath()));
			showVideoList();
		} else if (new File(getVideosXmlPath()).exists() && !TextUtils.isEmpty(cache.getAsString(bookId))) {
			url = cache.getAsString(bookId);
			videos = VideoParser.parse(FileUtil.readFile(getVideosXmlPath()));
			showVideoList();
		} else {
			fetchVideoList();
		}
	}

	/**
	 * A network type of 0 shows the timeout alert instead of calling the service. Otherwise gom is
	 * asked for "mp4" data using bookId without its last two characters.
	 */
	final void fetchVideoList() {
		if (NetUtils.getNetWorkType(this) == 0) {
			showInfoDialog(getResources().getString(R.string.timeout));
		} else {
			SDKClient.getService(SdkService.class).gom("mp4", removeLastTwoChars(bookId),
					new VideoInfoCallback(this));
		}
	}

	final void showInfoDialog(String message) {
		if(!destroyed){
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false)
					.setPositiveButton("确定", new ListRetryClickListener(this));
			dialog.show();
		}
	}

	/**
	 * For example "ABC01" gives "ABC". A string shorter than two characters throws
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	final String removeLastTwoChars(String str) {
		return str.substring(0, str.length() - 2);
	}

	/**
	 * Builds host + c32("bookDown") / c32(trimmed bookId) / c32("videos.xml"). The adapter's
	 * getBookDir uses the same directory, so books whose ids differ only in the last two
	 * characters share one file.
	 */
	private String getVideosXmlPath() {
		return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
				+ SDKClient.getService(SdkService.class).c32(removeLastTwoChars(bookId)) + File.separator + SDKClient.getService(SdkService.class).c32("videos.xml");
	}

	/**
	 * Deletes any existing XML before writing, so the file holds only the new content.
	 */
	final void saveVideosXml(String xmlString) {
		if (new File(getVideosXmlPath()).exists()) {
			FileUtil.removeFile(getVideosXmlPath());
		}
		FileUtil.saveStringTofile(xmlString, new File(getVideosXmlPath()));
	}

	private void readIntentExtras() {
		bookId = getIntent().getStringExtra("bookID");
		moduleName = getIntent().getStringExtra("moduleName");
		serialData = getIntent().getSerializableExtra("ser");
	}

	/**
	 * Each call replaces progressDialog with a new cancelable spinner, so showVideoList always
	 * dismisses the latest one.
	 */
	private void showProgress(String msg) {
		if(!destroyed){
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = new ProgressDialog(this, R.style.my_dialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Needs progressDialog to be set, which loadVideos does first. An empty list prompts for a
	 * download instead of building the adapter. A non-empty list gets a fresh adapter carrying the
	 * current url.
	 */
	final void showVideoList() {
		progressDialog.dismiss();
		if(videos.size()==0){
			if(!destroyed){
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = new AlertDialog(this).builder().setMsg("当前目录资源未下载，需要立即下载").setCancelable(false)
						.setPositiveButton("立即下载", new RefreshClickListener(this)).setNegativeButton("取消",
								new ListRetryAltClickListener(this));
				dialog.show();
			}
		} else {
			adapter = new VideoListAdapter(this, videos, url, bookId);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			if(!TextUtils.isEmpty(moduleName)) {
				// Selects only the first item whose module equals the moduleName passed in the
				// intent; later items of the same module are skipped by the break.
				for(int i=0;i<videos.size();i++) {
					if(videos.get(i).getModule().equals(moduleName)) {
						runOnUiThread(new DeferredSelectRunnable(this, i));
						break;
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The module name is compared by exact equality, so only "MODULE 1 - Unit 1" rows open
		// without purchase.
		if (isPurchased 
				|| videos.get(position).getModule().equals("MODULE 1 - Unit 1")) {
			Intent intent = new Intent(this, WatchVideoActivity.class);
			intent.putExtra("bookID", bookId);
			intent.putExtra("position", position);
			// The entire list goes to the player together with the tapped index, so the player can
			// move between videos without reloading.
			intent.putExtra("mainList", videos);
			intent.putExtra("url", url);
			intent.putExtra("ser", serialData);
			startActivity(intent);
		} else{
			selectedPosition = position;
			runAction(ActionType.OPEN_VIDEO,null);
		}
	}

	/**
	 * For both the download and update buttons, an offline check comes before the purchase check.
	 * Purchased books open the download screen with "downloadByBook" or "downloadByUpdate"; other
	 * books go through runAction.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llLeft) {
			exitActivity(false);
		} else if (v.getId() == R.id.tvDownload) {
			// 下载
			if (NetUtils.getNetWorkType(this) == 0) {
				showNetworkError(getResources().getString(R.string.timeout));
			} else if (isPurchased) {
				openDownloadActivity("downloadByBook", "看动画下载");
			} else {
				runAction(ActionType.OPEN_DOWNLOAD,null);
			}
		} else if (v.getId() == R.id.tvUpdate) {
			if (NetUtils.getNetWorkType(this) == 0) {
				showNetworkError(getResources().getString(R.string.timeout));
			} else if (isPurchased) {
				openDownloadActivity("downloadByUpdate", "看动画更新");
			} else {
				runAction(ActionType.OPEN_UPDATE,null);
			}
		}
	}

	/**
	 * The data argument must be non-null for codes that call toString, and must be a Boolean for
	 * 8004, 8005 and 8006, where it is unboxed. Code 8011 is ignored, and any code not listed
	 * falls through to a generic alert showing data's text.
	 */
	@Override
	public void onMessage(int what, Object data) {
		switch (what) {
			case 8001:
				if(!isFinishing()) {
					if(dialog!=null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false)
							.setPositiveButton("确定", new ShareBookClickListener(this));
					dialog.show();
				}
				break;
			case 8002:
				// Empty text and one exact server message are dropped without showing an alert.
				if (!TextUtils.isEmpty(data.toString()) && !data.toString().equals("服务器繁忙")) {
					if(dialog!=null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false)
							.setPositiveButton("确定", new ListReloadClickListener(this));
					dialog.show();
				}
				break;
			case 8004:
				updateView.setVisibility((Boolean) data?View.VISIBLE:View.INVISIBLE);
				break;
			case 8005:
				if ((Boolean)data) {
					SDKClient.getService(SdkService.class).queryState(this, this);
				}
				break;
			case 8006:
				isPurchased = (Boolean) data;
				// When the book is not purchased, the alert is shown only if al() returns
				// non-empty text; the same text becomes the message.
				if (!isPurchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
					showAlert(SDKClient.getService(SdkService.class).al());
				}
				break;
			case 8007:
				SDKClient.getService(SdkService.class).sq(this, data.toString(), this);
				break;
			case 8009:
				FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);
				exitActivity(true);
				break;
			case 8011:
				break;
			case 8012:
				if (!isFinishing()) {
					errorDialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(true)
							.setPositiveButton("确定", new DismissListDialogClickListener(this));
					errorDialog.show();
				}
				break;
			case 9001:
				showAlert(data.toString());
				break;
			case 9003:
				SDKClient.getService(SdkService.class).pb(this, this);
				break;
			default:
				if (!destroyed) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false)
							.setPositiveButton("确定", new ListRefreshClickListener(this));
					dialog.show();
				}
				break;
		}
	}

	@Override
	public void onSuccess(String message) {
		FlippedjxbUtils.showToast(this, message, Toast.LENGTH_SHORT);
	}

	@Override
	public void onError(String message) {
		FlippedjxbUtils.showToast(this, message, Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onUseModuleString(HashMap<String, String> moduleStrings, String useModulename) {
		this.moduleStrings = moduleStrings;
	}
	/**
	 * The argument is used only as the alert's message text.
	 */
	final void showAlert(String accountId) {
		if (!isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new AlertDialog(this).builder().setMsg(accountId)
					.setCancelable(false).setPositiveButton("确定", new ReloadClickListener(this));
			dialog.show();
		}
	}
	final void showPayDialog() {
		if("normal".equals("jxb")){
			PayDialog payDialog = new PayDialog(this);
			payDialog.setBookID(bookId);
			payDialog.setPayListenter(new PayResultListener(this));
			payDialog.show();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new AlertDialog(this).builder().setMsg("请购买本书后再进行操作").setCancelable(false)
					.setPositiveButton("前往购买", new PayClickListener(this)).setNegativeButton("取消",
							new IdleClickListener(this));
			dialog.show();
		}
	}
	@Override
	public void onCancle() {
		exitActivity(true);
	}
	@Override
	public void onPhoneAuthSuccess(String phone) {
	}

	@Override
	public void onPhoneAuthError(String msg) {
		exitActivity(true);
	}

	@Override
	public void onPhoneAuthCancle() {
		exitActivity(true);
	}
	
	/**
	 * Requires a third-party id on the current user; without one a login prompt is shown.
	 * authPending is set before lx is called.
	 */
	public void runAction(ActionType actionType,String moduleName) {
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
			// The progress spinner appears before lx is called, and the listener receives the
			// action and moduleName. moduleName is null for every caller in this class except
			// downloadModule.
			showProgress(getString(R.string.module_toast));
			authPending = true;
			SDKClient.getService(SdkService.class).lx(this, bookId, 
					new SystemMessageListener(this,actionType,moduleName));
		} else {
			if (!destroyed) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！").setCancelable(false)
						.setPositiveButton("前往登陆", new DownloadClickListener(this)).setNegativeButton("取消",
								new IdleClickListener(this));
				dialog.show();
			}
		}
	}
	/**
	 * Called from the adapter through the static instance. Offline shows a timeout alert; a
	 * purchased book or "MODULE 1 - Unit 1" opens the download dialog; anything else goes to
	 * runAction with DOWNLOAD.
	 */
	public void downloadModule(String moduleName) {
		if (NetUtils.getNetWorkType(this) == 0) {
			showNetworkError(getResources().getString(R.string.timeout));
		} else if (isPurchased 
				|| moduleName.equals("MODULE 1 - Unit 1")) {
			showDownloadDialog(moduleName);
		} else {
			runAction(ActionType.DOWNLOAD, moduleName);
		}
	}

	final void showNetworkError(String message) {
		if(!destroyed) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false)
					.setPositiveButton("确定", new BlankClickListener(this));
			dialog.show();
		}
	}
	/**
	 * The base-module download check runs right after the module dialog appears, so both can be in
	 * progress together.
	 */
	final void showDownloadDialog(String moduleName) {
		DownloadDialog downloadDialog = new DownloadDialog(this, R.style.dialog);
		downloadDialog.setBookID(bookId);
		downloadDialog.setDialogTitle(moduleName + " 看动画");
		downloadDialog.setModuleName(moduleName);
		downloadDialog.setListener(new DownloadRefreshListener(this));
		downloadDialog.show();
		startBaseDownload();
	}
	/**
	 * The target activity is resolved from a class-name string, so it must be declared in the app
	 * manifest for startActivity to succeed.
	 */
	void openDownloadActivity(String actionName, String titleValue) {
		Intent intent = new Intent().setClassName(this, "com.galveren.flippedjxb.activity.DownloadByModuleActivity");
		intent.putExtra("action", actionName);
		intent.putExtra("title", titleValue);
		intent.putExtra("bookID", bookId);
		startActivity(intent);
	}

	/**
	 * Only when isDebug() is true does leaving need extra steps: false asks for confirmation, and
	 * true starts the SDK service before finishing. When isDebug() is false the activity simply
	 * finishes unless it is already destroyed. For example, Back in debug shows the confirmation;
	 * in non-debug it finishes at once.
	 */
	void exitActivity(boolean shouldFinish) {
		if(SDKClient.getService(SdkService.class).isDebug()){
			if(!destroyed){
				if(!shouldFinish){
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = new AlertDialog(this).builder()
							.setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！").setCancelable(false)
							.setPositiveButton("继续退出", new ExitClickListener(this)).setNegativeButton("返回课本",
									new PlaceholderClickListener(this));
					dialog.show();
				} else {
					SDKClient.getService(SdkService.class).startService(this);
					finish();
				}
			}
		} else if(!destroyed) finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is routed to exitActivity and super.onKeyDown is skipped for it, so the
		// confirmation logic decides whether the screen closes.
		case KeyEvent.KEYCODE_BACK:
			exitActivity(false);
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		destroyed = false;
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		if(null!=moduleListener)
			moduleListener.onActivity(activityRef,false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(null!=moduleListener)
			moduleListener.onActivity(activityRef,true);
	}
	/**
	 * Created with the activity instance, before onCreate registers it.
	 */
	private BroadcastReceiver receiver = new VideoListMessageReceiver(this);
}
