/*
 * Settings panel for speech practice. It restores a SpeechConfig from the shared cache, or builds
 * one with word pronunciation and recording playback on and speed and pitch at 0.5. It shows the
 * config on two toggle buttons and two three-position switches and hands the same object to the
 * fragment in R.id.main through onRecordEvent. Button clicks flip the flags, update visibility and
 * notify the main fragment again. onDestroy writes the object back to the cache under "speechSet".
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.view.SwitchView;

public class SpeechSetFragment extends SpeechBaseFragment implements OnClickListener {
	private View rootView;
	private ImageButton wordButton, voiceButton;
	private SwitchView autoSwitch, modeSwitch;
	private LinearLayout voiceSetLayout, voiceButtonLayout, switchSetLayout; 
	private TextView driverText;
	SpeechBaseFragment mainFragment;
	private boolean isOralTest; //标记是否为口语评测
	public SpeechConfig settings;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ienglish_learn_set, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The base setup must run first because it creates cache, which is read below; it also
		// opens an evaluator, player and database for this fragment.
		super.onActivityCreated(savedInstanceState);
		wordButton = (ImageButton) rootView.findViewById(R.id.fragment_learn_set_button_word);
		voiceButton = (ImageButton) rootView.findViewById(R.id.fragment_learn_set_button_luyin);
		//自动发言监听
		autoSwitch = (SwitchView) rootView.findViewById(R.id.fragment_learn_set_auto);
		autoSwitch.setOnSwitchClickListener(new SpeedSwitchListener(this));
		//发音模式监听
		modeSwitch = (SwitchView) rootView.findViewById(R.id.fragment_learn_set_switch);
		modeSwitch.setOnSwitchClickListener(new PitchSwitchListener(this));
		voiceSetLayout = (LinearLayout) rootView.findViewById(R.id.fragment_learn_set_ll_luyin_set);
		voiceButtonLayout = (LinearLayout) rootView.findViewById(R.id.fragment_learn_set_button_luyin_ll);
		switchSetLayout = (LinearLayout) rootView.findViewById(R.id.fragment_learn_set_ll_switch_set);
		driverText = (TextView) rootView.findViewById(R.id.set_driver);
		wordButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		// A cached object is used as it is; only a missing entry gets the defaults below.
		settings = (SpeechConfig) cache.getAsObject("speechSet");
		//第一次初始化
		if(settings == null) {
			settings = new SpeechConfig();
			//单词发音、听录音默认开启
			settings.setWordEnabled(true);
        	settings.setVoiceEnabled(true);
        	settings.setSpeed(0.5f);
        	settings.setPitch(0.5f);
		}
		updateViews();
	}

	@Override
	public void onRecordEvent(Object event) {
		// Oral-test mode hides the switch row and the recording-button row; other events are
		// ignored.
		if(event.equals("口语评测")) {
			switchSetLayout.setVisibility(View.GONE);
			voiceButtonLayout.setVisibility(View.GONE);
			isOralTest = true;
		}
	}
	
	@Override
	public void onTopicChanged(String moduleName, String voiceName) {

	}
	
	/**
	 * 更新视图显示
	 */
	private void updateViews() {
		//单词发音
		if(!settings.isWordEnabled()) {
			wordButton.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
		} else {
			wordButton.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
		}
		//显示听录音
		if(!settings.isVoiceEnabled()) {
			voiceButton.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
			voiceSetLayout.setVisibility(View.GONE);
			driverText.setVisibility(View.GONE);
		} else {
			voiceButton.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
			driverText.setVisibility(View.VISIBLE);
		}
		//自动发音
		if(settings.getSpeed() == 1) {
			autoSwitch.setNum(1);
		} else if(settings.getSpeed() == 1.5) {
			autoSwitch.setNum(2);
		} else {
			autoSwitch.setNum(0);
		}
		//发音模式
		if(settings.getPitch() == 1) {
			modeSwitch.setNum(1);
		} else if(settings.getPitch() == 1.5f) {
			modeSwitch.setNum(2);
		} else {
			modeSwitch.setNum(0);
		}
		//更新主Fragment视图
		mainFragment = (SpeechBaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main);
		mainFragment.onRecordEvent(settings);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if(id == R.id.fragment_learn_set_button_word) {
			if(settings.isWordEnabled()) {			//单词发音
				settings.setWordEnabled(false);
				wordButton.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
			} else {
				settings.setWordEnabled(true);
				wordButton.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
			}
		} else if(id == R.id.fragment_learn_set_button_luyin) {
			if(settings.isVoiceEnabled()) {			//听录音
				voiceButton.setBackgroundResource(R.drawable.ienglish_fragment_set_false);
				settings.setVoiceEnabled(false);
				voiceSetLayout.setVisibility(View.GONE);
				driverText.setVisibility(View.GONE);
			} else {
				settings.setVoiceEnabled(true);
				voiceButton.setBackgroundResource(R.drawable.ienglish_fragment_set_true);
				voiceSetLayout.setVisibility(View.VISIBLE);
				driverText.setVisibility(View.VISIBLE);
			}
		}
		//更新主Fragment视图
		mainFragment.onRecordEvent(settings);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saving here carries every toggle from this session over to the next time the panel
		// opens.
		cache.put("speechSet", settings); //缓存数据
	}
}
