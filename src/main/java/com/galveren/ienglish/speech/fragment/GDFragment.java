/*
 * Drives the follow-read practice screen: a list of exercise sentences where the user plays each
 * reference recording, records and evaluates a reading of it, and sees the score. Rows come from
 * testData, and entryIndex marks the active row, which getView expands and whose music button
 * becomes currentProgress. Loading runs loadTask on a new playThread, playback goes through player
 * with PlaybackPreparedListener and PlaybackCompletionListener, and recording goes through
 * evaluator with PracticeEvalListener. autoPlayMode, autoPlaying, entryIndex and currentProgress
 * are shared by the click handlers, the adapter and stopAutoPlay, so most handlers call
 * stopAutoPlay before changing them.
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ise.result.Result;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.SpeechBestScoreItem;
import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.db.SpeechRecord;
import com.galveren.ienglish.speech.util.SpeechManager;
import com.galveren.ienglish.speech.view.CircleImageView;
import com.galveren.flippedjxb.view.CircleProgress;
import com.galveren.ienglish.speech.view.SwitchView;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 跟读模式
 */
public class GDFragment extends SpeechBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, SwitchView.SwitchListener {

	ListView listView; // 跟读模式页面
	private LinearLayout controlLayout;
	private ImageView playButton; // 跟读开始按钮

	private View rootView;
	private TextView playStatusText;
	TextView titleText;
	ArrayList<SpeechBestScoreItem> itemList;
	Result evaluationResult;
	CircleProgress currentProgress;
	private String currentRecordPath;
	LoadingDialog loadingDialog;
	private SwitchView autoSwitch;
	SpeechManager speechEngine;
	OralItemAdapter adapter;
	/**
	 * True while an evaluation started by startEvaluation or a row's volume bar is running; the
	 * volume bar reads it to decide whether a tap starts or ends recording.
	 */
	Boolean autoPlaying = false;
	/**
	 * Adapter position of the active row; -1 until restartLoadTask sets it to 0, and changed by
	 * onItemClick and the bottom button.
	 */
	int entryIndex = -1;
	/**
	 * True while the bottom button's continuous mode is on; read by onScrollStateChanged and
	 * stopAutoPlay and passed to activityCallback.setSwitchClickable.
	 */
	Boolean autoPlayMode = false;
	int recordCount = 0;
	private Logger speakingTagPattern = Logger.getLogger("[练口语]");

	/**
	 * Built with this fragment; the detail button sends it message 2 once itemList has been
	 * rebuilt.
	 */
	Handler messageHandler = new SpeechMessageHandler(this);
	/**
	 * Set by a Boolean event in onRecordEvent; when true, starting continuous mode first plays the
	 * reference sound, otherwise it goes straight to startEvaluation.
	 */
	Boolean autoSwitchOn = true;
	// Low-volume attempts in a row; the second stops auto-play.
	int loopCount;
	/**
	 * Set by onSwitch. In getView, for rows without a score, 0 shows the text, 1 masks all but the
	 * first word, and any other value masks the whole text.
	 */
	private int reciteMode = 0;
	private Runnable loadTask = new LoadRecordsRunnable(this); // 加载录音记录任务器

