/*
 * Drives a word-practice screen that shows one page per word of a book module. onCreate reads the
 * book id and module name from the launching intent, builds the cache path and asks the SDK
 * service to query the book. loadModules parses the book's word list into modules, and
 * loadModuleFragments fills the pager with one WordFragment per word of the selected module. The
 * page buttons play a word's pronunciation from the module's download directory, toggle auto-play
 * and text or picture mode, and record the learner for speech evaluation. Modules other than
 * "MODULE 1 - Unit 1" need authorization, which comes back through the numeric codes handled in
 * onMessage.
 */
package com.galveren.ienglish.speech.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Help.MediaPlayerHelp;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.WordPagerAdapter;
import com.galveren.ienglish.speech.model.WordItem;
import com.galveren.ienglish.speech.model.WordModule;
import com.galveren.ienglish.speech.fragment.WordFragment;
import com.galveren.ienglish.speech.util.ScoreRecorder;
import com.galveren.ienglish.speech.util.WordModuleParser;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记单词界面
 */
public class WordsActivity extends FragmentActivity implements View.OnClickListener, PhoneAuthListener, PhoneBingListener, SystemListener {

	/**
	 * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only while
	 * it still points at that instance, so an older instance being destroyed cannot clear a newer
	 * one.
	 */
	static public WordsActivity currentInstance = null;

	private LinearLayout leftLayout;
	private ImageView leftImage;

	private ImageView menuButton;
	private TextView moduleNameView;

	private LinearLayout rightLayout;
	ImageView autoPlayButton;
	private ImageView changeImageButton;
	private ImageView speechTestButton;
	private ImageView playVoiceButton;
	ViewPager wordPager;

	CircleProgress playVoiceProgress;
	CircleProgress speechTestProgress;

	private TextView titleView;

	/**
	 * Intent payload that is passed on to the menu screen and handed to the SDK again in
	 * onDestroy.
	 */
	Serializable serialData;
	String bookId;
	private String userId;

	/**
	 * Filled by loadModules; moduleIndex and every word lookup index into this list.
	 */
	private List<WordModule> modules = new ArrayList<WordModule>();
	private List<WordFragment> wordFragments = new ArrayList<WordFragment>();
	private WordPagerAdapter pagerAdapter;
	public SpeechEvaluator speechEvaluator;

	/**
	 * Ends with a separator so startSpeechEvaluation can append the per-module folder directly.
	 */
	public String cacheDir;

	AlertDialog alertDialog;
	AlertDialog hintDialog;
	private ProgressDialog progressDialog;

	/**
	 * Toggled by the auto-play button; cleared on pause and when a recording starts.
	 */
	boolean autoPlay = false;
	boolean showText = true;

	/**
	 * moduleIndex is the position of the shown module in modules. moduleWordOffset is the word
	 * count of all modules before it; with modules of 10 and 12 words ahead of the selected one it
	 * is 22.
	 */
	private int moduleIndex = 0;
	private int moduleWordOffset = 0;

	/**
	 * True only while an unlock request started by requestModuleUnlock is pending; message 8006
	 * acts only while it is set, then clears it.
	 */
	private boolean isLoadingModule;
	/**
	 * Set from message 8006. While it is false, loadModuleFragments shows only the first module.
	 */
	private boolean isAuthorized;
	private ScoreRecorder recordManager;
	private MediaPlayer mediaPlayer;
	private String moduleName;
	private HashMap<String, String> moduleStrings = new HashMap<>();

