/*
 * Oral test screen. It shows one question at a time from questions, plays its model audio with the
 * base class's MediaPlayer and records the learner through the evaluator with TestEvalListener.
 * After the last question it opens the score activity with each question's recording path, score,
 * text and answer. Loading runs loadRunnable on a new background thread, started again by each
 * topic change or title-bar navigation. The state kept across calls is questionIndex into
 * questions, currentIndex into the base class's selectedItems, chancesLeft and isRecording.
 */
package com.galveren.ienglish.speech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ise.result.Result;
import com.galveren.flippedjxb.dialog.LoadingDialog;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.activity.SpeechTestScoreActivity;
import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.entity.ExerciseItem.ExerciseEntry;
import com.galveren.ienglish.speech.model.SpeechBestScoreItem;
import com.galveren.ienglish.speech.util.SpeechManager;
import com.galveren.flippedjxb.view.CircleProgress;

import java.io.File;
import java.util.ArrayList;

/**
 * 类名：SpeechTestFragment
 * 描述：口语评测Fragment
 */
public class SpeechTestFragment extends SpeechBaseFragment implements OnClickListener {
	private View rootView;
	LoadingDialog loadingDialog;
	TextView titleText, localText, contentText, scoreText, scoreDisText, nextButton;
	LinearLayout recordLayout, scoreDisLayout;
	CircleProgress playProgress, recordProgress;
	Result evaluationResult;
	boolean isRecording;
	/**
	 * questionIndex is the position in questions. chancesLeft starts at 3; at 0 it blocks further
	 * recording.
	 */
	int questionIndex = 0, chancesLeft = 3;
	ArrayList<ExerciseEntry> questions = new ArrayList<ExerciseEntry>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ienglish_speech_test, container, false);
		// Set before onActivityCreated, so loadVoiceData, which passes moduleType to
		// TestDataBuilder, sees the oral-test type.
		moduleType = "口语评测";
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText = (TextView) rootView.findViewById(R.id.speech_fragment_title);
		localText = (TextView) rootView.findViewById(R.id.speech_fragment_test_local);
		contentText = (TextView) rootView.findViewById(R.id.speech_fragment_test_content);
		playProgress = (CircleProgress) rootView.findViewById(R.id.speech_fragment_test_play);
		recordProgress = (CircleProgress) rootView.findViewById(R.id.speech_fragment_record);
        scoreText = (TextView) rootView.findViewById(R.id.speech_fragment_score);
        scoreDisText = (TextView) rootView.findViewById(R.id.speech_fragment_score_dis);
        nextButton = (TextView) rootView.findViewById(R.id.fragment_ienglish_speech_test_next);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.fragment_ienglish_speech_test_record_ll);
        scoreDisLayout = (LinearLayout) rootView.findViewById(R.id.fragment_ienglish_speech_test_score_dis_ll);
        rootView.findViewById(R.id.speech_fragment_test_play_ll).setOnClickListener(this);
        rootView.findViewById(R.id.speech_test_title_back).setOnClickListener(this);
        rootView.findViewById(R.id.speech_test_title_next).setOnClickListener(this);
        scoreText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
		//初始化语音读写解析
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // The dialog is shown before loading begins, and loadQuestion greys out and disables the
        // next button.
        loadQuestion();
        soundHelper = SpeechManager.getInstance(getActivity()); //加载音效处理类
	}
	
	@Override
	public void onRecordEvent(Object event) {
		// Only the first SpeechConfig is kept. The settings panel passes the same instance each
		// time, so later toggles still show through it. Other events are ignored.
		if(event.equals("stopActivity")) {
		} else if(event instanceof Boolean) {
		} else if(event instanceof SpeechConfig) {
			if(speechConfig == null) {
				speechConfig = (SpeechConfig) event;
			}
		}
	}
	
	@Override
	public void onTopicChanged(String moduleName, String voiceName) {
		this.moduleName = moduleName;
		this.voiceName = voiceName;
		loadQuestion();
	}
	
	//初始化题目内容操作
	private void loadQuestion() {
		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.ienglish_fragment_speech_test_grey);
		nextButton.setText("下一题");
    	// Any earlier load thread is interrupted and a new thread runs the same loadRunnable, so
    	// each topic change or navigation starts a fresh load.
    	if(playThread != null) {
    		playThread.interrupt();
    	}
    	playThread = new Thread(loadRunnable);
    	playThread.start();
	}
	
	/**
	 * 计时按钮监听
	 */
	final void onRecordToggle() {
		// At 0 remaining chances only a toast is shown. Otherwise the score panel is hidden and
		// the next button disabled. The toggle then either starts a recording or stops the
		// progress ring and the evaluator.
		if(chancesLeft == 0) {
			FlippedjxbUtils.showToast(getActivity(), "重读机会已用完！", 1000);
		} else {
			scoreDisLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE);
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.ienglish_fragment_speech_test_grey);
			if(!isRecording) {
				startRecognition();
			} else {
				recordProgress.stopProgress();
	        	FlippedjxbUtils.showToast(getActivity(), "结束录音，解析结果", 1000);
	        	if(evaluator.isEvaluating()) {
	        		evaluator.stopEvaluating();
	        	}
			}
		}
	}
    
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		//点击录音以外的按钮时
		if(id != R.id.fragment_ienglish_speech_test_record_ll
				&& id != R.id.speech_fragment_score
				&& isRecording) {
			//结束录音状态
			recordProgress.stopProgress();
        	if(evaluator.isEvaluating()) {
        		evaluator.stopEvaluating();
        	}
        	isRecording = false;
		} 
		//播放本题示范音
		if(R.id.speech_fragment_test_play_ll == id) {
			playQuestionSound();
		} else if(R.id.fragment_ienglish_speech_test_record_ll == id
				|| R.id.speech_fragment_score == id) {					//开始录音
			onRecordToggle();
		} else if(R.id.fragment_ienglish_speech_test_next == id) {	//下一题
			// Within range, message 1 goes to resultHandler. Past the end the index is stepped
			// back: with 5 questions, 4 becomes 5 and returns to 4, so
			// questions.get(questionIndex) below still reads the last question.
			questionIndex++;
			if(questionIndex < questions.size()) {
				resultHandler.sendEmptyMessage(1);
			} else {
				//更改当前的题目索引值
				questionIndex--;
				//记录Intent中序列化的数据
				ArrayList<SpeechBestScoreItem> datas = new ArrayList<SpeechBestScoreItem>();
				SpeechBestScoreItem score = null;
				for(ExerciseEntry item : questions) {
					score = new SpeechBestScoreItem();
					score.setRecordPath(item.getRecordPath());
					score.setScore(item.getScore());
					score.setText(item.getText());
					score.setAnswer(item.getAnswer());
					datas.add(score);
				}
        		Intent intent = new Intent(getActivity(), SpeechTestScoreActivity.class);
            	intent.putExtra("speechConfig", speechConfig);
            	intent.putExtra("speechTestScore", datas);
            	startActivity(intent);
            	// Zero chances blocks further recording on the last question once the score screen
            	// has been opened.
            	chancesLeft = 0;
            	scoreDisText.setText("您还有" + chancesLeft + "次机会，目前最高分为" + questions.get(questionIndex).getScore());
			}
		} else if(R.id.speech_test_title_back == id) {	//上一题
			try {
				// The title-bar buttons move currentIndex through selectedItems: with 3 entries,
				// back is refused at 0 and next at 2. Audio that is playing is stopped before the
				// new voice entry loads.
				if(currentIndex == 0) {
					FlippedjxbUtils.showToast(getActivity(), "已经到达首页", 0);
				} else {
					//更改播放状态
					if(player.isPlaying()) {
						playProgress.stopProgress();
						player.stop();
					}
					loadingDialog = new LoadingDialog(getActivity());
					loadingDialog.show(); //显示Dialog
					voiceName = selectedItems.get(--currentIndex).getVoiceName();
					loadQuestion(); //重新加载题目
				}
			} catch (Exception e) {
				FlippedjxbUtils.showToast(getActivity(), "出现异常，请返回重试", 0);
			}
		} else if(R.id.speech_test_title_next == id) {	//下一题
			try {
				if(currentIndex >= selectedItems.size() - 1) {
					FlippedjxbUtils.showToast(getActivity(), "已经到达末页", 0);
				} else {
					if(player.isPlaying()) {
						playProgress.stopProgress();
						player.stop();
					}
					loadingDialog = new LoadingDialog(getActivity());
					loadingDialog.show(); //显示Dialog
					voiceName = selectedItems.get(++currentIndex).getVoiceName();
					loadQuestion(); //重新加载题目
				}
			} catch (Exception e) {
				FlippedjxbUtils.showToast(getActivity(), "出现异常，请返回重试", 0);
			}
		}
	}
	
	//开始录音操作
    private void startRecognition() {
    	isRecording = true;
    	// 16000 ms becomes a 16-second ring, the same as the default speech_timeout of 16000 ms.
    	recordProgress.startProgress(getSeconds(16000));
    	// The recording file is named after the question ID under the module's msc folder. The
    	// evaluator saves there through ise_audio_path, and the path stored on the question is
    	// copied into the score items built after the last question.
    	final String path = cacheDir + SDKClient.getService(SdkService.class).d16(moduleName) + "/msc/" + questions.get(questionIndex).getId() + ".pcm";
    	setEvaluatorParams(path);
		questions.get(questionIndex).setRecordPath(path);
		lastPath = null;
    	//去除特殊符号
        String text = questions.get(questionIndex).getText().replaceAll("[^A-Z,a-z,0-9,\\s,\\.,\\',\\?,\\,\"]","");
        // Evaluation starts only when some text remains after stripping.
        if(!TextUtils.isEmpty(text)) {
        	//音效加载
			soundHelper.prepare();
        	evaluator.startEvaluating(text, null, new TestEvalListener(this)); //调用Evaluating
        }
    }
	 
	/**
	 * 音频播放
	 */
	private void playQuestionSound() {
		try {
			// reset returns the reused player to its idle state, which setDataSource requires
			// after an earlier playback.
			player.reset();
			//解析路径
			//设置播放路径（来源）
			player.setDataSource(bookDir + SDKClient.getService(SdkService.class).d16(moduleName) + File.separator + SDKClient.getService(SdkService.class).d32("data/" + moduleName + "/voice/"
					+ voiceName + "/sound/" + questions.get(questionIndex).getSoundFile()));
			//异步准备
			player.prepareAsync();
			//加载播放
			player.setOnPreparedListener(new TestPlaybackPreparedListener(this));
		} catch(Exception e) {
			if(getActivity() != null) {
				FlippedjxbUtils.showToast(getActivity(), "发生播放错误，请记录：" + e.getMessage(), 1000);
			}
		}
	}
	
	/**
	 * Field initialisers run before onActivityCreated, so resultHandler and loadRunnable exist
	 * when the first loadQuestion starts the thread.
	 */
	Handler resultHandler = new TestResultHandler(this);
	
	/**
	 * 数据解析
	 */
	private Runnable loadRunnable = new TestRunnable(this);
	SpeechManager soundHelper;
}