	/**
	 * Runs after onCreateView, so rootView is already inflated. The adapter is attached while
	 * testData may still be null, which getCount reports as zero rows, and the loading dialog is
	 * shown before the load thread starts.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.gd_listview);
		controlLayout = (LinearLayout) rootView.findViewById(R.id.gd_ll);
		playButton = (ImageView) rootView.findViewById(R.id.luyin_end);
		playStatusText = (TextView) rootView.findViewById(R.id.luyin_end_txt);
		titleText = (TextView) rootView.findViewById(R.id.gd_title);
		autoSwitch = (SwitchView) rootView.findViewById(R.id.fragment_learn_set_auto);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		playButton.setOnClickListener(this);
		rootView.findViewById(R.id.xiangxi).setOnClickListener(this);
		rootView.findViewById(R.id.gd_title_back).setOnClickListener(this);
		rootView.findViewById(R.id.gd_title_next).setOnClickListener(this);
		autoSwitch.setOnSwitchClickListener(this);
		adapter = new OralItemAdapter();
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		restartLoadTask();
		speechEngine = SpeechManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获得View
		rootView = inflater
				.inflate(R.layout.fragment_ienglish_gd, container, false);
		moduleType = "口语评测";
		return rootView;
	}

	/**
	 * Resets the active row to 0 and starts loadTask on a fresh thread. The previous playThread is
	 * only interrupted, not joined, so an older run may still be finishing when the new one
	 * starts; every new thread is given the same loadTask instance.
	 */
	private void restartLoadTask() {
		entryIndex = 0;
		// 通知线程中断，重新加载数据
		if (this.playThread != null) {
			playThread.interrupt();
		}
		this.playThread = new Thread(loadTask);
		this.playThread.start();
	}

	/**
	 * SCROLL_STATE_IDLE 否的公用常量，它指定ListView没有滚动 SCROLL_STATE_TOUCH_SCROLL
	 * 指定用户手指滑动ListView SCROLL_STATE_FLING 这个常量指定ListView在一点初始滚动速度后正在滚动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag stops continuous mode; other scroll states leave it running.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& autoPlayMode) {
			this.stopAutoPlay();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Returns the screen to its idle state: ends continuous mode, with a toast only if it was on,
	 * stops reference playback, cancels a running evaluation, resets the bottom button and turns
	 * off the active row's volume bar. All of it sits in one try block whose exceptions are
	 * dropped, so a failure at any step silently skips the steps after it.
	 */
	public void stopAutoPlay() {
		try {
			if (autoPlayMode) {
				if (getActivity() != null) {
					FlippedjxbUtils.showToast(getActivity(), "自动模式已停止",
							1000);
				}
				this.autoPlayMode = false;
				this.activityCallback.setSwitchClickable(this.autoPlayMode);
			}
			if (player.isPlaying()) {
				player.stop();
				currentProgress.stopProgress();
				currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
			}
			// Uses cancel here, whereas a row's volume bar ends a run with stopEvaluating.
			if (this.evaluator.isEvaluating()) {
				this.evaluator.cancel();
			}
			this.autoPlaying = false;
			playButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			playStatusText.setText("开始连读");
			// Rebinding runs before the child lookup below, so the list is refreshed even when
			// that lookup throws.
			this.adapter.notifyDataSetChanged();
			// getChildAt counts visible children, so the adapter position is shifted by the first
			// visible position: entryIndex 12 with row 9 at the top gives child 3. An off-screen
			// row yields null, and the exception is swallowed.
			CircleProgress progressView = (CircleProgress) listView
					.getChildAt(
							this.entryIndex
									- listView.getFirstVisiblePosition())
					.findViewById(R.id.adapter_record_volum);
			progressView.setBackgroundResource(R.drawable.ienglish_sound_off);
			progressView.stopProgress();
		} catch (Exception e) {
		}
	}


