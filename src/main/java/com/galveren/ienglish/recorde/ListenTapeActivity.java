/*
 * Plays a book's listening tapes. It loads the tape list from a local tapes.xml or requests it
 * from the SDK service, shows it in a sticky-header list, and plays each unit's audio through the
 * shared MediaPlayerHelp player, from a local file or from a fetched URL. List clicks, the back
 * and next buttons, and a seek with no player all end in playTape. playTape lets only "MODULE 1 -
 * Unit 1" through unless isPurchased, which service messages set, and it requests a URL when the
 * local file is missing. Single-tape looping and an A–B range loop are exclusive modes held in
 * shared fields. Service results arrive through onMessage.
 */
package com.galveren.ienglish.recorde;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Help.MediaPlayerHelp;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.flippedjxb.utils.TimeUtils;
import com.galveren.ienglish.video.PlayRecorder;
import com.galveren.ienglish.recorde.model.TapeItem;
import com.galveren.ienglish.recorde.parser.TapeParser;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Activity that owns the tape list, player state and dialogs; it also serves as the SDK system,
 * phone-auth and phone-binding listener, so service results land in onMessage and the onSuccess,
 * onError and onPhoneAuth callbacks.
 */
public class ListenTapeActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, PhoneAuthListener,
		PhoneBingListener, SystemListener {
	/**
	 * Points at the most recently created instance; onDestroy clears it only if it still points at
	 * this one, so a newer instance is not unset.
	 */
	public static ListenTapeActivity instance = null;
	static boolean isDebug = false;
	AlertDialog alertDialog,  errorDialog;
	ProgressDialog progressDialog;
	/**
	 * isDestroyed gates dialog creation; isPurchased is set by message 8006 and decides whether
	 * units other than "MODULE 1 - Unit 1" may be played or downloaded; isLoading is set when
	 * checkAndRun starts a service check.
	 */
	boolean isDestroyed, isLoading, isPurchased;
	ACache cache = null;
	private String cacheDir;//图片缓存地址
	/**
	 * onlineUrl is the base for remote thumbnail URLs and is filled from the ACache entry keyed by
	 * bookId.
	 */
	String bookId, moduleName, onlineUrl = "";
	Serializable extraData;
	/**
	 * currentIndex is the tape being played and the base for back and next; selectedIndex is the
	 * last clicked row, and it also picks the banner when the list first loads.
	 */
	int currentIndex;
	private int selectedIndex;
	MediaPlayer mediaPlayer;
	boolean isSeeking = false;
	boolean isLooping  = false;
	boolean isABLoop   = false;
	/**
	 * Set when the user pauses with the play button, so onResume does not restart audio the user
	 * stopped.
	 */
	private boolean isPaused = false;
	/**
	 * True while waiting for the user to click the A row and then the B row of a range.
	 */
	private boolean isSelectingA = false;
	/**
	 * Range ends as list indexes, null when not chosen; after selection pointA is never greater
	 * than pointB, because playSelected swaps them when needed.
	 */
	Integer pointA, pointB;
	private PlayRecorder tapeLoader;
	private BitmapUtils imageLoader;
	private WeakReference<Activity> activityRef;
	private ModuleListener moduleListener;//监听模块的接口
	
	ArrayList<TapeItem> tapeList;
    /**
     * One marker per tape for the adapter: null means no marker, true marks point A and false
     * marks point B.
     */
    private List<Boolean> pointFlags    = new ArrayList<Boolean>();
    /**
     * One entry per tape, true only for the row being played.
     */
    private List<Boolean> playingStates = new ArrayList<Boolean>();
	private HashMap<String, String> moduleStrings = new HashMap<String, String>();
	
    private ImageView bannerView;
    private ImageView playCircleView;
    private ImageView playNextView;
    private ImageView playView;
    private ImageView playBackView;
	private ImageView abView;//AB点播放模式标识符
    StickyListHeadersListView listView;
    TapeListAdapter adapter;
    Timer progressTimer;
    private TimerTask progressTask;
    SeekBar seekBar;
    TextView totalTimeView;
    TextView currentTimeView;
    private TextView updateView;//更新按钮

    private LinearLayout bottomLayout;
    private AnimationSet slideAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ienglish_tape);
		instance = this;
		SDKAppManager.getManager().addActivity(this);
		
		cache = ACache.get(this);
		tapeLoader = new PlayRecorder(this, SDKClient.getService(SdkService.class).getUser(this).getUserID());
		tapeLoader.setFormat("audio");

		readIntentExtras();

		bannerView = (ImageView) findViewById(R.id.ivBanner);
		ViewGroup.LayoutParams params = bannerView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置当前控件布局的宽度
		// Keeps the banner at 720:400 of the screen width; on a 1080-pixel-wide screen the height
		// is 1080*400/720 = 600.
		params.height = (FlippedjxbUtils.getScreenWidth(this) * 400)/720;// 按720x400的比例
		bannerView.setLayoutParams(params);
		playCircleView  = (ImageView) findViewById(R.id.ivPlayCircle);
		playNextView    = (ImageView) findViewById(R.id.ivPlayNext);
		playView        = (ImageView) findViewById(R.id.ivPlay);
		playBackView    = (ImageView) findViewById(R.id.ivPlayBack);
		abView  = (ImageView) findViewById(R.id.ivAb);
		totalTimeView   = (TextView)  findViewById(R.id.tvTapeTotalTime);
		currentTimeView = (TextView)  findViewById(R.id.tvTapeRightTime);
		seekBar         = (SeekBar)   findViewById(R.id.sbTape);
		listView        = (StickyListHeadersListView) findViewById(R.id.sgvContent);
		listView.setDrawingListUnderStickyHeader(false);
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		// Stays hidden until the first list click, when onItemClick slides it in.
		bottomLayout.setVisibility(View.GONE);

		// add listener
		abView.setOnClickListener(this);
		playView.setOnClickListener(this);
		playBackView.setOnClickListener(this);
		playCircleView.setOnClickListener(this);
		playNextView.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.tvDownload).setOnClickListener(this);
		// 更新按钮默认隐藏
		updateView = (TextView) findViewById(R.id.tvUpdate);
		updateView.setOnClickListener(this);
		// Message 8004 later switches this to visible or invisible.
		updateView.setVisibility(View.INVISIBLE);

		findViewById(R.id.llLeft).setOnClickListener(this);
		
		initAnimation();// 底部栏上滑动画

		// 设置图片缓存目录: data_cache/bookid/tcd/
		cacheDir = SDKClient.getService(SdkService.class).getHost()+"data_cache" + File.separator + trimBookId(bookId) + File.separator + "tcd" + File.separator;
		// 初始化图片加载器
		imageLoader = new BitmapUtils(this, cacheDir);
		// 注册系统消息接收器
		IntentFilter systemFilter = new IntentFilter();
		systemFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
		// Local broadcasts with this action go to syncReceiver, which is built at field
		// initialization and so already exists here; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, systemFilter);
		// 加载tapes.xml
		loadTapes();
		// 订阅消息
		subscribeMessages();
		// 赋值回调监听
		activityRef = new WeakReference<Activity>(this);
		// 获取模块监听接口
		moduleListener = (ModuleListener) SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);
	}
	
	/**
	 * 设置动画
	 */
	private void initAnimation() {
		// Moves the bar from one full height below its place (Y offset 1.0 of its own height) up
		// to its place over 500 ms, and fillAfter keeps the end state.
		slideAnimation = new AnimationSet(true);
		// translate
		TranslateAnimation slideTranslate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.addAnimation(slideTranslate);
		slideAnimation.setFillAfter(true);
		slideAnimation.setDuration(500);
	}

	/**
	 * Replaces any showing alert with a single-button, non-cancelable message; nothing is shown
	 * once the activity is destroyed.
	 */
	private void showAlert(String string) {
		if (!isDestroyed) {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = new AlertDialog(this).builder().setMsg(string).setCancelable(false)
					.setPositiveButton("确定", new EmptyClickListener(this));
			alertDialog.show();
		}
	}

	/**
	 * Same as showAlert except that the confirm button runs PanelCloseClickListener; used for
	 * network and playback errors.
	 */
	final void showError(String string) {
		if (!isDestroyed) {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = new AlertDialog(this).builder().setMsg(string).setCancelable(false)
					.setPositiveButton("确定", new PanelCloseClickListener(this));
			alertDialog.show();
		}
	}

	/**
	 * Always creates and shows a new cancelable spinner; an earlier one is dismissed first if it
	 * is still showing and the activity is not destroyed.
	 */
	private void showProgress(String string) {
		if (!isDestroyed && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this, R.style.my_dialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(string);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list rows on every resume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		isDestroyed = false;
		// Usage recording runs only for users with a non-empty ThirdID, the same test checkAndRun
		// uses for being logged in.
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
			FlippedJxbRecord.onResume(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.VOICE, bookId);
		}
		try {
			// Resumes only if playback had started (position above zero) and the user had not
			// paused it; any exception from the player is logged and ignored.
			if (mediaPlayer.getCurrentPosition() > 0) {
				if (!isPaused) {
					playView.setImageResource(R.drawable.ienglish_btn_tapepause);
					MediaPlayerHelp.play();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onResume passes false and onPause passes true to this book's module listener.
		if (moduleListener != null) {
			moduleListener.onActivity(activityRef, false);
		}
	}

	/**
	 * Expects tapeList to be set and progressDialog to exist, because it closes the loading
	 * spinner that loadTapes opened.
	 */
	final void onTapesLoaded() {
		progressDialog.dismiss();
		if (tapeList.size() == 0) {// 没有课文数据时提示下载
			if (!isDestroyed) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog = new AlertDialog(this).builder()
						.setMsg("当前目录资源未下载，需要立即下载")
						.setCancelable(false)
						.setPositiveButton("立即下载", new ListenTapeClickListener(this))
						.setNegativeButton("取消", new DialogCloseClickListener(this));
				alertDialog.show();
			}
		} else {
			// selectedIndex is still 0 on the first load, so the banner shows the first unit's
			// thumbnail.
			loadThumb(tapeList.get(selectedIndex).getModuleName());
			// The marker and playing lists are sized to tapeList before the adapter gets them,
			// because playSelected and onTapeStarted index into them by row.
			resetPoints();
			resetPlayingStates();
			adapter = new TapeListAdapter(this, tapeList, pointFlags, playingStates, bookId);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			if (!TextUtils.isEmpty(moduleName)) {// 定位到传入的单元
				for (int i = 0; i < tapeList.size(); i++) {
					if (tapeList.get(i).getModuleName().equals(moduleName)) {
						// Selection of the requested unit is posted to the UI thread; only the
						// first row whose module name matches is used.
						runOnUiThread(new ListenTapeSelectRunnable(this, i));
						break;
					}
				}
			}
		}
	}

	private void scrollTo(int position) {
		// Posts ListenTapeRefreshRunnable with the position to the UI thread.
		runOnUiThread(new ListenTapeRefreshRunnable(this, position));
	}


	/**
	 * 获取课文配置
	 */
	final void downloadBookData() {
		// A network type of 0 is treated as offline throughout this class.
		if (NetUtils.getNetWorkType(this) != 0) {
			// Requests the tape configuration for the trimmed book id; TapeDataCallback receives
			// the result.
			SDKClient.getService(SdkService.class).gom("audio", trimBookId(bookId), new TapeDataCallback(this));
		} else {
			showAlert(getResources().getString(R.string.timeout));
		}
	}

	/**
	 * 通过系统缓存xml文件加载课程list数据
	 */
	private void loadTapes() {
		// The spinner stays up until onTapesLoaded dismisses it.
		showProgress("资源加载中...");
		// Three sources, tried in order. If the service reports the version matched, the local
		// tapes.xml is parsed. Otherwise, if that XML exists and a base URL is cached for the
		// book, onlineUrl is loaded and the XML parsed. Otherwise the configuration is requested
		// from the server.
		if (SDKClient.getService(SdkService.class).isVersionMatched(this, bookId, "MODULE 1 - Unit 1")) {
			tapeList = TapeParser.parse(FileUtil.readFile(getTapesXmlPath()));
			onTapesLoaded();
		} else if (new File(getTapesXmlPath()).exists() && !TextUtils.isEmpty(cache.getAsString(bookId))) {
			// 有xml且有在线地址，直接加载
			onlineUrl = cache.getAsString(bookId);//获得图片地址
			tapeList = TapeParser.parse(FileUtil.readFile(getTapesXmlPath()));
			onTapesLoaded();
		} else {
			downloadBookData();
		}
	}

	/** 加载单元封面图片 **/
	public void loadThumb(String moduleString) {
		// A local thumbnail under the book directory is shown first; otherwise a remote URL is
		// built from onlineUrl.
		if (new File(getBookDir() + SDKClient.getService(SdkService.class).c32("audio-thumb/" + moduleString + ".jpg")).exists()) {// 本地图片存在时直接加载
			imageLoader.display(bannerView, getBookDir() + SDKClient.getService(SdkService.class).c32("audio-thumb/" + moduleString + ".jpg"));
		}else{
			// 无网络时从缓存读取在线地址
			if (NetUtils.getNetWorkType(this) == 0) {
				// Offline, onlineUrl is refreshed from the cache entry keyed by bookId.
				onlineUrl = cache.getAsString(bookId);//bookID作为缓存的键值
			}
			if (!TextUtils.isEmpty(onlineUrl)) {
				// Spaces become %20, so "MODULE 2 - Unit 1" appears as "MODULE%202%20-%20Unit%201"
				// in the path, which is followed by the suffix from TimeUtils.
				String remoteThumbURL = onlineUrl + "/thumb/" + moduleString.replace(" ", "%20") + ".jpg"
						+ TimeUtils.getPicOnlineURL_CurrentTime_yyyyMMdd();
				// 显示图片
				imageLoader.display(bannerView, remoteThumbURL);
			}else{
				// With no base URL known, the tape configuration is requested again.
				downloadBookData();
			}
		}
	}

	/**
	 * 下载模块
	 * @param moduleName 模块名
	 * */
	public void downloadModule(String moduleName){
		// Offline shows an error. "MODULE 1 - Unit 1" and purchased books go straight to the
		// download dialog; anything else goes through checkAndRun first.
		if (NetUtils.getNetWorkType(this) == 0) {
			showError(getResources().getString(R.string.timeout));
		} else {
			if (isPurchased || moduleName.equals("MODULE 1 - Unit 1")) {
				showDownloadDialog(moduleName);//弹出下载界面
			} else {
				checkAndRun(TapeAction.DOWNLOAD, moduleName);
			}
		}
	}

	// 显示下载对话框
	final void showDownloadDialog(String moduleName) {
		// The dialog is titled with the module name, and DownloadSuccessListener receives its
		// result.
		if (!isDestroyed) {
			DownloadDialog dialog = new DownloadDialog(this,
					R.style.dialog);
			dialog.setBookID(bookId);
			dialog.setDialogTitle(moduleName + " 听课文");
			dialog.setModuleName(moduleName);
			dialog.setListener(new DownloadSuccessListener(this));
			dialog.show();
		}
	}

	/**
	 * The follow-up that checkAndRun passes to SystemStateListener: download a module, open a
	 * tape, or open the downloader for a full download or an update.
	 */
	public enum TapeAction {
		DOWNLOAD, OPEN_TAPE, OPEN_DOWNLOAD, OPEN_UPDATE
	}

	/**
	 * 接收外部参数，bookID，moduleName
	 */
	private void readIntentExtras() {
		// Read once in onCreate; bookId has to be present, because trimBookId and every path
		// builder use it.
		bookId = getIntent().getStringExtra("bookID");
		moduleName = getIntent().getStringExtra("moduleName");
		extraData = getIntent().getSerializableExtra("ser");
	}

	/**
	 * 去掉BOOK ID 末尾两位
	 * */
	private String trimBookId(String id) {
		// Drops the last two characters, so "ABC12" becomes "ABC"; the id needs at least two
		// characters or substring throws.
		return id.substring(0, id.length() - 2);
	}

	private void resetPoints() {
		// Refills the same list object with one null per tape, clearing every A and B marker.
		pointFlags.clear();
		for (int i = 0; i < tapeList.size(); i++) {
			pointFlags.add(null);
		}
	}

	private void resetPlayingStates() {
		// Refills with one false per tape, so no row shows as playing.
		playingStates.clear();
		for (int i = 0; i < tapeList.size(); i++) {
			playingStates.add(false);
		}
	}

	/**
	 * 页面销毁，保存当前单元
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler work is removed first, so no queued message runs after teardown.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		stopPlayback();
		cancelTimers();
		// Saves moduleName, which onTapeStarted sets to the last unit played, under the trimmed
		// book id.
		tapeLoader.saveRecord(trimBookId(bookId), moduleName);
		isDestroyed = true;
		if (instance == this) {
			instance = null;
		}
		SDKClient.getService(SdkService.class).af(this, bookId, extraData);
		//注销广播
		if (syncReceiver != null) {
			try {
				// The field is nulled in finally even when unregistering throws, so the receiver
				// is unregistered at most once.
				LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
			} catch (Exception e) {
				return;
			} finally {
				syncReceiver = null;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
			FlippedJxbRecord.onPause(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.VOICE, bookId);
		}
		if (moduleListener != null) {
			moduleListener.onActivity(activityRef, true);
		}
	}

	/**
	 * Stops the shared player and shows the play icon; exceptions are logged.
	 */
	public void stopPlayback() {
		try {
			MediaPlayerHelp.stop();
			playView.setImageResource(R.drawable.ienglish_btn_tapeplay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    final void cancelTimers() {
        // Both are nulled, so a later call skips them and playAudio can assign a fresh task.
        if (progressTimer != null) {
        	progressTimer.cancel();
        	progressTimer = null;
        }
        if (progressTask != null) {
        	progressTask.cancel();
        	progressTask = null;
        }
    }

	@Override
	public void onClick(View v) {
		// Turns single looping off first, since the two modes are exclusive. It then switches A–B
		// mode off if it was selecting or looping, and otherwise starts choosing point A. Any
		// earlier range is cleared either way.
		if (v.getId() == R.id.ivAb) {
			if (isLooping) {
				isLooping = false;
				FlippedjxbUtils.showToast(this, "循环已关闭", 0);
				setCycleIcon(isLooping);
			}
			if (isSelectingA) {
				isSelectingA = false;
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			} else {
				if (isABLoop) {
					isSelectingA = false;
					FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
					setABIcon(false);
				} else {
					isSelectingA = true;
					FlippedjxbUtils.showToast(this, "请选择A点", 0);
					setABIcon(true);
				}
			}
			isABLoop = false;
			pointA = null;
			pointB = null;
			resetPoints();
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.ivPlay) {
			// Play, back and next each end an unfinished A–B selection before acting.
			if (isSelectingA) {
				pointA = null;
				pointB = null;
				resetPoints();
				adapter.notifyDataSetChanged();
				isSelectingA = false;
				isABLoop = false;
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			}
			// Toggles pause; isPaused records a user pause so onResume respects it.
			if (mediaPlayer != null) {
				if (!mediaPlayer.isPlaying()) {
					isPaused = false;
					playView.setImageResource(R.drawable.ienglish_btn_tapepause);
					MediaPlayerHelp.play();
				} else {
					isPaused = true;
					playView.setImageResource(R.drawable.ienglish_btn_tapeplay);
					mediaPlayer.pause();
				}
			}
		} else if (v.getId() == R.id.ivPlayBack) {
			if (isSelectingA) {
				pointA = null;
				pointB = null;
				resetPoints();
				adapter.notifyDataSetChanged();
				isSelectingA = false;
				isABLoop = false;
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			}
			// Inside a range, back from A wraps to B: with A=2 and B=5, index 2 goes to 5 and any
			// other index steps down by one. The comparison unboxes pointA.
			if (isABLoop) {
				// 在A点时跳到B点
				currentIndex = currentIndex == pointA ? pointB : (currentIndex - 1);
			} else {
				// Outside a range the list wraps: with 4 tapes, index 0 goes to 3.
				currentIndex = (currentIndex == 0) ? (tapeList.size() - 1) : (currentIndex - 1);
			}
			playTape(currentIndex);
		} else if (v.getId() == R.id.ivPlayCircle) {
			// Turning single looping on also ends a finished range or an unfinished selection.
			if (isABLoop || isSelectingA) {
				pointA = null;
				pointB = null;
				resetPoints();
				adapter.notifyDataSetChanged();
				isSelectingA = false;
				isABLoop = false;
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			}
			isLooping = !isLooping;
			FlippedjxbUtils.showToast(this, "循环已" + ((isLooping) ? "开启" : "关闭"), 0);
			setCycleIcon(isLooping);
		} else if (v.getId() == R.id.ivPlayNext) {
			if (isSelectingA) {
				pointA = null;
				pointB = null;
				resetPoints();
				adapter.notifyDataSetChanged();
				isSelectingA = false;
				isABLoop = false;
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			}
			if (isABLoop) {
				// 在B点时跳回A点
				currentIndex = currentIndex == pointB ? pointA : (currentIndex + 1);
			} else {
				// Wraps to the first tape after the last.
				currentIndex = (currentIndex == tapeList.size() - 1) ? 0 : (currentIndex + 1);
			}
			playTape(currentIndex);
		} else if (v.getId() == R.id.llLeft) {// 关闭界面
			exitPage(false);
		} else if (v.getId() == R.id.tvDownload) {//下载课文
			// Download and update both need a network; purchased books open the downloader
			// directly, and others are checked through checkAndRun.
			if (NetUtils.getNetWorkType(ListenTapeActivity.this) == 0) {
				showError(getResources().getString(R.string.timeout));
			} else {
				if (isPurchased) {
					openDownloader("downloadByBook", "听课文下载");
				} else {
					checkAndRun(TapeAction.OPEN_DOWNLOAD, null);
				}
			}
		} else if (v.getId() == R.id.tvUpdate) {
			if (NetUtils.getNetWorkType(ListenTapeActivity.this) == 0) {
				showError(getResources().getString(R.string.timeout));
			} else {
				if (isPurchased) {
					openDownloader("downloadByUpdate", "听课文更新");
				} else {
					checkAndRun(TapeAction.OPEN_UPDATE, null);
				}
			}
		}
	}

	void openDownloader(String type, String title) {
		// Starts the downloader activity by class name, passing the action string, a title and the
		// book id.
		Intent intent = new Intent().setClassName(this, "com.galveren.flippedjxb.activity.DownloadByModuleActivity");
		intent.putExtra("action", type);
		intent.putExtra("title", title);
		intent.putExtra("bookID", bookId);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// On the first click the bar is moved up by its own height and then animated in.
		if (bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.offsetTopAndBottom((-bottomLayout.getHeight()));
			// 其次设置从底端上滑的动画效果
			bottomLayout.startAnimation(slideAnimation);
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// Repeated quick clicks are ignored.
		if (!FlippedjxbUtils.isFastDoubleClick()) {
			isPaused = false;
			selectedIndex = position;
			// The free unit plays at once; other units wait for checkAndRun when the book is not
			// purchased.
			if (tapeList.get(position).getModuleName().equals("MODULE 1 - Unit 1")) {
				playSelected();
			} else if(!isPurchased){
				checkAndRun(TapeAction.OPEN_TAPE, null);
			} else {
				playSelected();
			}
		}
	}

	/**
	 * 列表项点击后的播放处理，包括AB点的选择
	 */
	final void playSelected() {
		// While selecting, the first click sets A and a second click on A keeps waiting. An
		// earlier row makes the old A become B (A=4, clicking row 1 gives A=1 and B=4). A later
		// row becomes B. Once both ends are set, playback starts from A.
		if (isSelectingA) {
			if (pointA == null) {
				pointA = selectedIndex;
				FlippedjxbUtils.showToast(this, "请选择B点", 0);
				pointFlags.set(selectedIndex, true);
				isABLoop = false;
			} else {
				if (selectedIndex == pointA) {
					FlippedjxbUtils.showToast(this, "请选择B点", 0);
					isABLoop = false;
				} else if (selectedIndex < pointA) {
					// 选中的点在A之前，交换A、B
					pointB = pointA;
					pointA = selectedIndex;
					pointFlags.set(pointA, true);
					pointFlags.set(pointB, false);
					isSelectingA = false;
					isABLoop = true;
					playTape(pointA);
				} else {
					pointB = selectedIndex;
					pointFlags.set(pointB, false);
					isSelectingA = false;
					isABLoop = true;
					playTape(pointA);
				}
			}
			adapter.setLabelFlags(pointFlags);
			adapter.notifyDataSetChanged();
		} else {
			// A plain click ends any active range and plays the clicked row.
			if (isABLoop) {
				pointA = null;
				pointB = null;
				resetPoints();
				isABLoop = false;
				adapter.notifyDataSetChanged();
				FlippedjxbUtils.showToast(this, "AB模式已关闭", 0);
				setABIcon(false);
			}
			// currentIndex follows the click, so back and next move on from here.
			currentIndex = selectedIndex;
			playTape(selectedIndex);
		}
	}

	void playTape(int position) {
		// 重新获取到图片
		loadThumb(tapeList.get(position).getModuleName());
		// Checked here too, so back, next and the seek bar also reach the purchase prompt for
		// locked units.
		if (!isPurchased && !tapeList.get(position).getModuleName().equals("MODULE 1 - Unit 1")) {
			showPayDialog();
		} else {
			String tapeName = getAudioDir(tapeList.get(position).getModuleName()) + SDKClient.getService(SdkService.class).c32("data/" + tapeList.get(position).getDirName() + "/audio/" + tapeList.get(position).getAudioName());
			if (new File(tapeName).exists()) {
				playAudio(tapeName);
				onTapeStarted(position);
			} else {
				if (NetUtils.getNetWorkType(ListenTapeActivity.this) != 0) {
					// Asks the service for the audio URL; PlayUrlCallback carries the position.
					SDKClient.getService(SdkService.class).gou("audio", trimBookId(bookId), "data/" + tapeList.get(position).getModuleName() + "/audio/" + tapeList.get(position).getAudioName(), new PlayUrlCallback(this, position));
				} else {
					showError(getResources().getString(R.string.timeout));
				}
			}
		}
	}

	final void onTapeStarted(int position) {
		// Marks only the given row as playing and records its unit name, which onDestroy saves.
		playingStates.clear();
		for (int i = 0; i < tapeList.size(); i++) {
			playingStates.add(i == position);
		}
		adapter.setVisibleFlags(playingStates);
		adapter.notifyDataSetChanged();
		moduleName = tapeList.get(position).getModuleName();
		scrollTo(position);
	}
	
	// 单元音频目录
	private String getAudioDir(String moduleString) {
		// The book directory plus the module name mapped by c16.
		return getBookDir() +SDKClient.getService(SdkService.class). c16(moduleString) + File.separator;
	}
	
	// 课本目录
	private String getBookDir() {
		// The host, then the mapped "bookDown" folder, then the mapped trimmed book id, each
		// followed by a separator.
		return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
				+ SDKClient.getService(SdkService.class).c32(trimBookId(bookId)) + File.separator;
	}

	final void playAudio(String tapeName) {
		try {
			// Stops earlier playback before the shared player from MediaPlayerHelp is used again.
			if (mediaPlayer != null) {
				MediaPlayerHelp.stop();
			}
			playView.setImageResource(R.drawable.ienglish_btn_tapepause);
			try {
				mediaPlayer = MediaPlayerHelp.getInstance();
				// The progress task is created here, and cancelTimers clears it.
				progressTask = new ProgressTimerTask(this);
				// Remote sources stream with a buffering listener; local files are handed over as
				// a file descriptor.
				if (tapeName.startsWith("http")) {
					mediaPlayer.setDataSource(this, Uri.parse(tapeName));
					mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
				} else {
					FileInputStream fileInputStream = new FileInputStream(tapeName);
					try {
						mediaPlayer.setDataSource(fileInputStream.getFD());
					} finally {
						// The stream can be closed once setDataSource has returned.
						fileInputStream.close();
					}
				}
				mediaPlayer.setOnPreparedListener(new PreparedListener(this));
				mediaPlayer.setOnCompletionListener(new CompletionListener(this));
				// Preparation runs asynchronously; PreparedListener and CompletionListener handle
				// what follows.
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				// On an I/O failure the range and looping end, the player is reset and the time
				// display is zeroed.
				if (isABLoop) {
					pointA = null;
					pointB = null;
					resetPoints();
					isABLoop = false;
					adapter.notifyDataSetChanged();
				}
				isLooping = false;
				mediaPlayer.reset();
				seekBar.setProgress(0);
				currentTimeView.setText("00:00");
				totalTimeView.setText("00:00");
				cancelTimers();
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; progress set by code is ignored.
		if (fromUser) {
			if (mediaPlayer == null) {
				// With no player yet, playback of the current tape is tried first; it may stop at
				// the pay prompt or wait for a URL, which leaves no player.
				playTape(currentIndex);
				// 音频尚未就绪（需购买或正在下载）
				if (mediaPlayer == null) {
					return;
				}
			}
			// A seek to the very end is pulled back one second: with max 60000, progress 60000
			// seeks to 59000.
			if (seekBar.getMax() <= progress) {
				progress -= 1000;
			}
			mediaPlayer.seekTo(progress);
			currentTimeView.setText(TimeUtils.toTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// isSeeking marks a drag in progress.
		isSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mediaPlayer != null) {
			// Seeks again to the thumb's final position when the drag ends.
			mediaPlayer.seekTo(seekBar.getProgress());
		}
		isSeeking = false;
	}

	private void setCycleIcon(boolean isCycle) {
		if (isCycle) {
			playCircleView.setImageResource(R.drawable.ienglish_btn_singlecycle_pre);
		} else {
			playCircleView.setImageResource(R.drawable.ienglish_btn_singlecycle);
		}
	}

	private void setABIcon(boolean isAB) {
		if (isAB) {
			abView.setImageResource(R.drawable.ienglish_btn_ab_cycle_pre);
		} else {
			abView.setImageResource(R.drawable.ienglish_btn_ab_cycle);
		}
	}

	final void saveTapesXml(String data) {
		// Any existing file is deleted before the new XML is written.
		String url = getTapesXmlPath();
		if (new File(url).exists()) {
			FileUtil.removeFile(url);
		}
		FileUtil.saveStringTofile(data, new File(url));
	}

	private String getTapesXmlPath() {
		// The same directory as getBookDir, plus the mapped tapes.xml name.
		return SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator + SDKClient.getService(SdkService.class).c32(trimBookId(bookId))
				+ File.separator + SDKClient.getService(SdkService.class).c32("tapes.xml");
	}

	public void checkAndRun(TapeAction action, String moduleName) {
		// A non-empty ThirdID counts as logged in; a spinner is then shown and the service check
		// runs, with SystemStateListener carrying the action and module name to run afterward.
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {// 已登陆
			showProgress(getString(R.string.module_toast));
			isLoading = true;
			SDKClient.getService(SdkService.class).lx(this, bookId, new SystemStateListener(this, action, moduleName));
		} else {
			// When not logged in, a dialog offers to log in or cancel.
			if (!isDestroyed) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog = new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！").setCancelable(false)
						.setPositiveButton("前往登陆", new ClaimClickListener(this))
						.setNegativeButton("取消", new IgnoreClickListener(this));
				alertDialog.show();
			}
		}
	}

	private void subscribeMessages(){
		// Queries the service about this book with this activity as listener; results come back
		// through onMessage.
		SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
	}

	@Override// 实现SystemListener的onMessage方法
	public void onMessage(int MsgType, Object value){
		// value's type depends on the code: it is a Boolean for 8004, 8005 and 8006, and the other
		// codes that use it read it through toString.
		switch(MsgType){
		case 8001:
			if (!isFinishing()) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// The confirm button runs BuyClickListener.
				alertDialog = new AlertDialog(this).builder().setMsg(value.toString()).setCancelable(false)
						.setPositiveButton("确定", new BuyClickListener(this));
				alertDialog.show();
			}
			break;
		case 8002:
			// Empty messages and the server-busy text are not shown.
			if (!TextUtils.isEmpty(value.toString()) && !value.toString().equals("服务器繁忙")) {
				showAlert(value.toString());
			}
			break;
		case 8004:
			updateView.setVisibility(((Boolean) value) ? View.VISIBLE : View.INVISIBLE);
			break;
		case 8005:
			// A true value starts the state query, which reports back here.
			if ((Boolean) value) {
				SDKClient.getService(SdkService.class).queryState(this, this);
			}
			break;
		case 8006:
			// Sets the flag that every play and download path checks; an unpurchased book also
			// shows the service's al() text when it is non-empty.
			isPurchased = (Boolean) value;
			if (!isPurchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
				showMessageDialog(SDKClient.getService(SdkService.class).al());
			}
			break;
		case 8007:
			// Passes the value to the service's sq with this activity as listener.
			SDKClient.getService(SdkService.class).sq(this, value.toString(), this);
			break;
		case 8009:
			FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", 0);
			// Exits without the download confirmation.
			exitPage(true);
			break;
		case 8011:
			break;
		case 8012:
			if ( !isFinishing()) {
				// Uses errorDialog, so an alert that is already showing stays open.
				errorDialog = new AlertDialog(this)
						.builder()
						.setMsg(value.toString())
						.setCancelable(true)
						.setPositiveButton("确定", new DismissClickListener(this));
				errorDialog.show();
			}
			break;
		case 9001:
			showMessageDialog(value.toString());
			break;
		case 9003:
			SDKClient.getService(SdkService.class).pb(this, this);
			break;
		default:
			// Any other code shows its value as an alert.
			showAlert(value.toString());
			break;
		}
	}

	/**
	 * Replaces any showing alert; the confirm button runs OverlayCloseClickListener.
	 */
	final void showMessageDialog(String message) {
		if ( !isFinishing()) {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = new AlertDialog(this).builder()
					.setMsg(message)
					.setCancelable(false)
					.setPositiveButton("确定", new OverlayCloseClickListener(this));
			alertDialog.show();
		}
	}

	final void showPayDialog(){
		if (!isDestroyed) {
			if ("normal".equals("jxb")) {
				PayDialog dialog = new PayDialog(this);
				dialog.setBookID(bookId);
				dialog.setPayListenter(new PayResultListener(this));
				dialog.show();
			} else {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// A prompt with a buy button and a cancel button.
				alertDialog = new AlertDialog(this).builder()
						.setMsg("请购买本书后再进行操作")
						.setCancelable(false)
						.setPositiveButton("前往购买", new PayClickListener(this))
						.setNegativeButton("取消", new IgnoreClickListener(this));
				alertDialog.show();
			}
		}
	}

	@Override
	public void onUseModuleString(HashMap<String, String> hashMap,
			String moduleString) {
		// Replaces the module string map with the one the service passes.
		moduleStrings = hashMap;
	}

	
	@Override
	public void onSuccess(String value) {
		FlippedjxbUtils.showToast(this, value, 0);
	}

	@Override
	public void onError(String value) {
		FlippedjxbUtils.showToast(this, value, 0);
	}

	@Override
	public void onCancle() {
		// Cancel, auth error and auth cancel all leave the page without the download confirmation.
		exitPage(true);
	}

	@Override
	public void onPhoneAuthSuccess(String string) {
	}

	@Override
	public void onPhoneAuthError(String string) {
		exitPage(true);
	}

	@Override
	public void onPhoneAuthCancle() {
		exitPage(true);
	}

	/**
	 * Created with the activity itself, so it exists when onCreate registers it.
	 */
	private BroadcastReceiver syncReceiver = new SystemMessageReceiver(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through exitPage, and super.onKeyDown is not called for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage(false);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

//	点击返回键时，判断是否有下载的任务
	void exitPage(boolean ignoreCheck) {
		// The service's isDebug() result is used as the flag for a download in progress.
		boolean isDownloadtask = SDKClient.getService(SdkService.class).isDebug();
		if (!isDestroyed) {
			// With that flag and no ignoreCheck, the user is asked to confirm leaving. With
			// ignoreCheck, downloads are stopped and the page closes. Without the flag the page
			// closes directly.
			if (isDownloadtask && !ignoreCheck) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog = new AlertDialog(this)
						.builder()
						.setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！")
						.setCancelable(false)
						.setPositiveButton("继续退出", new ExitClickListener(this))
						.setNegativeButton("返回课本", new IgnoreClickListener(this));
				alertDialog.show();
			} else if (isDownloadtask) {
				SDKClient.getService(SdkService.class).stopDownloads(this);
				finish();
			} else {
				finish();
			}
		}
	}
	
	/**
	 * Created at construction; onDestroy removes all of its pending callbacks and messages.
	 */
	Handler handler = new ProgressHandler(this);
    
}
