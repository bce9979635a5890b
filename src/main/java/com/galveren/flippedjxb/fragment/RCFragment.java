/*
 * Runs a role-play dialogue screen: the lines come from the hosting activity's intent, the chosen
 * role's rows show on the right and every other role's rows on the left, and a second panel lists
 * the scored lines. The auto-play button walks currentIndex down the list. Left rows play their
 * clip through mediaPlayer, and on completion message 3 goes to playHandler after the stay
 * duration; the handler advances the index and either plays the next clip or schedules playItem,
 * which records and evaluates the learner's line. Evaluation writes the score, the marked-up
 * sentence and the weak words back into the shared VoiceEntity items, which ChatAdapter redraws
 * and the detail button copies into scoreList. Settings are loaded by onSpeechResult("learnSet")
 * in the same UI-thread step that attaches both adapters, because both adapters read showWordColor
 * when they draw rows.
 */
package com.galveren.flippedjxb.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Word;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.lidroid.xutils.BitmapUtils;
import com.galveren.flippedjxb.activity.RoleChoicesActivity;
import com.galveren.flippedjxb.bean.RCScore;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.CircleImageView;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能描述：角色对话页面
 */
@SuppressLint("ValidFragment")
public class RCFragment extends SpeechBaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Inflated in onCreateView and then searched in onActivityCreated for every view this fragment
	 * uses.
	 */
	private View rootView;
	ListView chatListView;
	private ImageButton autoPlayButton;
	LinearLayout chatPanel;   //对话
	LinearLayout scorePanel;
	ListView scoreListView;         //得分
	private TextView autoPlayText;
	ChatAdapter chatAdapter;
	ScoreAdapter scoreAdapter;
	/**
	 * Ring of the clip being played. getView sets it for the selected row, the play buttons set it
	 * on click, and onPrepared and stopPlayback animate or stop whichever ring it holds at that
	 * moment.
	 */
	CircleProgress playProgress;
	/**
	 * Record ring of the selected learner row; getView and the auto-play button set it, and
	 * getView restarts it while recording is true.
	 */
	private CircleProgress recordProgress;
	/**
	 * Role name from the intent extra "rolename"; getItemViewType compares each line's role with
	 * it, ignoring case, to put a row on the right.
	 */
	private String roleName;
	VoiceEntity voiceEntity;
	/**
	 * -1 means no row is selected; the auto-play button turns it into 0, and row taps and score
	 * taps set it directly.
	 */
	int currentIndex = -1;
	/**
	 * Held as text; only the exact value "true" turns on red marking of weak words, and a missing
	 * setting defaults to "true".
	 */
	String showWordColor; // 文字全显示
	/**
	 * Only "true" makes the learner's rows start recording by themselves during auto play; in any
	 * other mode nothing is scheduled for those rows.
	 */
	String recordMode; // 录音lock,
	/**
	 * Seconds as text, parsed with Float.parseFloat and multiplied by 1000; the default "0.5"
	 * gives a 500 ms wait before recording starts.
	 */
	String scrollInterval; // 滚动间隔
	/**
	 * Seconds as text to wait after a clip finishes before message 3 is sent; the default "0.5"
	 * gives 500 ms.
	 */
	String stayDuration; // 停留时长

	/**
	 * Cleared by stopPlayback and by reaching the last line; every step of auto play checks it
	 * before continuing.
	 */
	boolean autoPlaying = false; // 自动播放的状态 false 为自动播放已停止 true为自动播放中
	/**
	 * Toggled by the record ring and by playItem; getView uses it to keep the record ring spinning
	 * on redraws.
	 */
	boolean recording = false; // 录音的状态
	int startPosition = 0;



	/**
	 * Loads the role avatars into the row heads, using a URL built from averUrl and the role's
	 * image name.
	 */
	private BitmapUtils imageStore;
	/**
	 * Holds the thread most recently started by initData or by the detail button.
	 */
	Thread workerThread;

	/**
	 * One entry per dialogue line, true when the line belongs to the learner's role. It is filled
	 * only as getView draws each row, so entries for rows not drawn yet stay false.
	 */
	boolean[] speakerFlags;

	/**
	 * Last parsed evaluation; it is reset to null before each parse, so a failed parse leaves it
	 * null and nothing gets updated.
	 */
	Result evaluationResult;  //	科大讯飞
	/**
	 * Rebuilt from the scored items each time the detail button is pressed; until then it is null
	 * and ScoreAdapter shows no rows.
	 */
	List<RCScore> scoreList;
	
	
	/** MSG:播放完毕需更新UI(播放中的播放按钮变播放)，并播放下一条。 */
	Handler playHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// Only message 3 is handled; the completion listener in playAudio posts it once a clip
			// ends during auto play.
			if (msg.what == 3) {
				CircleProgress circleProgress;
				Log.i("MSG", "MPS_STOP");
				if (getActivity() == null) {
					return;
				}
				// Nothing advances while the fragment is not resumed or no row is selected.
				if (RCFragment.this.isResumed() && currentIndex != -1) {
					if (autoPlaying) {// 自动播放打开的情况
						// Picks the ring to reset on the row just finished: a learner row in
						// record mode uses its record ring, every other case the play ring. Rows
						// are looked up by offset from the first visible row; e.g. first visible 4
						// and currentIndex 6 gives child 2.
						if (speakerFlags[currentIndex]) {
							if (recordMode.equals("true")) {// 录音模式
								circleProgress = (CircleProgress) chatListView.getChildAt(
										currentIndex - chatListView.getFirstVisiblePosition())
										.findViewById(R.id.right_circle_luyin);
							} else { // 后台播放模式
								circleProgress = (CircleProgress) chatListView.getChildAt(
										currentIndex - chatListView.getFirstVisiblePosition())
										.findViewById(R.id.left_circle_bofang);
							}
						} else {
							circleProgress = (CircleProgress) chatListView.getChildAt(
									currentIndex - chatListView.getFirstVisiblePosition())
									.findViewById(R.id.left_circle_bofang);
						}
						circleProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
						circleProgress.stopProgress();
						// 执行下一条操作
						int i = currentIndex;
						currentIndex = i + 1;
						chatListView.smoothScrollToPosition(currentIndex);
						// 判断是否播放结束！false = 未结束 true 为结束
						boolean isEnd = i >= voiceEntity.getItemList().size() - 1;
						if (!isEnd) {
							// The next line is the learner's: its record ring starts a 16000 ms
							// countdown, and in record mode playItem is scheduled after
							// scrollInterval.
							if (speakerFlags[currentIndex]) {// 录音模式
								circleProgress = (CircleProgress) chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition())
												.findViewById(R.id.right_circle_luyin);
								circleProgress.setBackgroundResource(R.drawable.ienglish_sound_on);
								circleProgress.startProgress(toSeconds(16000));
								// E.g. scrollInterval "0.5" gives 500 ms, "2" gives 2000 ms.
								long timeLong = (long) (Float.parseFloat(scrollInterval) * 1000);
								if (recordMode.equals("true")) {// 录音模式
									new Handler().postDelayed(
											new Runnable() {
												@Override
												public void run() {
													playItem(currentIndex);
												}
											}, timeLong);
								}
							} else { // 后台播放模式
								// The next line belongs to another role: its clip URL is averUrl,
								// the module path and a separator, followed by the encoded path
								// data/<moduleName>/voice/<module>/sound/<mp3>.
								circleProgress = (CircleProgress) chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition())
												.findViewById(R.id.left_circle_bofang);
								circleProgress.setBackgroundResource(R.drawable.ienglish_sound_on);
								circleProgress.startProgress(toSeconds(mediaPlayer.getDuration()));
								playAudio(averUrl + ScreenMetrics.toModulePath(moduleName)
										+ File.separator
										+ ScreenMetrics.encodePath("data/" + moduleName
												+ "/voice/" + module + "/sound/"
												+ voiceEntity.getItemList().get(currentIndex).getMp3()), currentIndex);

							}
						} else {
							// Last line done: auto play ends and the button goes back to its start
							// state.
							autoPlayText.setText("开始对话");
							autoPlaying = false;
							autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
						}
						// Redraw so the newly selected row shows its bottom controls and white
						// background.
						chatAdapter.notifyDataSetChanged();
					}else{
						// Reached when a message arrives after auto play was switched off.
						if (getActivity() != null) {
								ScreenMetrics.showToast(getActivity(),"已全部播放完毕请点击暂停", 1200);
						}
					}
				}
			}
		}
	};




	/**
	 * Only inflates the layout; the views are looked up later in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ienglish_rc, container, false);
		return rootView;
	}

	/**
	 * [Summary] onActivityCreated :界面控件声明及事件触发
	 * 
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		chatListView = (ListView) rootView.findViewById(R.id.rc_listview);
		autoPlayButton = (ImageButton) rootView.findViewById(R.id.luyin_end);
		chatPanel = (LinearLayout) rootView.findViewById(R.id.rc_ll);
		scorePanel = (LinearLayout) rootView.findViewById(R.id.rc_ll_score);
		scoreListView = (ListView) rootView.findViewById(R.id.rc_listview_score);
		autoPlayText = (TextView) rootView.findViewById(R.id.luyin_end_txt);
		// This fragment handles list scrolling, taps on rows and clicks on the auto-play, detail
		// and two back buttons.
		chatListView.setOnScrollListener(this);
		autoPlayButton.setOnClickListener(this);
		chatListView.setOnItemClickListener(this);
		rootView.findViewById(R.id.xiangxi).setOnClickListener(this);
		rootView.findViewById(R.id.rc_back).setOnClickListener(this);
		rootView.findViewById(R.id.score_back).setOnClickListener(this);

		// initData attaches the adapters to the lists found above, so it has to run after them.
		initData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag reports SCROLL_STATE_TOUCH_SCROLL; the smooth scrolls started by auto
		// play report other states and do not stop it.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			if (autoPlaying) { // 自动播放开启状态下!!!
				stopPlayback();
			}
		}
	}

	/**
	 * Left empty; the listener interface requires it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Finishes this activity and reopens the role chooser with the same extras, except that
		// bookId is sent with module appended to it.
		if (id == R.id.rc_back) {
			this.getActivity().finish();
			Intent intent = new Intent(this.getActivity(), RoleChoicesActivity.class);
			intent.putExtra("classFilePath", classFilePath);  	        // 根目录名称
			intent.putExtra("averUrl", averUrl);  	        // 总链接
			intent.putExtra("type",type);  				   // 内容来源
			intent.putExtra("bookId", bookId+module); 	// 内容ID
			intent.putExtra("action", "对话");
			intent.putExtra("vmainUrl", vmainUrl);                     // 首页
			intent.putExtra("dateUrl", dateUrl);                       // 时间
			intent.putExtra("moduleName", moduleName);                 // 模块名称
			intent.putExtra("module", module);                         // 模块
			intent.putExtra("UserId", userId);                        // 用户ID
			intent.putStringArrayListExtra("learnMenu", learnMenu);   // 学习菜单
			
			this.startActivity(intent); 
		} else if (id == R.id.luyin_end) {
			// With no row selected yet, auto play starts from row 0, looked up by its offset from
			// the first visible row.
			if (currentIndex < 0) {
				currentIndex++;
				View firstRow = chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition());
				if (firstRow != null && speakerFlags[currentIndex]) {
					recordProgress = (CircleProgress) firstRow
							.findViewById(R.id.right_circle_luyin);
						
				} else if (firstRow != null) {
						playProgress = (CircleProgress) firstRow
							.findViewById(R.id.left_circle_bofang);
				}
			}

			// stopPlayback must come before autoPlaying is set, because it resets that flag to
			// false.
			if (autoPlaying == false) {

				stopPlayback();
				autoPlaying = true;
				autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_pause);
				// The learner's line: in record mode playItem runs after the scrollInterval delay;
				// otherwise nothing is started here.
				if (speakerFlags[currentIndex]) { // 将发言的情况
					long timeLong = (long) (Float.parseFloat(scrollInterval) * 1000);
					if (recordMode.equals("true")) { // 录音模式
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								playItem(currentIndex);
							}
						}, timeLong);
					}
				} else {
					// 播放语音
					playAudio(averUrl
							+ ScreenMetrics.toModulePath(moduleName)
							+ File.separator
							+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"+ module + "/sound/"
									+ voiceEntity.getItemList().get(currentIndex).getMp3()), currentIndex);
				}

				   // Reached in both the learner branch and the clip branch, so the label changes
				   // even when nothing was scheduled.
				   autoPlayText.setText("暂停对话");
			} else {
				// Pausing: stopPlayback clears autoPlaying, stops the clip and the evaluator, and
				// resets the record ring.
				stopPlayback();
				autoPlayText.setText("开始对话");
				autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			}
			chatAdapter.notifyDataSetChanged();

		} else if (id == R.id.xiangxi) { // 详细

			// 显示评分列表，停止自动播放
			stopPlayback();
			// Stops the clip started by playFile as well, which stopPlayback does not check.
			stopAudio();
			// Builds the score rows off the UI thread and then switches panels on the UI thread.
			Runnable runnable = new Runnable() {
				public void run() {
//					顺序的map
					Map<Integer, TreeMap<String, Object>> map = new TreeMap<Integer, TreeMap<String, Object>>(
							new MapComparator());
//					TreeMap:TreeMap的特点就是元素是排序取出的（根据键的大小进行自然排序或者由我们知道比较器），也就是我们常说的顺序二叉树
					scoreList = new ArrayList<RCScore>();
					for (int i = 0; i < voiceEntity.getItemList().size(); i++) {

						if (voiceEntity.getItemList().get(i).getScore() != -1) { // 含有分数的数据！！！！
							TreeMap<String, Object> row = new TreeMap<String, Object>();
							// Adding 0 keeps an int, which is boxed as Integer and cast back when
							// the bean is built.
							row.put("score", voiceEntity.getItemList().get(i).getScore() + 0);
							row.put("content", voiceEntity.getItemList().get(i).getRole().getRoleName() + "：" + voiceEntity.getItemList().get(i).getText());
							row.put("recordFile", voiceEntity.getItemList().get(i).getLy_filpath());
							row.put("pointContent", voiceEntity.getItemList().get(i).getPoint());
							row.put("pointCnt", voiceEntity.getItemList().get(i).getPointCnt());
							map.put(i, row);
						}
					}

					for (Integer key : map.keySet()) {
						TreeMap<String, Object> row = map.get(key);
						RCScore bean = new RCScore();
						bean.setScore((Integer) row.get("score"));
						bean.setContent((String) row.get("content"));
						bean.setRecordFile((String) row.get("recordFile"));
						bean.setPoint((String) row.get("pointContent"));
						bean.setPointCnt((String) row.get("pointCnt"));
						scoreList.add(bean);
					}

					// 界面更新需在UI线程中进行
					if (getActivity() != null) {
						// Adapter refresh and visibility changes have to happen on the UI thread,
						// so they are posted back from the worker thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								scoreAdapter.notifyDataSetChanged();
								chatPanel.setVisibility(View.GONE);
								scorePanel.setVisibility(View.VISIBLE);
							}
						});
					}
				}
				
				// second - first sorts keys in descending order; e.g. compare(1, 3) is 2, which
				// puts 3 before 1.
				class MapComparator implements Comparator<Integer> {
					public int compare(Integer first, Integer second) {
						return second - first;
					}
				}
				
			};
			workerThread = new Thread(runnable);
			workerThread.start();

		} else if (id == R.id.score_back) { // 返回

			// Stops any recording replay before going back from the score panel to the chat panel.
			stopAudio(); // 停止后台播放
			scorePanel.setVisibility(View.GONE);
			chatPanel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * [Summary] initData: 数据初始化
	 * 
	 */
	private void initData() {

		// Avatar loader used by ChatAdapter for every row head.
		imageStore = DataManager.getImageLoader(getActivity());

		// The dialogue comes from the intent extra "voiceEntity"; every adapter method and
		// playback step reads its item list.
		voiceEntity = (VoiceEntity) getActivity().getIntent().getSerializableExtra("voiceEntity");
		roleName = getActivity().getIntent().getStringExtra("rolename");

		// One flag per line, so speakerFlags indices match list positions.
		speakerFlags = new boolean[voiceEntity.getItemList().size()];
		
		// The adapters are created on a worker thread, then attached on the UI thread, and the
		// learning settings are loaded right after.
		Runnable runnable = new Runnable() {
			public void run() {
				// 创建对话与评分列表的适配器
				chatAdapter = new ChatAdapter();
				scoreAdapter = new ScoreAdapter();
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							chatListView.setAdapter(chatAdapter);
							scoreListView.setAdapter(scoreAdapter);
							onSpeechResult("learnSet");
						}
					});
				}
			}
		};
		workerThread = new Thread(runnable);
		workerThread.start();
		
	}

	/**
	 * 
	 * [Summary] item的点击事件
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Tapping a row stops everything and selects it; the redraw then shows that row's bottom
		// controls.
		stopPlayback();
		currentIndex = position; 
		chatAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 停止在线播放、停止自动播放、停止评测、停止录音
	 */
	public void stopPlayback() {
		// Every exception is caught, so when the current row is off screen the final ring lookup
		// fails after the earlier steps have already run.
		try {
			if (autoPlaying) {  //自动播放
				
				if (getActivity() != null) {
					ScreenMetrics.showToast(getActivity(), "自动模式已停止", 1000);
				} 

				autoPlaying = false; // 自动播放处于 关闭状态
			}
			// The clip ring is stopped only while a clip is actually playing.
			if (mediaPlayer.isPlaying()) { // 在线播放
				mediaPlayer.stop();
				playProgress.stopProgress();
				playProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
			}
			// A running evaluation is destroyed rather than stopped, so no result comes back from
			// it.
			if(speechEvaluator.isEvaluating()){ //评测
				speechEvaluator.destroy();
			}
			if(recording){ // 录音
				recording = false;
			}
			
			// The button and its label are reset even when nothing was playing.
			autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
			autoPlayText.setText("开始对话");
			chatAdapter.notifyDataSetChanged();
			
			// With currentIndex -1 or the row off screen, getChildAt returns null and the
			// exception is swallowed.
			CircleProgress circleProgress = (CircleProgress) chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition())
					.findViewById(R.id.right_circle_luyin);
			circleProgress.setBackgroundResource(R.drawable.ienglish_sound_off);
			circleProgress.stopProgress();
			
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroy() {
		// Stops playback, evaluation and auto play before the fragment goes away.
		stopPlayback();
		super.onDestroy();
	}
	
	
	@Override
	public void onSpeechResult(String path) {
		// Dispatches on fixed key strings; "MPS_STOP" is accepted and does nothing.
		if (path.equals("stopActivity")) { // 停止在线或者自动模式
			stopPlayback();
			
		} else if (path.equals("learnSet")) { // 读取学习设置
			// Each setting falls back to its default when preferences return null.
			showWordColor = preferences.getString("IENGLISH_LEARN_WORLD");
			if(showWordColor == null){
				showWordColor = "true";
			}
			recordMode = preferences.getString("IENGLISH_LEARN_LUYIN");
			if(recordMode == null){
				recordMode = "true";
			}
			scrollInterval = preferences.getString("IENGLISH_LEARN_JIANGE");
			if(scrollInterval == null){
				scrollInterval = "0.5";
			
			}
			stayDuration = preferences.getString("IENGLISH_LEARN_SHICHANG");
			if(stayDuration == null){
				stayDuration = "0.5";
			}
			
			// Redraws both lists so rows pick up the loaded showWordColor.
			chatAdapter.notifyDataSetChanged();
			scoreAdapter.notifyDataSetChanged();
		}	else if (path.equals("MPS_STOP")) {
		}
	}
	
	// 开始录音评测
	public void playItem(int index) {

		// middle is half the number of visible rows, used to keep the active row near the centre;
		// e.g. visible 10 to 16 gives 3, so index 15 scrolls to 18, index 11 to 8 and index 13
		// stays at 13.
		int middle = (chatListView.getLastVisiblePosition() - chatListView.getFirstVisiblePosition())/2;
		if(currentIndex>chatListView.getFirstVisiblePosition() + middle){
			chatListView.smoothScrollToPosition(currentIndex+middle);
		}else if(currentIndex < chatListView.getFirstVisiblePosition() + middle){
			chatListView.smoothScrollToPosition(currentIndex-middle);
		}else{
			chatListView.smoothScrollToPosition(currentIndex);
		}
		
		// Set before the evaluator starts so that redraws keep the record ring running.
		recording = true; // 点击录音

		try {
			CircleProgress circleProgress = (CircleProgress) chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition())
					.findViewById(R.id.right_circle_luyin);
			circleProgress.setBackgroundResource(R.drawable.ienglish_sound_on);
			// The ring shows a 16000 ms countdown whatever the length of the line.
			circleProgress.startProgress(toSeconds(16000));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The recording goes to classFilePath plus the module path, then /msc/<item id>.pcm; it is
		// stored on the item so the score taps can replay it.
		String out = classFilePath + ScreenMetrics.toModulePath(moduleName)
		+ "/msc/" + voiceEntity.getItemList().get(currentIndex).getId() + ".pcm";
		
		// The evaluator is set up with this output path before startEvaluating is called.
		configureEvaluator(out);
		// 记录路径
		voiceEntity.getItemList().get(currentIndex).setLy_filpath(out);

		audioPath = null;

		// 获取语音评测的源文
		String sourceText = voiceEntity.getItemList().get(index).getText();
		sourceText = sourceText.replaceAll("[^A-Z,a-z,\\s,\\.,\\',\\?,\\,\"]","");
		
		// When filtering leaves nothing, no evaluation is started.
		if(!TextUtils.isEmpty(sourceText)){
			speechEvaluator.startEvaluating(sourceText, null,new EvaluatorListener() {
				@Override
				public void onBeginOfSpeech() {
				}
				@Override
				public void onVolumeChanged(int volume, byte[] data) {
				}
				@Override
				public void onResult(EvaluatorResult result, boolean isLast) {
					// Only the final callback is processed; earlier partial results are ignored.
					if (isLast) {// 判断是否为最后的回调结果
						// A result string equal to this fixed value is treated as nothing
						// recognised, so the ring is reset and no score is stored.
						if (result.getResultString().equals(
								"{\"sn\":1,\"ls\":true}")) { // 如果为空话
							
							if (getActivity() != null) {
								ScreenMetrics.showToast(getActivity(),
										"语音评测未能识别,请大点声哦~", 1000);
							}
							
							CircleProgress circleProgress = (CircleProgress) chatListView.getChildAt(currentIndex - chatListView.getFirstVisiblePosition())
									.findViewById(R.id.right_circle_luyin);
							
							circleProgress.setBackgroundResource(R.drawable.ienglish_sound_off);
							circleProgress.stopProgress();
							circleProgress.invalidate();

							chatAdapter.notifyDataSetChanged();

						}else{

							evaluationResult = null;
							InputStream inputStream = null;
							try {
								inputStream = new ByteArrayInputStream(result.getResultString().getBytes());
								// Parse failures are swallowed and leave evaluationResult null,
								// which skips every update below.
								evaluationResult = new XmlResultParser().parse(result.getResultString());
								inputStream.close();
							} catch (Exception e) {}

							if (evaluationResult != null) {

								// Replaces the -1 that marks an unscored line, which makes the row
								// show a score badge and include the line in the score list.
								int score = evaluationResult.getRating(); // 评测分数，总成绩
								voiceEntity.getItemList().get(currentIndex).setScore(score);   // 保存当前句子评测分数

								// 错误发音
								ArrayList<Word> words = evaluationResult.getWords();	
								String pointContent = ""; //  错误发音 
								String pointCnt = ""; // 得分提示
								// Words scoring under 60 are collected; e.g. "apple" at 45 adds
								// "apple ; " to pointContent and "45---" to pointCnt.
								for(int i=0;i<words.size();i++){
									Word w = words.get(i);
									if(w.score<60){
										pointContent += (w.content+" ; ");
										pointCnt +=(w.score+"---");
									}
								}

								// 将得分低的单词标红
								String word = evaluationResult.getSentence();
								int len = 0;
								int startIndex = 0;
								// Each weak word is wrapped in a red font tag at its first match
								// in the text built so far; a word that cannot be found returns
								// index -1, which leaves the text unchanged.
								for (int i = 0; i < words.size(); i++) {
									Word w = words.get(i);
									len = w.content.length();
									if (w.score < 60) {
										startIndex = word.indexOf(w.content);
										word = makeStrOfColor(word, startIndex,startIndex+len, "#FFFF0000");
									}
								}
								
								// The marked-up HTML becomes a span that getView shows instead of
								// the plain text when showWordColor is "true".
								voiceEntity.getItemList().get(currentIndex).setSsb(Html.fromHtml(word));
								voiceEntity.getItemList().get(currentIndex).setPoint(pointContent);
								voiceEntity.getItemList().get(currentIndex).setPointCnt(pointCnt);

								chatAdapter.notifyDataSetChanged();
							}

						}
					}
				}
				@Override
				public void onError(SpeechError error) {
					// Evaluation errors only show a toast; the ring and the recording flag are
					// left as they are.
					if (getActivity() != null) {
						ScreenMetrics.showToast(getActivity(),
								"发生语音评测错误，请联系客服:" + error.getErrorDescription(), 1500);
					}
				}
				@Override
				public void onEndOfSpeech() {
				}
				@Override
				public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
				}
			});
			
		}

	}

	/**
	 * 单击播放
	 * 
	 * @param path
	 */
	public void playAudio(String path, final int index) {
		// The same centring scroll as in playItem, based on currentIndex rather than index.
		int middle = (chatListView.getLastVisiblePosition() - chatListView.getFirstVisiblePosition())/2;
		
		if(currentIndex>chatListView.getFirstVisiblePosition() + middle){
			chatListView.smoothScrollToPosition(currentIndex+middle);
		}else if(currentIndex < chatListView.getFirstVisiblePosition() + middle){
			chatListView.smoothScrollToPosition(currentIndex-middle);
		}else{
			chatListView.smoothScrollToPosition(currentIndex);
		}
		
		
		try {
			// reset has to come before setDataSource, because MediaPlayer accepts a new source
			// only in its idle state.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			// Playback starts in onPrepared, after prepareAsync finishes loading the clip in the
			// background.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
					playProgress.setBackgroundResource(R.drawable.ienglish_vol_on);
					// The ring is given the clip's length and current position, both converted by
					// toSeconds.
					playProgress.startProgress(toSeconds(mediaPlayer.getDuration()),toSeconds(mediaPlayer.getCurrentPosition()));

					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer player) {
									
									
									// Uses the index passed to playAudio; the last line ends auto
									// play without sending a message.
									boolean isEnd = index >= voiceEntity.getItemList().size() - 1;	// 播放结束 false：未结束  true：已结束
									//判断是否播放结束 
									if(!isEnd){
									
										// Only auto play moves on; a single tapped clip just
										// finishes.
										if(getActivity()!=null && playHandler!=null && autoPlaying){ // 播放在线
											
											stopAudio();
											
											CircleProgress circleProgress = (CircleProgress) chatListView.getChildAt(index - chatListView.getFirstVisiblePosition())
													.findViewById(R.id.left_circle_bofang);
											circleProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
											circleProgress.stopProgress();
											// True whenever stayDuration converts to zero or more
											// milliseconds; e.g. "0.5" gives 500, so the message
											// is sent.
											boolean t = (long) (Float.parseFloat(stayDuration) * 1000) >= 0;
											if(t){
												Looper mainLooper = Looper.getMainLooper();	//需要在UI线程中运行的代码
												// A main-looper handler delivers the message to
												// playHandler on the UI thread after the stay delay.
												new Handler(mainLooper).postDelayed(new Runnable() {
													@Override
													public void run() {
															Message message = new Message();
															message.what = 3;
															playHandler.sendMessage(message); // 自动播放时，进行跳转下一条录音
													}
												}, (long) (Float.parseFloat(stayDuration) * 1000));  // 停留时间
											}
										}
									}else{
										
										// Last line finished: its ring and the auto-play controls
										// are reset.
										CircleProgress circleProgress = (CircleProgress) chatListView.getChildAt(index - chatListView.getFirstVisiblePosition())
												.findViewById(R.id.left_circle_bofang);
										circleProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
										circleProgress.stopProgress();
										autoPlaying = false;
										autoPlayButton.setBackgroundResource(R.drawable.ienglish_fragment_gd_auto_play);
										autoPlayText.setText("开始对话");
										
									}
								}
							});
				}
			});

		} catch (Exception e) {
			// Errors from setting the source or preparing are shown in a toast with the exception
			// message.
			if (getActivity() != null) {
				ScreenMetrics.showToast(getActivity(),
						"发生播放错误，请记录：" + e.getMessage(), 1000);
			}
			
		}

	}


	/**
	 * 功能描述：  评分列表
	 */
	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero until the detail button first builds scoreList.
			return scoreList == null ? 0 : scoreList.size();
		}

		@Override
		public Object getItem(int i) {
			return scoreList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@SuppressLint("NewApi") @Override
		public View getView(int i, View convertView, ViewGroup viewgroup) {
			ScoreViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ScoreViewHolder();
				convertView = View.inflate(RCFragment.this.getActivity(),
						R.layout.adapter_ienglish_gd_score, null);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.gd_score_content);       // 内容
				viewHolder.pointView = (TextView) convertView.findViewById(R.id.gd_score_point);           // 分数
				viewHolder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.gd_score);            // 按钮
				viewHolder.pointLayout = (LinearLayout) convertView.findViewById(R.id.gd_score_point_ll); // 分數
				viewHolder.pointLayout.setOnClickListener(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ScoreViewHolder) convertView.getTag();
			}

			// Each clickable view carries its row position so the shared holder knows which
			// recording to play.
			viewHolder.pointView.setTag(i);
			viewHolder.scoreLayout.setTag(i);
			viewHolder.pointLayout.setTag(i);

			// Only scores above 0 get a badge. The colour bands are under 60 red, 80 and above
			// green, and 60 to 79 blue; e.g. 72 is blue.
			if (scoreList.get(i).getScore() > 0) { // 分数 > 0

				int score = scoreList.get(i).getScore() + 0;
				if (score < 60) {
					viewHolder.pointLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ienglish_fragment_point_red));
				} else if (score >= 80) {
					viewHolder.pointLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ienglish_fragment_point_green));
				} else {
					viewHolder.pointLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ienglish_fragment_point_blue));
				}

				viewHolder.pointView.setText(scoreList.get(i).getScore() + 0 + "分");
				viewHolder.pointLayout.setVisibility(View.VISIBLE); // 判断有无分数
				
				// When marking is on, the weak words and their scores are passed to
				// highlightSentence together with type.
				if (showWordColor.equals("true")) { // 动词显示
					SpannableStringBuilder Ssbcontent = highlightSentence(scoreList.get(i).getContent(), new String[] {
									scoreList.get(i).getPointCnt(),scoreList.get(i).getPoint()},type);
					viewHolder.contentView.setText(Ssbcontent, TextView.BufferType.SPANNABLE);
				}else{
					viewHolder.contentView.setText(scoreList.get(i).getContent());
				}

			} else {
				
				viewHolder.contentView.setText(scoreList.get(i).getContent());
				viewHolder.pointLayout.setVisibility(View.GONE);         // 不存在分数!
				
			}

			return convertView;
		}

		/**
		 * One holder per recycled row; tapping the score badge plays that row's stored recording.
		 */
		class ScoreViewHolder implements View.OnClickListener { // 评测分析

			TextView contentView; // 内容
			TextView pointView;   // 分数
			LinearLayout pointLayout; // 分数
			LinearLayout scoreLayout; // 扩展

			@Override
			public void onClick(View v) {

				int position = 0;
				if (v.getTag() != null) {
					// A missing tag falls back to position 0.
					position = (Integer) v.getTag();
				}
				String file = scoreList.get(position).getRecordFile();
				playFile(file); 
			}
		}
	}

	/**
	 * 
	 * [Summary] ChatAdapter 对话列表的数据集合
	 * 
	 */
	class ChatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows when the dialogue has no item list.
			return voiceEntity.getItemList() == null ? 0 : voiceEntity.getItemList().size();
		}

		@Override
		public Object getItem(int i) {
			return voiceEntity.getItemList().get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@SuppressLint("NewApi") @Override
		public View getView(int i, View convertView, ViewGroup viewgroup) {
			// Type 0 means the learner's role (right layout) and type 1 any other role (left
			// layout).
			int type = getItemViewType(i);
			LeftViewHolder leftViewHolder = null;
			RightViewHolder rightViewHolder = null;
			// A row view is inflated only when nothing is recycled and the fragment is still
			// attached; otherwise the holder is read from the recycled view's tag.
			if (convertView == null && getActivity() != null) {
				switch (type) {
				case 0:
					rightViewHolder = new RightViewHolder();
					convertView = View.inflate(RCFragment.this.getActivity(), R.layout.adapter_ienglish_rc_right, null);
					rightViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.right_rl);
					rightViewHolder.userHead = (CircleImageView) convertView.findViewById(R.id.right_iv_userhead); 
					rightViewHolder.playButton = (CircleProgress) convertView.findViewById(R.id.right_circle_bofang);
					rightViewHolder.scoreView = (TextView) convertView.findViewById(R.id.right_fenshu);
					rightViewHolder.pointLayout = (LinearLayout) convertView.findViewById(R.id.rc_item_point_ll);
					rightViewHolder.recordButton = (CircleProgress) convertView.findViewById(R.id.right_circle_luyin);
					rightViewHolder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.right_bottom_ll);
					rightViewHolder.contentView = (TextView) convertView.findViewById(R.id.right_content);
					rightViewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.right_rl);
					rightViewHolder.userName = (TextView)convertView.findViewById(R.id.right_iv_username);
					rightViewHolder.scoreView.setOnClickListener(rightViewHolder);
					rightViewHolder.pointLayout.setOnClickListener(rightViewHolder);
					rightViewHolder.playButton.setOnClickListener(rightViewHolder);
					rightViewHolder.recordButton.setOnClickListener(rightViewHolder);
					convertView.setTag(rightViewHolder);
					break;

				case 1:
					leftViewHolder = new LeftViewHolder();
					convertView = View.inflate(RCFragment.this.getActivity(), R.layout.adapter_ienglish_rc_left, null);
					leftViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.left_ll);
					leftViewHolder.userHead = (CircleImageView) convertView.findViewById(R.id.left_iv_userhead);
					leftViewHolder.playButton = (CircleProgress) convertView.findViewById(R.id.left_circle_bofang);
					leftViewHolder.contentView = (TextView) convertView.findViewById(R.id.left_content);
					leftViewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.left_bottom_ll);
					leftViewHolder.userName = (TextView)convertView.findViewById(R.id.left_iv_username);
					leftViewHolder.playButton.setOnClickListener(leftViewHolder);
					convertView.setTag(leftViewHolder);
					break;
				}
		
			}else{
				switch (type) {
				case 0:
					rightViewHolder = (RightViewHolder) convertView.getTag();
					break;

				case 1:
					leftViewHolder = (LeftViewHolder) convertView.getTag();
					break;
				}
			}

			if (type == 0) { // 当前用户扮演的角色
				// This is the only place speakerFlags entries are set, so a flag is known only
				// once its row has been drawn.
				speakerFlags[i] = true;
				// The selected row shows its bottom controls on a white background, and its rings
				// become playProgress and recordProgress so the click handlers and stopPlayback
				// act on them.
				if (currentIndex == i) {
					rightViewHolder.bottomLayout.setVisibility(View.VISIBLE);
					convertView.setBackgroundColor(0xffffffff);
					
					playProgress = rightViewHolder.playButton;
					recordProgress = rightViewHolder.recordButton;

					// Brings a recycled ring back in step with the clip that is still playing.
					if (mediaPlayer.isPlaying()) {
						rightViewHolder.playButton.setBackgroundResource(R.drawable.ienglish_vol_on);
						mediaPlayer.getCurrentPosition();
						rightViewHolder.playButton.startProgress(toSeconds(mediaPlayer.getDuration()),toSeconds(mediaPlayer.getCurrentPosition()));
					} else {
						rightViewHolder.playButton.setBackgroundResource(R.drawable.ienglish_vol_off);
					}
					if(recording){
						rightViewHolder.recordButton.setBackgroundResource(R.drawable.ienglish_sound_on);
						recordProgress.startProgress(toSeconds(16000));
					}else{
						rightViewHolder.recordButton.setBackgroundResource(R.drawable.ienglish_sound_off);
					}
					
				} else {
					rightViewHolder.bottomLayout.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.color.ienglish_chat_list_item_background_color);
				}
				rightViewHolder.rootLayout.setVisibility(View.VISIBLE);
				rightViewHolder.scoreView.setTag(i);
				rightViewHolder.playButton.setTag(i);
				rightViewHolder.pointLayout.setTag(i);
				rightViewHolder.recordButton.setTag(i);
				rightViewHolder.contentView.setText(voiceEntity.getItemList().get(i).getText()); // 显示文本
				rightViewHolder.userName.setText(voiceEntity.getItemList().get(i).getRole().getRoleName());
				
				// Avatar URL built like the sound URL, but under /image/ with the role's image
				// name.
				imageStore.display(rightViewHolder.userHead,
						averUrl
								+ ScreenMetrics.toModulePath(moduleName)
								+ File.separator
								+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"+ module + "/image/"
												+ voiceEntity.getItemList().get(i).getRole().getRoleImg()));
				
				
				// Any score of 0 or more gets a badge here, using the same colour bands as the
				// score list.
				if (voiceEntity.getItemList().get(i).getScore() > -1) { // 有分数的情况

					int cetit = voiceEntity.getItemList().get(i).getScore();
					if (cetit < 60) {
						rightViewHolder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_red);
					} else if (cetit >= 80) {
						rightViewHolder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_green);
					} else {
						rightViewHolder.pointLayout.setBackgroundResource(R.drawable.ienglish_fragment_point_blue);
					}
					rightViewHolder.pointLayout.setVisibility(View.VISIBLE);

					rightViewHolder.scoreView.setText(voiceEntity.getItemList().get(i).getScore() + "分");
					
					if (showWordColor.equals("true")) {
						

						// The marked-up text exists only after an evaluation with a parsed result;
						// until then the plain text is shown.
						if (voiceEntity.getItemList().get(i).getSsb() == null) { //若没有动词标红，显示文本
							
							rightViewHolder.contentView.setText(voiceEntity.getItemList()
									.get(i).getText());
							
						} else {
							
							rightViewHolder.contentView.setText(voiceEntity.getItemList()
									.get(i).getSsb(), TextView.BufferType.SPANNABLE);
						}
						
					} else {
						
						rightViewHolder.contentView.setText(voiceEntity.getItemList()
								.get(i).getText());
					}
				} else {
					
					rightViewHolder.contentView.setText(voiceEntity.getItemList().get(i)
							.getText());
					// INVISIBLE rather than GONE keeps the badge's space in the row layout.
					rightViewHolder.pointLayout.setVisibility(View.INVISIBLE);
					rightViewHolder.scoreView.setText("");

				}

			} else if (type == 1) { // 其他角色
				// Lines of other roles are marked as not the learner's.
				speakerFlags[i] = false;
				if (currentIndex == i) {
					leftViewHolder.bottomLayout.setVisibility(View.VISIBLE);
					// Only the play ring is taken over here; left rows have no record ring.
					playProgress = leftViewHolder.playButton;
					convertView.setBackgroundColor(0xffffffff);
					if (mediaPlayer.isPlaying()) {
						leftViewHolder.playButton.setBackgroundResource(R.drawable.ienglish_vol_on);
						mediaPlayer.getCurrentPosition();
						leftViewHolder.playButton.startProgress(toSeconds(mediaPlayer.getDuration()),toSeconds(mediaPlayer.getCurrentPosition()));
					} else {
						leftViewHolder.playButton.setBackgroundResource(R.drawable.ienglish_vol_off);
					}
				} else {
					leftViewHolder.bottomLayout.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.color.ienglish_chat_list_item_background_color);
				}
				leftViewHolder.rootLayout.setVisibility(View.VISIBLE);
				leftViewHolder.playButton.setTag(i);
				leftViewHolder.contentView.setText(voiceEntity.getItemList().get(i).getText()); // 显示文本
				leftViewHolder.userName.setText(voiceEntity.getItemList().get(i).getRole().getRoleName());
				imageStore.display(leftViewHolder.userHead,
						averUrl
								+ ScreenMetrics.toModulePath(moduleName)
								+ File.separator
								+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"+ module + "/image/"
												+ voiceEntity.getItemList().get(i).getRole().getRoleImg()));

			}

			return convertView;
		}
		
		@Override
		public int getItemViewType(int position)
		{
			// Matching the chosen role name, ignoring case, puts the line on the right.
			if (roleName.equalsIgnoreCase(voiceEntity.getItemList().get(position).getRole().getRoleName())) { // 判断是否为主人公
				return 0;
			} else {
				return 1;
			}
		}
		
		@Override
		public int getViewTypeCount()
		{
			// Two layouts, so the list recycles right and left rows separately.
			return 2;
		}
	
	}

	class LeftViewHolder implements View.OnClickListener {
		RelativeLayout rootLayout;  
		CircleImageView userHead;
		TextView userName;
		CircleProgress playButton; // 点击更改圆圈样式
		TextView contentView; 
		LinearLayout bottomLayout; // 点击评分按钮

		@Override
		public void onClick(View v) {
			// The row position comes from the tag set in getView, and falls back to 0 when there
			// is none.
			int vl = 0;
			if (v.getTag() != null) {
				vl = (Integer) v.getTag();
			}

			if (v.getId() == R.id.left_circle_bofang) {  // 在线播放
				stopPlayback();
				stopAudio();
				// The tapped ring must become playProgress before playAudio, because onPrepared
				// animates whatever ring playProgress holds.
				playProgress = (CircleProgress) v;
				playAudio(averUrl
						+ ScreenMetrics.toModulePath(moduleName)
						+ File.separator
						+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"
										+ module + "/sound/"
										+ voiceEntity.getItemList().get(vl).getMp3()),vl);
			}
		}

	}

	class RightViewHolder implements View.OnClickListener {

		RelativeLayout rootLayout;//右边item的根布局
		CircleImageView userHead; // 聊天圆形头像
		TextView userName;
		CircleProgress playButton; // 点击更改圆圈样式
		TextView scoreView; // 右边分数视图
		LinearLayout pointLayout; // 右边点分数视图
		CircleProgress recordButton; // 点击更改圆圈样式
		RelativeLayout bottomLayout;// 最后一个点击具有播放和分数的录音布局
		TextView contentView; // 右边设置为：评测文字
		RelativeLayout rightLayout;

		@Override
		public void onClick(View v) {
			int vl = 0;
			if (v.getTag() != null) {
				vl = (Integer) v.getTag();
			}
			int id = v.getId();
			// Tapping the score or the badge replays the learner's recording for that row;
			// isFastClick screens out rapid repeats.
			if (id == R.id.rc_item_point_ll || id == R.id.right_fenshu) { // 播放评测文件 重播评测录音
				if (!ScreenMetrics.isFastClick()) {
					stopPlayback();
					currentIndex = vl;
					String file = voiceEntity.getItemList().get(vl).getLy_filpath(); // 再次获取文件路径
					RCFragment.this.playFile(file);
				}

			} else if (id == R.id.right_circle_bofang) { // 在线播放
				
				stopPlayback();
				stopAudio();
				// Same order as the left rows: stop everything, claim the tapped ring, then load
				// the clip.
				playProgress = (CircleProgress) v;
				playAudio(averUrl
						+ ScreenMetrics.toModulePath(moduleName)
						+ File.separator
						+ ScreenMetrics.encodePath("data/" + moduleName + "/voice/"
										+ module + "/sound/"
										+ voiceEntity.getItemList().get(vl).getMp3()),vl);
				
			} else if (id == R.id.right_circle_luyin) {
				// Recording by hand works only while auto play is on; otherwise everything is
				// stopped and a toast points to the start button.
				if (autoPlaying == false) {
					stopPlayback();
					if (getActivity() != null) {
						ScreenMetrics.showToast(getActivity(), "请点击左下角开始对话", 1000);
					}
				} else {
					// 在线
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						playProgress.stopProgress();
						playProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
					}

					// The first tap starts recording and evaluation; the second stops the ring
					// and, if still running, stops the evaluator, whose result arrives through the
					// listener set in playItem.
					if (recording == false) {
						recording = true;
						playItem(vl);
					} else {
						
						if (getActivity() != null) {
							ScreenMetrics.showToast(getActivity(), "结束录音，解析结果", 1000);
						} 
						
						recordButton.setBackgroundResource(R.drawable.ienglish_sound_off);
						recordButton.stopProgress();
						recording = false;
						
						if(speechEvaluator.isEvaluating()){
							speechEvaluator.stopEvaluating();
						}
						
					}

				}
			}
		}
	}

	/**
	 * The sentence with the characters from start to end in the given colour, as HTML for
	 * Html.fromHtml; a start outside the sentence leaves it as it is.
	 */
	String makeStrOfColor(String text, int start, int end, String color) {
		// Rejects only a negative start or an end past the text length; both return the text
		// unchanged.
		if (start < 0 || end > text.length()) {
			return text;
		}
		return text.substring(0, start) + "<font color=\"" + color + "\">" + text.substring(start, end) + "</font>"
				+ text.substring(end);
	}
}