	/**
	 * Checked before building dialogs so none is shown for an activity that has already been
	 * destroyed.
	 */
	private boolean isDestroyed = false;
	/**
	 * Registered in onCreate, then unregistered and nulled in onDestroy.
	 */
	private BroadcastReceiver systemReceiver = new WordsSystemReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ienglish_words);

		SDKAppManager.getManager().addActivity(this);

		// The recorder is started with the "word" category and stopped in onDestroy with the
		// trimmed book id and module name.
		recordManager = new ScoreRecorder(this, SDKClient.getService(SdkService.class)
				.getUser(this).getUserID());
		recordManager.start("word");

		currentInstance = this;
		isDestroyed = false;

		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		// Created once here and recreated whenever a running evaluation is cancelled, on pause or
		// when auto-play is toggled.
		speechEvaluator = SpeechEvaluator.createEvaluator(this, null);

		wordPager = (ViewPager) findViewById(R.id.vPager);
		rightLayout = (LinearLayout) findViewById(R.id.llRight);
		menuButton = (ImageView) findViewById(R.id.ivMenu);
		autoPlayButton = (ImageView) findViewById(R.id.ivAutoPlay);
		changeImageButton = (ImageView) findViewById(R.id.ivChangeImage);
		speechTestButton = (ImageView) findViewById(R.id.ivSpeechTest);
		playVoiceButton = (ImageView) findViewById(R.id.ivPlayVoice);
		titleView = (TextView) findViewById(R.id.tvTitle);
		moduleNameView = (TextView) findViewById(R.id.tvModuleName);
		leftLayout = (LinearLayout) findViewById(R.id.llLeft);
		leftImage = (ImageView) findViewById(R.id.ivLeft);
		speechTestProgress = (CircleProgress) findViewById(R.id.cpSpeechTest);
		playVoiceProgress = (CircleProgress) findViewById(R.id.cpPlayVoice);

		// Only exit and menu respond at first; the four word buttons get listeners in
		// loadModuleFragments once the module checks pass.
		leftLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		// Must run before loadBookData, which needs bookId, and after moduleNameView is found,
		// because it sets that view's text.
		loadIntentData();

		loadBookData();

		// 注册系统广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
		// A local broadcast manager, so only broadcasts sent inside this app reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(systemReceiver, filter);

	}

	private void loadIntentData() {

		bookId = getIntent().getStringExtra("bookID");
		moduleName = getIntent().getStringExtra("moduleName");

		// Falls back to the first module when the intent names none.
		if (TextUtils.isEmpty(moduleName)) {
			moduleName = "MODULE 1 - Unit 1";
		}

		moduleNameView.setText(moduleName);

		userId = SDKClient.getService(SdkService.class).getUser(this).getUserID();
		// With user "u1" and book "b1" this gives host + "data_cache/u1/b1/yypc/".
		cacheDir = SDKClient.getService(SdkService.class).getHost() + "data_cache" + File.separator
				+ userId + File.separator + bookId + File.separator + "yypc" + File.separator;
		serialData = getIntent().getSerializableExtra("ser");
	}

	private void showNotDownloadedDialog(String moduleName) {
		String notice = "当前" + moduleName + "记单词资源未下载，需要立即下载";

		// The dialog cannot be cancelled. Its positive button hands the module name to
		// WordsStringClickListener, and its negative button uses WordsRefreshClickListener.
		alertDialog = new AlertDialog(this).builder().setMsg(notice).setCancelable(false)
				.setPositiveButton("立即下载", new WordsStringClickListener(this, moduleName))
				.setNegativeButton("取消", new WordsRefreshClickListener(this));

		alertDialog.show();
	}

	private String getWordsXmlPath() {
		// Same prefix as getModuleDir: host, c32("bookDown"), then c32 of the trimmed
		// bookId. Both must stay in step.
		return SDKClient.getService(SdkService.class)
				.getHost()
				+ SDKClient.getService(SdkService.class).c32("bookDown")
				+ File.separator
				+ SDKClient.getService(SdkService.class).c32(trimBookSuffix(bookId))
				+ File.separator
				+ SDKClient.getService(SdkService.class).c32("words.xml");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Records the resume only for users with a non-empty third-party id; onPause checks the
		// same condition so the two calls pair up.
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
			FlippedJxbRecord.onResume(this,
					SDKClient.getService(SdkService.class).getUser(this).getUserID(),
					FlippedJxbRecord.ACTION.WORD, bookId);
		}

	}

	private void loadBookData() {
		// Passes the activity itself as the callback for the query.
		SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
	}

	/**
	 * Reads words.xml, turns it into JSON through the service, then parses it into modules. An
	 * empty result and any exception, such as a missing file, both lead to the same not-downloaded
	 * dialog for the first module.
	 */
	final void loadModules() {

		try {
			// 解析该单元下的单词xml
			String json = SDKClient.getService(SdkService.class).encodeJson(
					FileUtil.readFile(getWordsXmlPath()));
			modules = WordModuleParser.parse(json);

			if (modules.size() == 0) {
				showNotDownloadedDialog("MODULE 1 - Unit 1");
			} else {
				loadModuleFragments();
			}
		} catch (Exception e) {
			showNotDownloadedDialog("MODULE 1 - Unit 1");
		}
	}

	private void loadModuleFragments() {

		// Clears the old pages and notifies any existing adapter first, so it does not keep
		// showing fragments that were just removed.
		wordFragments.clear();
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}

		// Word buttons stay disabled on every early return below, so they cannot act on a module
		// that has no fragments.
		speechTestButton.setOnClickListener(null);
		playVoiceButton.setOnClickListener(null);
		changeImageButton.setOnClickListener(null);
		autoPlayButton.setOnClickListener(null);

		// The whole book is treated as not downloaded unless the first module's version check
		// passes.
		if (SDKClient.getService(SdkService.class).isVersionMatched(this,
				bookId, "MODULE 1 - Unit 1")) {

			// 计算前面章单词个数的和
			moduleWordOffset = 0;
			// Stops at the first module whose name matches. With modules A(10), B(12) and C(8) and
			// moduleName "C", moduleIndex becomes 2 and the offset 22. If no name matches,
			// moduleIndex keeps its old value and the offset becomes the total word count.
			for (int i = 0; i < modules.size(); i++) {
				if (modules.get(i).getName().equals(moduleName)) {
					moduleIndex = i;
					break;
				} else {
					moduleWordOffset += modules.get(i).getWords().size();
				}
			}

			// The first module is free. Any other module without authorization starts an unlock
			// request, and message 8006 calls this method again once it is granted.
			if (!isAuthorized && !modules.get(moduleIndex).getName().equals("MODULE 1 - Unit 1")) {
				requestModuleUnlock();
				return;
			}

			List<WordItem> moduleWords = modules.get(moduleIndex).getWords();

			// Each module also needs its own download version to match before its pages are built.
			if (!SDKClient.getService(SdkService.class).isVersionMatched(this,
					bookId, moduleName)) {
				showNotDownloadedDialog(moduleName);
				return;
			}

			autoPlayButton.setOnClickListener(this);
			speechTestButton.setOnClickListener(this);
			playVoiceButton.setOnClickListener(this);
			changeImageButton.setOnClickListener(this);

			// One fragment per word in list order, so the pager position equals the word index;
			// getCurrentWord and getCurrentFragment rely on this.
			for (WordItem WordItem : moduleWords) {
				wordFragments.add(WordFragment.newInstance(WordItem, bookId, modules
						.get(moduleIndex).getName()));
			}

			pagerAdapter = new WordPagerAdapter(getSupportFragmentManager(),
					wordFragments);
			wordPager.setAdapter(pagerAdapter);

			wordPager.setOnPageChangeListener(new WordsPageChangeListener(this));

			wordPager.setOnTouchListener(new WordsSwipeTouchListener(this));
		} else {
			showNotDownloadedDialog("MODULE 1 - Unit 1");
		}
	}

	/**
	 * Forces the image on for every fragment whose image is hidden.
	 */
	final void prepareFragments() {
		for (WordFragment wordFragment : wordFragments) {
			if (!wordFragment.isImageVisible()) {
				wordFragment.setImageVisible(true);
			}
		}
	}

	/**
	 * Encodes the whole relative path "data/<module>/word/pronunciation/<word>.mp3" with c32;
	 * playWordAudio puts the getModuleDir prefix in front of it.
	 */
	private String getWordAudioPath(String word) {
		return SDKClient
				.getService(SdkService.class)
				.c32(
						"data" + File.separator + moduleName + "/word/pronunciation/" + word
								+ ".mp3");
	}

	/**
	 * wordIndex must be a valid index into the current module's word list. Any earlier playback is
	 * stopped and the shared player from the helper is taken again.
	 */
	void playWordAudio(int wordIndex) {

		WordItem word = modules.get(moduleIndex).getWords().get(wordIndex);
		String moduleDir = getModuleDir(moduleName);
		String audioPath = moduleDir + getWordAudioPath(word.getWord());

		if (mediaPlayer != null) {
			MediaPlayerHelp.stop();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayerHelp.getInstance();

		FileInputStream audioStream = null;
		try {
			// The stream is closed in finally once setDataSource has the descriptor, because the
			// player does not need it kept open after that call returns.
			audioStream = new FileInputStream(audioPath);
			mediaPlayer.setDataSource(audioStream.getFD());
		} catch (IOException e) {
			e.printStackTrace();
			// On an IO error it returns before any listeners are attached or preparation starts,
			// so nothing plays.
			return;
		} finally {
			if (audioStream != null) {
				try {
					audioStream.close();
				} catch (IOException e) {
				}
			}
		}

		mediaPlayer.setOnCompletionListener(new WordsPlaybackCompletionListener(this));

		mediaPlayer.setOnPreparedListener(new WordsPreparedListener(this));

		// Prepares asynchronously; the prepared listener takes over once the file is ready.
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivMenu) {
			// Opens the menu for result with request code 1000, which onActivityResult handles,
			// and passes the word offset as "menuPosition".
			Intent intent = new Intent(WordsActivity.this, WordsMenuActivity.class);
			intent.putExtra("bookID", bookId);
			intent.putExtra("ser", serialData);
			intent.putExtra("menuPosition", moduleWordOffset);
			startActivityForResult(intent, 1000);
		} else if (id == R.id.llLeft) {
			handleExit(false);
		} else if (id == R.id.ivAutoPlay) {
			// Cancels and rebuilds a running evaluator before toggling, so recording and playback
			// do not overlap.
			if (speechEvaluator.isEvaluating()) {
				speechEvaluator.cancel();
				speechEvaluator.destroy();
				speechEvaluator = SpeechEvaluator.createEvaluator(this, null);
			}

			autoPlay = !autoPlay;
			FlippedjxbUtils.showToast(this, "自动播放" + (autoPlay ? "开启" : "关闭"),
					Toast.LENGTH_SHORT);

			if (autoPlay) {
				autoPlayButton.setImageResource(R.drawable.ienglish_btn_pause_word);
				// Turning auto-play on plays the current page at once.
				playWordAudio(wordPager.getCurrentItem());
			} else {
				autoPlayButton.setImageResource(R.drawable.ienglish_btn_read);
				MediaPlayerHelp.stop();
			}
		} else if (id == R.id.ivPlayVoice) {
			playWordAudio(wordPager.getCurrentItem());
		} else if (id == R.id.ivChangeImage) {
			showText = !showText;
			refreshChangeImage();
			refreshTextMode();
		} else if (id == R.id.ivSpeechTest) {
			// A second tap during evaluation stops the recording so the evaluator can deliver its
			// result. The first tap stops auto-play and audio, shows the progress ring and starts
			// recording.
			if (speechEvaluator.isEvaluating()) {

				FlippedjxbUtils.showToast(this, "结束录音，解析结果", 800);

				speechTestProgress.setVisibility(View.GONE);
				speechTestProgress.stopProgress();
				speechEvaluator.stopEvaluating();

			} else {

				autoPlay = false;
				MediaPlayerHelp.stop();

				speechTestProgress.setVisibility(View.VISIBLE);
				speechTestProgress.setBackgroundResource(R.drawable.ienglish_btn_littlerecord);
				speechTestProgress.startProgress(10);

				startSpeechEvaluation();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the menu's request code with data and RESULT_OK.
		if (requestCode == 1000 && data != null) {
			if (resultCode == RESULT_OK) {
				// The returned "menuPosition" is used as a module index and is bounds-checked
				// against modules before use.
				moduleIndex = data.getIntExtra("menuPosition", 0);
				if (modules.size() == 0 || modules.size() <= moduleIndex) {
					showNotDownloadedDialog("MODULE 1 - Unit 1");
					return;
				}
				moduleName = modules.get(moduleIndex).getName();
				// 计算前面章单词个数的和
				moduleWordOffset = 0;
				// Recomputes the offset and sets moduleIndex to the first module with that name.
				// For modules A(10) and B(12) and a choice of index 1, the offset becomes 10.
				for (int i = 0; i < modules.size(); i++) {
					if (modules.get(i).getName().equals(moduleName)) {
						moduleIndex = i;
						break;
					} else {
						moduleWordOffset += modules.get(i).getWords().size();
					}
				}
				moduleNameView.setText(moduleName);
				// "position" is a word page inside the module. It is applied after
				// loadModuleFragments has installed the new adapter.
				int position = data.getIntExtra("position", 0);
				loadModuleFragments();
				wordPager.setCurrentItem(position);
			}
		}
	}

	/**
	 * 开始语音评测
	 */
	private void startSpeechEvaluation() {

		// The recording path is cacheDir + c16(module name) + "/msc/" + word + ".pcm", one file
		// per word in each module.
		String audioPath = cacheDir
				+ SDKClient.getService(SdkService.class).c16(modules.get(moduleIndex).getName())
				+ "/msc/" + getCurrentWord().getWord()
				+ ".pcm";
		setEvaluatorParams(audioPath);
		// Stores the recording path on the current word before evaluation starts.
		getCurrentWord().setAudioPath(audioPath);

		String evaluator_text = getCurrentWord().getWord();
		// Keeps only letters, digits, whitespace, periods, commas, apostrophes, question marks and
		// double quotes, so "don't!" becomes "don't". If nothing is left, no evaluation starts.
		evaluator_text = evaluator_text.replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");

		if (!TextUtils.isEmpty(evaluator_text)) {
			speechEvaluator.startEvaluating(evaluator_text, null, new WordsEvaluatorListener(
					this));
		}
	}

	/**
	 * 显示记单词文字信息
	 */
	private void refreshTextMode() {
		// Affects only the current word and its fragment, then asks the adapter to refresh.
		getCurrentWord().setShowText(showText);
		wordFragments.get(wordPager.getCurrentItem()).setImageVisible(showText);
		pagerAdapter.notifyDataSetChanged();
	}

	final void refreshChangeImage() {
		changeImageButton.setImageResource(showText ? R.drawable.ienglish_btn_text
				: R.drawable.ienglish_btn_pic);
	}

	/**
	 * 参数设置
	 * 
	 * @param audioPath 录音保存路径
	 */
	private void setEvaluatorParams(String audioPath) {
		// Evaluates US English in the read_sentence category with complete results, and saves the
		// recorded audio to audioPath.
		speechEvaluator.setParameter("language", "en_us");
		speechEvaluator.setParameter("category", "read_sentence");
		speechEvaluator.setParameter("text_encoding", "utf-8");
		speechEvaluator.setParameter("vad_bos", "5000");
		speechEvaluator.setParameter("vad_eos", "2000");
		speechEvaluator.setParameter("speech_timeout", "16000");
		speechEvaluator.setParameter("result_level", "complete");
		speechEvaluator.setParameter("ise_audio_path", audioPath);
	}

	/**
	 * These three accessors assume moduleIndex is valid and that the pager position lies within
	 * the module's word list.
	 */
	final WordItem getCurrentWord() {
		return getCurrentModuleWords().get(wordPager.getCurrentItem());
	}

	final WordFragment getCurrentFragment() {
		return wordFragments.get(wordPager.getCurrentItem());
	}

	final List<WordItem> getCurrentModuleWords() {
		return modules.get(moduleIndex).getWords();
	}

	final void showDownloadDialog(String moduleName) {
		// Network type 2 gets a confirmation dialog and 0 gets a timeout message; any other value
		// opens the download dialog directly.
		int type = NetUtils.getNetWorkType(this);

		if (type == 2) {

			if (null != alertDialog && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}

			alertDialog = new AlertDialog(this).builder()
					.setMsg(getString(R.string.dialog_download_toast_hint)).setCancelable(false)
					.setPositiveButton(getString(R.string.continue_download),
							new WordsDownloadClickListener(this, moduleName))
					.setNegativeButton(getString(R.string.closed_download),
							new WordsBlankClickListener(this));
			alertDialog.show();
		} else if (type == 0) {
			if (null != alertDialog && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}

			alertDialog = new AlertDialog(this).builder()
					.setMsg(getResources().getString(R.string.timeout)).setCancelable(false)
					.setPositiveButton("确定", new WordsNoopClickListener(this));
			alertDialog.show();
		} else {
			DownloadDialog dialog = new DownloadDialog(this, R.style.dialog);
			dialog.setBookID(bookId);
			dialog.setModuleName(moduleName);
			dialog.setDialogTitle(moduleName + "记单词");
			dialog.setListener(new WordsRefreshListener(this));
			dialog.show();
		}
	}

	/**
	 * Same prefix as getWordsXmlPath, followed by the c16 of the module name and a trailing
	 * separator.
	 */
	private String getModuleDir(String moduleName) {
		return SDKClient.getService(SdkService.class)
				.getHost()
				+ SDKClient.getService(SdkService.class).c32("bookDown")
				+ File.separator
				+ SDKClient.getService(SdkService.class).c32(trimBookSuffix(bookId))
				+ File.separator
				+ SDKClient.getService(SdkService.class).c16(moduleName)
				+ File.separator;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Resets auto-play and its icon and stops audio, so nothing keeps playing while the screen
		// is in the background.
		autoPlayButton.setImageResource(R.drawable.ienglish_btn_read);
		autoPlay = false;
		MediaPlayerHelp.stop();

		if (speechEvaluator.isEvaluating()) {
			speechEvaluator.cancel();
			speechEvaluator.destroy();
			speechEvaluator = SpeechEvaluator.createEvaluator(this, null);
		}

		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
			FlippedJxbRecord.onPause(this,
					SDKClient.getService(SdkService.class).getUser(this).getUserID(),
					FlippedJxbRecord.ACTION.WORD, bookId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isDestroyed = true;
		// Clears the static handle only when it still refers to this instance.
		if (currentInstance == this) {
			currentInstance = null;
		}
		speechEvaluator.destroy();

		recordManager.stop(trimBookSuffix(bookId), moduleName);
		SDKClient.getService(SdkService.class).af(this, bookId, serialData);

		// Unregister errors are ignored and the field is nulled, so this block runs only once.
		if (systemReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(systemReceiver);
			} catch (Exception e) {
			} finally {
				systemReceiver = null;
			}
		}

	}

	private String trimBookSuffix(String bookId) {
		// Drops the last two characters, for example "book01ab" becomes "book01". bookId must have
		// at least two characters, or substring throws.
		return bookId.substring(0, bookId.length() - 2);
	}

	@Override
	public void onMessage(int type, Object obj) {
		// Codes 8001 and 8002 differ in their guard (isFinishing or isDestroyed) and in their
		// button listener. Codes 8004 and 8011 are ignored. Any unlisted code shows its message
		// with the close listener.
		switch (type) {
		case 8001:
			if (!isFinishing()) {
				if (null != alertDialog && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				alertDialog = new AlertDialog(this).builder().setMsg(obj.toString())
						.setCancelable(false).setPositiveButton("确定", new WordsCloseClickListener(this));
				alertDialog.show();
			}
			break;
		case 8002:
			if (!isDestroyed){
				if (null != alertDialog && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				alertDialog = new AlertDialog(this).builder().setMsg(obj.toString())
						.setCancelable(false).setPositiveButton("确定", new WordsUnlockClickListener(this));
				alertDialog.show();
			}
			break;
		case 8004:
		case 8011:
			break;
		case 8005:
			// obj must be a Boolean here; true asks the service to query the state.
			if ((Boolean) obj) {
				SDKClient.getService(SdkService.class).queryState(this, this);
			}
			break;
		case 8006:
			isAuthorized = (Boolean) obj;

			// Acts only while an unlock is pending, and proceeds either when authorized or when
			// al() returns an empty value. The authorized case rebuilds the pages; otherwise it
			// shows a wait hint or the pay dialog.
			if ((isAuthorized || TextUtils.isEmpty(SDKClient.getService(SdkService.class)
					.al())) && isLoadingModule) {
				isLoadingModule = false;
				// progressDialog was created in requestModuleUnlock together with isLoadingModule,
				// so it is set here.
				progressDialog.dismiss();
				if (isAuthorized) {
					loadModuleFragments();
				} else {
					if (SDKClient.getService(SdkService.class).getPayState(this, bookId) == PayState.WAITEAUTH) {
						if (!isDestroyed){
							if (alertDialog != null && alertDialog.isShowing()) {
								alertDialog.dismiss();
							}
							alertDialog = new AlertDialog(this).builder()
									.setMsg("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。")
									.setCancelable(false)
									.setPositiveButton("确定",
											new WordsHintClickListener(this));
							alertDialog.show();
						}
					} else {
						showPayDialog();
					}
				}
			}
			break;
		case 8007:
			SDKClient.getService(SdkService.class).sq(this, obj.toString(), this);
			break;
		case 8009:
			FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);
			handleExit(true);
			break;
		case 8012:
			if (!isFinishing()) {
				// Kept in hintDialog, separate from alertDialog, so this cancellable hint does not
				// replace a pending alert.
				hintDialog = new AlertDialog(this).builder().setMsg(obj.toString())
						.setCancelable(true)
						.setPositiveButton("确定", new WordsDismissClickListener(this));
				hintDialog.show();
			}
			break;
		case 9001:
			handleExit(true);
			break;
		case 9003:
			SDKClient.getService(SdkService.class).pb(this, this);
			break;
		default:
			if (!isDestroyed) {

				if (null != alertDialog && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				alertDialog = new AlertDialog(this).builder().setMsg(obj.toString())
						.setCancelable(false).setPositiveButton("确定", new WordsCloseClickListener(this));
				alertDialog.show();
			}
			break;
		}
	}

	@Override
	public void onPhoneAuthSuccess(String msg) {
	}

	@Override
	public void onPhoneAuthError(String msg) {
		// A failed or cancelled phone authorization leaves the screen through handleExit with
		// reload set.
		handleExit(true);
	}

	@Override
	public void onPhoneAuthCancle() {
		handleExit(true);
	}

	@Override
	public void onSuccess(String msg) {
		FlippedjxbUtils.showToast(this, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onError(String msg) {
		FlippedjxbUtils.showToast(this, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onCancle() {
		finish();
	}

	private void showPayDialog() {
		if ("normal".equals("jxb")) {
			PayDialog dialog = new PayDialog(WordsActivity.this);
			dialog.setBookID(bookId);
			dialog.setPayListenter(new WordsPayListener(this));
			dialog.show();
		} else {
			if (null != alertDialog && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}

			// Replaces any visible alert with a purchase prompt.
			alertDialog = new AlertDialog(WordsActivity.this).builder().setMsg("请购买本书后再进行操作")
					.setCancelable(false).setPositiveButton("前往购买", new WordsActionClickListener(this))
					.setNegativeButton("取消", new WordsTipClickListener(this));

			alertDialog.show();
		}
	}

	@Override
	public void onUseModuleString(HashMap<String, String> map, String msg) {
		moduleStrings = map;
		// runOnUiThread runs the refresh at once if already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new WordsRefreshRunnable(this));
	}

	/**
	 * A user with a third-party id gets a cancellable spinner and an unlock request, whose answer
	 * arrives as message 8006. Other users are asked to log in.
	 */
	public void requestModuleUnlock() {
		if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this)
				.getThirdID())) {
			progressDialog = new ProgressDialog(this, R.style.my_dialog);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.module_toast));
			progressDialog.setCancelable(true);
			progressDialog.show();

			isLoadingModule = true;
			SDKClient.getService(SdkService.class).lx(this, bookId, this);
		} else {
			if (null != alertDialog && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}

			alertDialog = new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！")
					.setCancelable(false).setPositiveButton("前往登陆", new WordsSecondActionClickListener(this))
					.setNegativeButton("取消", new WordsBlankClickListener(this));

			alertDialog.show();
		}

	}

	/**
	 * Nothing happens once the activity is destroyed. In debug mode a plain exit asks for
	 * confirmation, while a reload exit restarts the service before finishing. In all other cases
	 * it finishes at once.
	 */
	void handleExit(boolean reload) {
		boolean debug = SDKClient.getService(SdkService.class).isDebug();
		if (!isDestroyed) {
			if (debug && !reload) {
				if (null != alertDialog && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				alertDialog = new AlertDialog(this).builder()
						.setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！").setCancelable(false)
						.setPositiveButton("继续退出", new WordsExitClickListener(this))
						.setNegativeButton("返回课本", new WordsBlankClickListener(this));

				alertDialog.show();
			} else if (debug) {
				SDKClient.getService(SdkService.class).startService(this);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through handleExit, and super is not called, so the default back handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit(false);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