	/**
	 * A tap stops any playback or evaluation and makes that row active; the rebind lets getView
	 * expand it and take its music button as currentProgress.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.stopAutoPlay();
		entryIndex = position;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every click first stops the recorder, then dispatches on the view id.
	 */
	@Override
	public void onClick(View view) {
		this.stopRecorder();
		int id = view.getId();
		if (id == R.id.luyin_end) {
			// entryIndex is -1 only before the first load. This moves it to 0 and takes child
			// 0, which is the first visible row, as the progress view.
			if (entryIndex < 0) {
				entryIndex++;
				currentProgress = (CircleProgress) listView.getChildAt(entryIndex)
						.findViewById(R.id.gd_music_start);
			}
			// Starting continuous mode: stopAutoPlay runs while autoPlayMode is still false, so it
			// resets the UI without the stopped toast, and only then is the mode switched on.
			if (!autoPlayMode) {
				this.stopAutoPlay();
				this.autoPlayMode = true;
				this.activityCallback.setSwitchClickable(this.autoPlayMode);
				playButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_pause);
				if (autoSwitchOn) {
					// The sound path is bookDir, then d16 of moduleName, a separator, and d32 of a
					// relative path built from moduleName, voiceName and the active item's sound
					// file.
					playAudio(this.bookDir
							+ SDKClient
									.getService(SdkService.class)
									.d16(this.moduleName)
							+ File.separator
							+ SDKClient.getService(SdkService.class).d32("data/" + moduleName + "/voice/" + voiceName + "/sound/" +
									this.testData
											.getItems().get(entryIndex).getSoundFile())
							, entryIndex);
					playStatusText.setText("暂停连读");
				} else {
					startEvaluation(entryIndex);
				}
			} else {
				// A second press while continuous mode is on stops it.
				this.stopAutoPlay();
				playStatusText.setText("开始连读");
				playButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			}
			adapter.notifyDataSetChanged(); // 改变底部按钮
		} else if (id == R.id.score_back) {
			controlLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.xiangxi) {
			this.stopAutoPlay();
			try {
				// Records match on groupId equal to the plain concatenation of userId, bookId and
				// voiceName, in ascending id order. Each becomes a SpeechBestScoreItem whose
				// contents hold the text and the scores string.
				List<SpeechRecord> obscureItems = database.findAll(Selector.from(SpeechRecord.class).where("groupId",
										"==",
										userId + this.bookId
												+ this.voiceName).orderBy("id"));
				itemList = new ArrayList<SpeechBestScoreItem>();
				if (obscureItems != null) {
					for (SpeechRecord ss : obscureItems) {
						SpeechBestScoreItem sbsi = new SpeechBestScoreItem();
						sbsi.setContents(new String[] { ss.getText(), ss.getScores() });
						sbsi.setScore(ss.getScore());
						sbsi.setRecordPath(ss.getRecordPath());
						sbsi.setDate(ss.getDate());
						itemList.add(sbsi);
					}
					// itemList is fully rebuilt before message 2 is sent; a null result shows an
					// error toast instead and sends nothing.
					messageHandler.sendEmptyMessage(2);
				} else {
					FlippedjxbUtils.showToast(getActivity(), "程序出现异常，请退出app重进",
							0);
				}
			} catch (Exception e) {
				FlippedjxbUtils.showToast(getActivity(), "程序出现异常，请退出app重进"
						+ e.getMessage(), 0);
			}

		} else if (R.id.gd_title_back == id) {
			// Previous page: at index 0 only a toast is shown. Otherwise the index is decremented
			// before the lookup, so from 2 it loads the voice of item 1, behind a new loading
			// dialog.
			if (this.currentIndex == 0) {
				FlippedjxbUtils.showToast(getActivity(), "已经到达首页", 0);
			} else {
				this.stopAutoPlay();
				this.loadingDialog = new LoadingDialog(getActivity());
				loadingDialog.show();
				this.voiceName = selectedItems
						.get(--this.currentIndex).getVoiceName();
				restartLoadTask();
			}

		} else if (R.id.gd_title_next == id) {
			// Next page mirrors the previous one; the last valid index is size minus one, so with
			// 5 items index 4 is the end and index 3 moves to 4.
			if (this.currentIndex == this.selectedItems.size() - 1) {
				FlippedjxbUtils.showToast(getActivity(), "已经到达末页", 0);
			} else {
				this.stopAutoPlay();
				this.loadingDialog = new LoadingDialog(getActivity());
				loadingDialog.show();
				this.voiceName = selectedItems
						.get(++this.currentIndex).getVoiceName();
				restartLoadTask();
			}
		}
	}

	@Override
	public void onPause() {
		this.stopAutoPlay();
		this.stopRecorder();
		super.onPause();
	}

	/**
	 * Events are told apart in this order: the string stopActivity stops continuous mode, a
	 * Boolean sets autoSwitchOn, the first other event while speechConfig is null is taken as the
	 * SpeechConfig, and any later event only rebinds the list.
	 */
	@Override
	public void onRecordEvent(Object o) {
		if (o.equals("stopActivity")) {
			this.stopAutoPlay();
		}else if (o instanceof Boolean) {
			autoSwitchOn = (Boolean) o;
		}else if (speechConfig == null) {
			speechConfig = (SpeechConfig) o;
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Updates module and voice, then reloads with the active row back at 0.
	 */
	@Override
	public void onTopicChanged(String modouleName, String voiceName) {
		this.moduleName = modouleName;
		this.voiceName = voiceName;
		restartLoadTask();
		return;
	}

	// 播放录音文件
	public void playAudio(final String path, final int pos) {
		// Half the number of visible rows. With rows 10 to 18 on screen, middle is 4: index 16
		// scrolls to 20 so the row moves toward the centre, index 11 scrolls to 7, and index 14
		// stays put. The target is based on entryIndex, not on pos.
		int middle = (listView.getLastVisiblePosition() - listView
				.getFirstVisiblePosition()) / 2;
		if (entryIndex > listView.getFirstVisiblePosition() + middle) {
			listView.smoothScrollToPosition(middle + entryIndex);
		} else if (entryIndex < listView.getFirstVisiblePosition() + middle) {
			listView.smoothScrollToPosition(entryIndex - middle);
		} else {
			listView.smoothScrollToPosition(entryIndex);
		}
		try {
			// reset returns the player to its idle state so setDataSource is accepted whatever it
			// was doing; prepareAsync returns at once, and pos is handed to the completion
			// listener.
			player.reset();
			player.setDataSource(path);
			player.prepareAsync();
			/*播放完成监听*/
			player.setOnPreparedListener(new PlaybackPreparedListener(this));
			player.setOnCompletionListener(new PlaybackCompletionListener(this, pos));
		} catch (Exception e) {
			// Any failure only shows a toast, and only while the fragment is attached.
			if (getActivity() != null) {
				FlippedjxbUtils.showToast(getActivity(), "发生播放错误，请记录：" + e.getMessage(), 1000);
			}
		}

	}

	// 开启评测
	public void startEvaluation(int index) {
		// Scrolls toward the centre with the same rule as playAudio, again based on entryIndex
		// rather than index.
		int middle = (listView.getLastVisiblePosition() - listView
				.getFirstVisiblePosition()) / 2;
		if (entryIndex > listView.getFirstVisiblePosition() + middle) {
			listView.smoothScrollToPosition(middle + entryIndex);
		} else if (entryIndex < listView.getFirstVisiblePosition() + middle) {
			listView.smoothScrollToPosition(entryIndex - middle);
		} else {
			listView.smoothScrollToPosition(entryIndex);
		}
		// Marks an evaluation as running before setup, so a second tap on the row's volume bar is
		// treated as a stop.
		this.autoPlaying = true;
		// 音量条开启
		try {
			// The active row's volume bar is found by visible child offset; failures such as an
			// off-screen row are ignored and the rest of the method still runs.
			CircleProgress progressView = (CircleProgress) listView
					.getChildAt(
							this.entryIndex
									- listView.getFirstVisiblePosition())
					.findViewById(R.id.adapter_record_volum);
			progressView.setBackgroundResource(R.drawable.ienglish_sound_on);

			progressView.startProgress(getSeconds(16000));
		} catch (Exception e) {

		}
		// The recording goes under cacheDir, d16 of moduleName and msc, named after the active
		// item's id with a pcm extension; the same path is stored on that item and lastPath is
		// cleared.
		currentRecordPath = cacheDir
				+ SDKClient.getService(SdkService.class).d16(moduleName) + "/msc/"
				+ testData.getItems()
						.get(entryIndex).getId() + ".pcm";

		this.setEvaluatorParams(currentRecordPath);
		testData.getItems()
				.get(entryIndex).setRecordPath(currentRecordPath);
		lastPath = null;
		// 评测基本单元
		String text = testData.getItems().get(index).getText().replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");
		if (!TextUtils.isEmpty(text)) {
			// The engine is prepared before each run, and PracticeEvalListener receives index.
			this.speechEngine.prepare();
			evaluator.startEvaluating(text, null,
					new PracticeEvalListener(this, index));
		}
	}

	/**
	 * Rebinding applies the new mode to every visible unscored row.
	 */
	@Override
	public void onSwitch(int mode) {
		reciteMode = mode;
		adapter.notifyDataSetChanged();

	}

	/**
	 * Binds one row per exercise entry and marks the row at entryIndex as the active one.
	 */
	class OralItemAdapter extends BaseAdapter {

		/**
		 * Zero rows while testData or its item list is null, so the list can be attached before
		 * loading finishes.
		 */
		@Override
		public int getCount() {
			return (testData != null && testData.getItems() != null) ? testData
					.getItems().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return testData.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holder reuse: a new row inflates the layout and registers its ItemHolder as click
		 * listener on four views, while a recycled row reuses the tagged holder. Because rows are
		 * recycled, every bind rewrites position tags, visibility and text.
		 */
		@Override
		public View getView(final int position, View nullableConvertView,
				ViewGroup parent) {
			ItemHolder itemHolder;
			if (nullableConvertView == null) {
				itemHolder = new ItemHolder();
				nullableConvertView = View.inflate(getActivity(),
						R.layout.activity_ienglish_gd_item, null);
				itemHolder.titleView = (TextView) nullableConvertView
						.findViewById(R.id.gd_item_name);
				itemHolder.avatarView = (CircleImageView) nullableConvertView
						.findViewById(R.id.gd_item_userhead);
				itemHolder.contentView = (TextView) nullableConvertView
						.findViewById(R.id.gd_item_content);
				itemHolder.scoreView = (TextView) nullableConvertView
						.findViewById(R.id.gd_item_point);
				itemHolder.musicButton = (CircleProgress) nullableConvertView
						.findViewById(R.id.gd_music_start);
				itemHolder.bottomLayout = nullableConvertView
						.findViewById(R.id.gd_item_layout_buttom);
				itemHolder.volumeView = (CircleProgress) nullableConvertView
						.findViewById(R.id.adapter_record_volum);
				itemHolder.pointLayout = (LinearLayout) nullableConvertView
						.findViewById(R.id.gd_item_point_ll);
				itemHolder.itemLayout = (RelativeLayout) nullableConvertView
						.findViewById(R.id.gd_item_rl);
				itemHolder.musicButton.setOnClickListener(itemHolder);
				itemHolder.volumeView.setOnClickListener(itemHolder);
				itemHolder.scoreView.setOnClickListener(itemHolder);
				itemHolder.pointLayout.setOnClickListener(itemHolder);
				nullableConvertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) nullableConvertView.getTag();
			}
			// Exceptions in the bind are dropped, so a failing row keeps whatever the recycled
			// view last showed from the failing step on.
			try {

				// Rows without a role hide the speaker name and avatar; the avatar path follows
				// the same bookDir, d16 and d32 scheme as the sound files, under image.
				if (testData.getItems()
						.get(position).getRole() == null) {
					itemHolder.titleView.setVisibility(View.GONE);
					itemHolder.avatarView.setVisibility(View.GONE);
				} else {
					itemHolder.titleView.setVisibility(View.VISIBLE);
					itemHolder.avatarView.setVisibility(View.VISIBLE);
					itemHolder.titleView
							.setText(testData
									.getItems().get(position).getRole().getName());
					bitmapUtils
							.display(itemHolder.avatarView,
									bookDir
											+ SDKClient
													.getService(SdkService.class)
													.d16(moduleName)
											+ File.separator
											+ SDKClient
													.getService(
															SdkService.class)
													.d32(
															"data/"
																	+ moduleName
																	+ "/voice/"
																	+ voiceName
																	+ "/image/"
																	+ testData
																			.getItems()
																			.get(position)
																			.getRole()
																			.getAvatar()));

				}
				// Tags carry the adapter position to ItemHolder.onClick, which falls back to 0
				// when a tag is missing.
				itemHolder.musicButton.setTag(Integer.valueOf(position));
				itemHolder.volumeView.setTag(Integer.valueOf(position));
				itemHolder.scoreView.setTag(Integer.valueOf(position));
				itemHolder.pointLayout.setTag(Integer.valueOf(position));
				itemHolder.bottomLayout.setTag(Integer.valueOf(position));
				// The active row is expanded and white, and its music button becomes
				// currentProgress. If the player is running, the ring restarts from the player's
				// duration and current position.
				if (entryIndex == position) {
					itemHolder.bottomLayout.setVisibility(View.VISIBLE);
					nullableConvertView
							.setBackgroundColor(getResources().getColor(
									R.color.ienglish_white));
					currentProgress = itemHolder.musicButton;
					if (player.isPlaying()) {
						itemHolder.musicButton
								.setBackgroundResource(R.drawable.ienglish_vol_on);
						player.getCurrentPosition();
						itemHolder.musicButton.startProgress(
								getSeconds(player.getDuration()),
								getSeconds(player.getCurrentPosition()));
					} else {
						itemHolder.musicButton
								.setBackgroundResource(R.drawable.ienglish_vol_off);
					}
				} else {
					nullableConvertView
							.setBackgroundColor(getResources()
									.getColor(
											R.color.ienglish_learn_listview_unfocused));
					itemHolder.bottomLayout.setVisibility(View.GONE);
				}
				// 用户是否已练过
				if (testData.getItems()
						.get(position).getScore() > -1) {
					// The enclosing check treats any score above -1 as practised. Bands: below 60
					// red, 80 and up green, else blue, so 75 is blue and 80 green.
					int score = testData
							.getItems().get(position).getScore();

					if (score < 60) { // 红色
						itemHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_speech_red);
					} else if (score >= 80) { // 绿色
						itemHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_speech_green);
					} else { // 蓝色
						itemHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_speech_blue);
					}
					itemHolder.scoreView.setText(score + "分");
					itemHolder.pointLayout.setVisibility(View.VISIBLE);
					// With word display on and highlight text present, the spannable highlight is
					// shown; otherwise the plain text.
					if (speechConfig.isWordEnabled()) {
						if (testData
								.getItems().get(position).getHighlightText() == null) {
							itemHolder.contentView
									.setText(testData
											.getItems().get(position).getText());
						} else {
							itemHolder.contentView
									.setText(
											testData
													.getItems().get(position).getHighlightText(),
											TextView.BufferType.SPANNABLE);
						}
					} else {
						itemHolder.contentView
								.setText(testData.getItems()
										.get(position).getText());
					}
				} else {
					// Unscored rows hide the score and render the text by reciteMode.
					if (reciteMode == 0) {
						itemHolder.contentView
									.setText(testData
											.getItems().get(position).getText());
						itemHolder.pointLayout.setVisibility(View.INVISIBLE);
						itemHolder.scoreView.setText("");
					} else if (reciteMode == 1) {
						String str = testData
								.getItems().get(position).getText();
						// Split with limit 2 at the first whitespace run or comma, period,
						// exclamation or question mark. For Good morning, Tom the first part is
						// Good, so both spans cover 4 to 17 and paint the rest in one colour as
						// text and background, hiding it. Text with no separator is shown whole.
						String[] strList = str.split(
								"\\s+|,|\\.|,|\\!|,|\\,|,|\\?", 2);
						if (strList.length > 1) {
							SpannableString ss = new SpannableString(str);
							BackgroundColorSpan span = new BackgroundColorSpan(
									getResources().getColor(R.color.ienglish_recite_color));// 需要设置的颜色
							ForegroundColorSpan fspan = new ForegroundColorSpan(
									getResources().getColor(R.color.ienglish_recite_color));
							ss.setSpan(span, strList[0].length(), str.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(fspan, strList[0].length(), str.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							itemHolder.contentView.setText(ss);
						} else {
							itemHolder.contentView.setText(str);
						}
						itemHolder.pointLayout.setVisibility(View.INVISIBLE);
						itemHolder.scoreView.setText("");
					} else {
						// Any other mode masks the entire text with the same two spans.
						SpannableString ss = new SpannableString(
								testData
										.getItems().get(position).getText());
						BackgroundColorSpan span = new BackgroundColorSpan(
								getResources().getColor(R.color.ienglish_recite_color));// 需要设置的颜色
						ForegroundColorSpan fspan = new ForegroundColorSpan(
								getResources().getColor(R.color.ienglish_recite_color));
						ss.setSpan(fspan, 0,
								testData
										.getItems().get(position).getText().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(
								span,
								0,
								testData
										.getItems().get(position).getText().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						itemHolder.contentView.setText(ss);
						itemHolder.pointLayout.setVisibility(View.INVISIBLE);
						itemHolder.scoreView.setText("");
					}
				}
			} catch (Exception e) {
			}
			return nullableConvertView;
		}

		/**
		 * Holds one row's views and handles clicks on its music button, volume bar, score text and
		 * score layout, reading the row position from the clicked view's tag.
		 */
		class ItemHolder implements View.OnClickListener {
			TextView titleView;
			CircleImageView avatarView;
			TextView contentView; 
			TextView scoreView;
			CircleProgress musicButton;
			View bottomLayout; // 底部的隐藏布局
			CircleProgress volumeView; // 音量条
			LinearLayout pointLayout; // 得分布局，有几个颜色
			RelativeLayout itemLayout;

			@Override
			public void onClick(View v) {
				int position;
				if (v.getTag() != null) {
					position = (Integer) v.getTag();
				} else {
					position = 0;
				}
				int id = v.getId();
				// Reference playback: stops continuous mode, then plays the item's sound only if
				// nothing is playing, making the tapped ring currentProgress.
				if (id == R.id.gd_music_start) {
					stopAutoPlay();
					if (!player.isPlaying()) {
						stopRecorder();
						currentProgress = (CircleProgress) v;
						playAudio(bookDir
								+ SDKClient
										.getService(SdkService.class)
										.d16(moduleName)
								+ File.separator
								+ SDKClient
										.getService(SdkService.class)
										.d32("data/" + moduleName + "/voice/" + voiceName + "/sound/" +
												testData
														.getItems().get(position).getSoundFile()), position);
					}
				} else if (id == R.id.adapter_record_volum) {
					// The volume bar toggles recording: reference playback stops first, then a
					// first tap starts evaluation of this position and a second tap ends it with
					// stopEvaluating instead of cancel.
					if (player.isPlaying()){
						player.stop();
						musicButton.stopProgress();
						musicButton.setBackgroundResource(R.drawable.ienglish_vol_off);
					}
					if (!autoPlaying) {
						autoPlaying = true;
						startEvaluation(position);
					} else { // 用户手工停止评测
						if (getActivity() != null) {
							FlippedjxbUtils.showToast(getActivity(), "结束录音，解析结果",
									1000);
						}
						this.volumeView
								.setBackgroundResource(R.drawable.ienglish_sound_off);
						this.volumeView.stopProgress();
						autoPlaying = false;
						if (evaluator.isEvaluating()) {
							evaluator.stopEvaluating();
						}
					}
				} else if (id == R.id.gd_item_point_ll || id == R.id.gd_item_point) {
					// Fast double taps are ignored; otherwise continuous mode stops and the item's
					// stored record path is passed to startRecording.
					if (!FlippedjxbUtils.isFastDoubleClick()) {
						stopAutoPlay();
						String path = testData
							.getItems().get(position).getRecordPath();
						startRecording(path);
					}
				}
			}
		}
	}
}
