/*
 * Runs the read-aloud screen: a list of voice items that can each be played, recorded and scored,
 * plus a score panel reached from the "xiangxi" button. onCreateView inflates the layout, and
 * onActivityCreated binds the views and calls loadData, which starts GDLoadRunnable on a
 * background thread behind a progress dialog. Play, record and score state lives in a few shared
 * fields: selectedPosition, autoPlay, recording and currentProgress. Clicks, scrolling, lifecycle
 * callbacks and the row adapter all read and change these fields. stopPlayback is the one place
 * that resets them, and nearly every action calls it before starting something new.
 */
package com.galveren.flippedjxb.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.lidroid.xutils.BitmapUtils;
import com.galveren.flippedjxb.bean.GDScore;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.CircleImageView;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.File;
import java.util.List;

/**
 * 跟读页面
 */
public class GDFragment extends SpeechBaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onCreateView and dereferenced in onActivityCreated, so the view must be inflated
	 * before the activity callback runs.
	 */
	private View rootView;
	private ImageView playButton;
	private TextView playText;
	/**
	 * Preference values loaded on the "learnSet" message. Both adapters call learnWorld.equals
	 * while rendering a scored row, so that message must arrive before any scored row is bound.
	 */
	String learnWorld, learnInterval, learnVoice, learnDuration;
	VoiceEntity voiceEntity;
	/**
	 * Backs ScoreAdapter; a null list renders as zero rows.
	 */
	List<GDScore> scoreList;
	Result result;
	ListView listView, scoreListView;
	LinearLayout scoreLayout, contentLayout;
	VoiceItemAdapter itemAdapter;
	ScoreAdapter scoreAdapter;
	CircleProgress currentProgress;
	/**
	 * True while a recording is in progress. Set by the row volume button and startRecording;
	 * cleared by stopPlayback or by a second tap on the volume button.
	 */
	Boolean recording = false;
	/**
	 * Index of the expanded row in voiceEntity's item list; -1 means no row is selected yet.
	 */
	int selectedPosition = -1;
	/**
	 * Auto mode flag. While true, every row shows its volume view, and a touch scroll ends the
	 * mode.
	 */
	Boolean autoPlay = false;
	int recordIndex = 0;
	BitmapUtils imageLoader;
	private String recordPath;
	Dialog pdialog;

	/**
	 * Runs after onCreateView, so rootView is already set here; listeners are attached before
	 * loadData starts loading data.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.gd_listview);
		scoreListView = (ListView) rootView.findViewById(R.id.gd_listview_score);
		scoreLayout = (LinearLayout) rootView.findViewById(R.id.gd_ll_score);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.gd_ll);
		playButton = (ImageView) rootView.findViewById(R.id.luyin_end);
		playText = (TextView) rootView.findViewById(R.id.luyin_end_txt);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		playButton.setOnClickListener(this);
		rootView.findViewById(R.id.score_back).setOnClickListener(this);
		rootView.findViewById(R.id.xiangxi).setOnClickListener(this);

		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.fragment_ienglish_gd, container, false);
		statusText = "跟读";
		return rootView;
	}

	/**
	 * The image loader must exist before rows bind, because VoiceItemAdapter.getView uses it for
	 * role images. The dialog cannot be cancelled, so the user cannot interact while
	 * GDLoadRunnable works on playbackThread.
	 */
	private void loadData() {
		imageLoader = DataManager.getImageLoader(getActivity());
		pdialog = new Dialog(getActivity(), R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setContentView(R.layout.ienglish_ui_progress_dialog);
		pdialog.show();
		playbackThread = new Thread(new GDLoadRunnable(this));
		playbackThread.start();
	}

	/**
	 * Only a finger-driven scroll stops auto mode; fling and idle states leave it running.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && autoPlay) {
			stopPlayback();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Resets playback, evaluation, the auto flag and the button state, then switches off the
	 * selected row's volume ring. Everything sits inside one catch-all, so a failing row lookup
	 * only skips the last two lines. For example, if selectedPosition is -1 or the row is scrolled
	 * off screen, getChildAt returns null. The flags and button are reset before that lookup, so
	 * they still take effect.
	 */
	public void stopPlayback() {
		try {
			if (autoPlay) {
				if(getActivity()!=null){
					ScreenMetrics.showToast(getActivity(), "自动模式已停止", 1000);
				}
				autoPlay = false;
			}

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				currentProgress.stopProgress();
				currentProgress
						.setBackgroundResource(R.drawable.ienglish_vol_off);
			}
			// Here the evaluator is destroyed, whereas a second tap on a row's volume button calls
			// stopEvaluating instead.
			if (speechEvaluator.isEvaluating()) {
				speechEvaluator.destroy();
			}
			recording = false;
			playButton
					.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			playText.setText("开始跟读");
			itemAdapter.notifyDataSetChanged();
			// ListView keeps child views only for visible rows, so the index is relative. For
			// example, selectedPosition 12 with first visible 5 gives child 7.
			CircleProgress volum = (CircleProgress) listView.getChildAt(
					selectedPosition - listView.getFirstVisiblePosition())
					.findViewById(R.id.adapter_record_volum);

			volum.setBackgroundResource(R.drawable.ienglish_sound_off);
			volum.stopProgress();
		} catch (Exception e) {

		}
	}

	/**
	 * Stops whatever is playing, then redraws so the newly selected row expands and the old one
	 * collapses.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		stopPlayback();
		selectedPosition = position;
		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * Every button first stops any audio started through the base class.
	 */
	@Override
	public void onClick(View v) {
		stopAudio();
		int id = v.getId();
		if (id == R.id.luyin_end) {
			// With nothing selected, row 0 becomes the selection. Its progress ring is taken from
			// getChildAt(0), the first child currently on screen.
			if (selectedPosition < 0) {
				selectedPosition = selectedPosition + 1;
				currentProgress = (CircleProgress) listView.getChildAt(
						selectedPosition).findViewById(R.id.gd_music_start);
			}
			// The button toggles auto mode. Turning it on plays the selected item's mp3, built as
			// averUrl, the module path, a separator, then the encoded
			// "data/<moduleName>/voice/<module>/sound/<mp3>".
			if (!autoPlay) {
				stopPlayback();
				autoPlay = true;
				playButton
						.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_pause);
				playAudio(averUrl + ScreenMetrics.toModulePath(moduleName)
						+ File.separator
						+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"
								+ module + "/sound/"
								+ voiceEntity.getItemList().get(selectedPosition).getMp3()),
						selectedPosition);
				playText.setText("暂停跟读");
			} else {
				stopPlayback();
				playText.setText("开始跟读");
				playButton
						.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			}
			// Redraw so every row's volume view follows the new autoPlay value.
			itemAdapter.notifyDataSetChanged();
		} else if (id == R.id.score_back) {
			scoreLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.xiangxi) {
			stopPlayback();
			playbackThread = new Thread(new GDScoreRunnable(this));
			playbackThread.start();
		}
	}

	@Override
	public void onDestroy() {
		stopPlayback();
		super.onDestroy();
	}

	/**
	 * Stops both this screen's playback and the base class audio before the fragment pauses.
	 */
	@Override
	public void onPause() {
		stopPlayback();
		stopAudio();
		super.onPause();
	}

	/**
	 * Handles three messages: "stopActivity" stops playback, "learnSet" reloads settings, and
	 * "MPS_STOP" does nothing.
	 */
	@Override
	public void onSpeechResult(String msg) {
		if (msg.equals("stopActivity")) {
			stopPlayback();
		} else if (msg.equals("learnSet")) {
			// Missing preferences fall back to "true" for the two flags and "0.5" for the interval
			// and duration.
			learnWorld = preferences.getString("IENGLISH_LEARN_WORLD");
			if (learnWorld == null) {
				learnWorld = "true";
			}
			learnVoice = preferences.getString("IENGLISH_LEARN_LUYIN");
			if (learnVoice == null) {
				learnVoice = "true";
			}
			learnInterval = preferences.getString("IENGLISH_LEARN_JIANGE");
			if (learnInterval == null) {
				learnInterval = "0.5";
			}
			learnDuration = preferences.getString("IENGLISH_LEARN_SHICHANG");
			if (learnDuration == null) {
				learnDuration = "0.5";
			}
			// scoreAdapter must already be assigned when "learnSet" arrives, because it is
			// refreshed together with the item adapter.
			itemAdapter.notifyDataSetChanged();
			scoreAdapter.notifyDataSetChanged();

		} else if (msg.equals("MPS_STOP")) {

		}

	}

	/**
	 * Renders voiceEntity's items. A null item list counts as zero rows.
	 */
	class VoiceItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return voiceEntity.getItemList() == null ? 0 : voiceEntity.getItemList().size();
		}

		@Override
		public Object getItem(int position) {
			return voiceEntity.getItemList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VoiceItemViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.activity_ienglish_gd_item, null);
				viewHolder = new VoiceItemViewHolder();
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.gd_item_name);
				viewHolder.userHead = (CircleImageView) convertView
						.findViewById(R.id.gd_item_userhead);
				viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.gd_item_content);
				viewHolder.pointText = (TextView) convertView
						.findViewById(R.id.gd_item_point);
				viewHolder.musicStart = (CircleProgress) convertView
						.findViewById(R.id.gd_music_start);
				viewHolder.bottomLayout = convertView
						.findViewById(R.id.gd_item_layout_buttom);
				viewHolder.volumeView = (CircleProgress) convertView
						.findViewById(R.id.adapter_record_volum);
				viewHolder.pointLayout = (LinearLayout) convertView
						.findViewById(R.id.gd_item_point_ll);
				viewHolder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.gd_item_rl);
				viewHolder.pointLayoutNoRole = (LinearLayout) convertView
						.findViewById(R.id.gd_item_point_ll_norole);
				viewHolder.pointTextNoRole = (TextView) convertView
						.findViewById(R.id.gd_item_point_norole);

				// The holder itself handles clicks on five child views. It reads the row position
				// from view tags, which are set again on each bind because recycled views move
				// between positions.
				viewHolder.musicStart.setOnClickListener(viewHolder);
				viewHolder.volumeView.setOnClickListener(viewHolder);
				viewHolder.pointText.setOnClickListener(viewHolder);
				viewHolder.pointLayout.setOnClickListener(viewHolder);
				viewHolder.pointLayoutNoRole.setOnClickListener(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VoiceItemViewHolder) convertView.getTag();
			}
			// Items without a role hide the name, head and header layout. The no-role score badge
			// is hidden in both branches and shown again below only when the item has a score.
			if (voiceEntity.getItemList().get(position).getRole() == null) {
				viewHolder.nameText.setVisibility(View.GONE);
				viewHolder.userHead.setVisibility(View.GONE);
				viewHolder.itemLayout.setVisibility(View.GONE);
				viewHolder.pointLayoutNoRole.setVisibility(View.GONE);
			} else {
				viewHolder.nameText.setVisibility(View.VISIBLE);
				viewHolder.userHead.setVisibility(View.VISIBLE);
				viewHolder.itemLayout.setVisibility(View.VISIBLE);
				viewHolder.pointLayoutNoRole.setVisibility(View.GONE);
				viewHolder.nameText.setText(voiceEntity.getItemList()
								.get(position).getRole().getRoleName());
				imageLoader.display(viewHolder.userHead,
						averUrl
								+ ScreenMetrics.toModulePath(moduleName)
								+ File.separator
								+ ScreenMetrics.encodePath("data/" + moduleName
										+ "/voice/"
										+ module
										+ "/image/"
										+ voiceEntity.getItemList().get(position)
												.getRole().getRoleImg()));
			}
			if (autoPlay) {
				viewHolder.volumeView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.volumeView.setVisibility(View.INVISIBLE);
			}
			// Tags are rewritten on every bind, so a recycled view always reports its current
			// position.
			viewHolder.musicStart.setTag(position);
			viewHolder.volumeView.setTag(position);
			viewHolder.pointText.setTag(position);
			viewHolder.pointLayout.setTag(position);
			viewHolder.pointLayoutNoRole.setTag(position);
			viewHolder.bottomLayout.setTag(position);
			// The selected row expands and turns white. currentProgress follows whichever selected
			// row view was bound last.
			if (selectedPosition == position) {
				viewHolder.bottomLayout.setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(getResources().getColor(
						R.color.ienglish_white));
				currentProgress = viewHolder.musicStart;
				// While audio plays, a rebound row restarts its ring from the player's current
				// position instead of from zero. For example, duration 8000 with position 3000
				// resumes the ring partway through.
				if (mediaPlayer.isPlaying()) {
					viewHolder.musicStart
							.setBackgroundResource(R.drawable.ienglish_vol_on);
					mediaPlayer.getCurrentPosition();
					viewHolder.musicStart.startProgress(
							toSeconds(mediaPlayer.getDuration()),
							toSeconds(mediaPlayer.getCurrentPosition()));
				} else {
					viewHolder.musicStart
							.setBackgroundResource(R.drawable.ienglish_vol_off);
				}
			} else {
				convertView
						.setBackgroundColor(getResources()
								.getColor(
										R.color.ienglish_learn_listview_unfocused));
				viewHolder.bottomLayout.setVisibility(View.GONE);
			}
			// A score of 0 or more counts as scored. Under 60 shows red, 80 or more shows green,
			// and 60 to 79 shows blue; for example, 75 is blue.
			if (voiceEntity.getItemList().get(position).getScore() > -1) {
				int score = voiceEntity.getItemList().get(position).getScore();
				if (voiceEntity.getItemList().get(position).getRole() == null) {
					if (score < 60) {
						viewHolder.pointLayoutNoRole
								.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
					} else if (score >= 80) {
						viewHolder.pointLayoutNoRole
								.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
					} else {
						viewHolder.pointLayoutNoRole
								.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
					}
					viewHolder.pointTextNoRole.setText(voiceEntity.getItemList().get(position)
											.getScore() + "分");
					viewHolder.pointLayoutNoRole.setVisibility(View.VISIBLE);
				} else {
					if (score < 60) {
						viewHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
					} else if (score >= 80) {
						viewHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
					} else {
						viewHolder.pointLayout
								.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
					}
					viewHolder.pointText.setText(voiceEntity.getItemList().get(position)
							.getScore() + "分");
					viewHolder.pointLayout.setVisibility(View.VISIBLE);
				}
				// With word highlighting on, the prepared spannable text is used when one exists;
				// otherwise the plain text is shown.
				if (learnWorld.equals("true")) {
					if (voiceEntity.getItemList().get(position).getSsb() == null) {
						viewHolder.contentText.setText(
								voiceEntity.getItemList().get(position).getText());
					} else {
						viewHolder.contentText.setText(
								voiceEntity.getItemList().get(position).getSsb(),
								TextView.BufferType.SPANNABLE);
					}
				} else {
					viewHolder.contentText.setText(
							voiceEntity.getItemList().get(position).getText());
				}
			} else {
				// Unscored items show plain text; only the role badge needs hiding here, since the
				// no-role badge was already hidden above.
				viewHolder.contentText.setText(
						voiceEntity.getItemList().get(position).getText());
				viewHolder.pointLayout.setVisibility(View.INVISIBLE);
				viewHolder.pointText.setText("");
			}
			return convertView;
		}

		class VoiceItemViewHolder implements View.OnClickListener {
			TextView nameText, contentText, pointText;
			CircleProgress musicStart;
			View bottomLayout;
			LinearLayout pointLayout;
			LinearLayout pointLayoutNoRole;
			TextView pointTextNoRole;
			CircleProgress volumeView;
			RelativeLayout itemLayout;
			CircleImageView userHead;

			@Override
			public void onClick(View v) {
				// Falls back to row 0 if a clicked view has no position tag.
				int position = 0;
				if (v.getTag() != null) {
					position = (Integer) v.getTag();
				}
				int id = v.getId();
				// stopPlayback runs first and clears auto mode, so a manual play always ends auto
				// mode before this row's sound starts.
				if (id == R.id.gd_music_start) {
					stopPlayback();
					if (!mediaPlayer.isPlaying()) {
						stopAudio();
						currentProgress = (CircleProgress) v;
						playAudio(averUrl
								+ ScreenMetrics.toModulePath(moduleName)
								+ File.separator
								+ ScreenMetrics.encodePath("data/" + moduleName
										+ "/voice/"
										+ module
										+ "/sound/"
										+ voiceEntity.getItemList()
												.get(position).getMp3()),
								position);
					}
				} else if (id == R.id.adapter_record_volum) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						musicStart.stopProgress();
						musicStart
								.setBackgroundResource(R.drawable.ienglish_vol_off);

					}
					if (!recording) {
						recording = true;
						startRecording(position);
					} else {
						if(getActivity()!=null){
							ScreenMetrics.showToast(getActivity(), "结束录音，解析结果", 1000);
						}
						volumeView
								.setBackgroundResource(R.drawable.ienglish_sound_off);
						volumeView.stopProgress();

						recording = false;
						if (speechEvaluator.isEvaluating()) {
							speechEvaluator.stopEvaluating();
						}
					}
				} else if ((id == R.id.gd_item_point_ll_norole
						|| id == R.id.gd_item_point_ll
						|| id == R.id.gd_item_point)
						&& !ScreenMetrics.isFastClick()) {
					stopPlayback();
					String recordFile = voiceEntity.getItemList()
							.get(position).getLy_filpath();
					playFile(recordFile);
				}
			}
		}

	}

	/**
	 * Renders scoreList. A score must be above 0 to show a badge here, unlike the item list's
	 * above -1, so a score of 0 shows as unscored.
	 */
	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scoreList == null ? 0 : scoreList.size();
		}

		@Override
		public Object getItem(int position) {
			return scoreList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScoreViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.adapter_ienglish_gd_score, null);
				viewHolder = new ScoreViewHolder();
				viewHolder.scoreText = (TextView) convertView
						.findViewById(R.id.gd_score_content);
				viewHolder.pointText = (TextView) convertView
						.findViewById(R.id.gd_score_point);
				viewHolder.pointLayout = (LinearLayout) convertView
						.findViewById(R.id.gd_score_point_ll);
				viewHolder.scoreLayout = (LinearLayout) convertView
						.findViewById(R.id.gd_score);
				viewHolder.pointLayout.setOnClickListener(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ScoreViewHolder) convertView.getTag();
			}
			viewHolder.pointText.setTag(position);
			viewHolder.scoreLayout.setTag(position);
			viewHolder.pointLayout.setTag(position);
			if (scoreList.get(position).getScore() > 0) {
				int score = scoreList.get(position).getScore();
				if (score < 60) {
					viewHolder.pointLayout
							.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
				} else if (score >= 80) {
					viewHolder.pointLayout
							.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
				} else {
					viewHolder.pointLayout
							.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
				}
				viewHolder.pointText.setText(scoreList.get(position).getScore()+ "分");
				viewHolder.pointLayout.setVisibility(View.VISIBLE);
				if (learnWorld.equals("true")) {
					// Highlighting receives the sentence, the item's pointCnt and point values,
					// and the inherited type.
					SpannableStringBuilder style = highlightSentence(
							scoreList.get(position).getContent(), new String[] {
									scoreList.get(position).getPointCnt(),
									scoreList.get(position).getPoint() }, type);
					viewHolder.scoreText.setText(style, TextView.BufferType.SPANNABLE);
				} else {

					viewHolder.scoreText.setText(scoreList.get(position)
							.getContent());
				}

			} else {
				viewHolder.scoreText.setText(scoreList.get(position).getContent());
				viewHolder.pointLayout.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Any badge tap plays that row's recorded file.
		 */
		class ScoreViewHolder implements View.OnClickListener {
			TextView scoreText, pointText;
			LinearLayout scoreLayout;
			LinearLayout pointLayout;

			@Override
			public void onClick(View v) {
				int position = 0;
				if (v.getTag() != null) {
					position = (Integer) v.getTag();
				}
				String recordFile = scoreList.get(position).getRecordFile();
				playFile(recordFile);
			}
		}

	}

	Handler uiHandler = new GDHandler(this);

	/**
	 * Scrolls toward the selection and then loads the source; this method never calls start
	 * itself, so playback depends on GDPreparedListener. Scrolling uses selectedPosition, not
	 * position. For example, first visible 10 and last 16 give middle 3. Selection 15 is past 13,
	 * so the list scrolls to 18; selection 11 scrolls to 8; selection 13 scrolls to 13.
	 */
	public void playAudio(String path, final int position) {
		// keep the selected item near the middle of the visible list
		int middle = (listView.getLastVisiblePosition() - listView
				.getFirstVisiblePosition()) / 2;
		if (selectedPosition > listView.getFirstVisiblePosition() + middle) {
			listView.smoothScrollToPosition(selectedPosition + middle);
		} else if (selectedPosition < listView.getFirstVisiblePosition()
				+ middle) {
			listView.smoothScrollToPosition(selectedPosition - middle);
		} else {
			listView.smoothScrollToPosition(selectedPosition);
		}
		try {
			// MediaPlayer accepts setDataSource only in its idle state, so reset must come first.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			mediaPlayer
					.setOnPreparedListener(new GDPreparedListener(this));
			// The completion listener receives the played item's index.
			mediaPlayer
					.setOnCompletionListener(new GDCompletionListener(this,
							position));

		} catch (Exception e) {
			if(getActivity()!=null){
				ScreenMetrics.showToast(getActivity(), "发生播放错误，请记录：" + e.getMessage(), 1000);
			}
		}
	}

	/**
	 * The volume ring and record path use selectedPosition, while the evaluated text comes from
	 * position. The recording goes to classFilePath, the module path, "/msc/", the item id and
	 * ".pcm". That path is saved on the item so its score badge can replay it later.
	 */
	public void startRecording(int position) {
		recording = true;
		try {
			CircleProgress volum = (CircleProgress) listView.getChildAt(
					selectedPosition - listView.getFirstVisiblePosition())
					.findViewById(R.id.adapter_record_volum);
			volum.setBackgroundResource(R.drawable.ienglish_sound_on);
			volum.startProgress(toSeconds(16000));
		} catch (Exception e) {

		}
		recordPath = classFilePath
				+ ScreenMetrics.toModulePath(moduleName)
				+ "/msc/"
				+ voiceEntity.getItemList().get(selectedPosition).getId()
				+ ".pcm";
		configureEvaluator(recordPath);
		voiceEntity.getItemList().get(selectedPosition).setLy_filpath(recordPath);
		audioPath = null;
		final int positions = position;
		// The character class keeps letters, digits, whitespace, commas, periods, apostrophes,
		// question marks and double quotes. For example, "Hi, 你好 there!" becomes "Hi,  there". If
		// nothing remains, evaluation never starts, but recording stays true.
		String evaText = voiceEntity.getItemList().get(position).getText()
				.replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]", "");
		if (!TextUtils.isEmpty(evaText)) {
			speechEvaluator.startEvaluating(evaText, null,
					new GDEvaluatorListener(this, positions));
		}
	}
}
