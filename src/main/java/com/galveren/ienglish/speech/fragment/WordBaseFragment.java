/*
 * Base fragment that reads user, module, action and book from the host activity and the SDK,
 * builds a per-user, per-book cache path, and plays raw audio files through SpeechPlayer.
 * playAudio replaces any current player, loads the whole file into memory and sets the playing
 * flag, which onPlayStateChanged clears on stop or uninit states. One PlayerHandler, created
 * lazily, serves every player, and onDestroy removes its pending messages.
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.audio.AudioConfig;
import com.galveren.ienglish.speech.audio.SpeechPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WordBaseFragment extends Fragment {
	/**
	 * Created on the first playAudio call and reused after that; it stays null if nothing was ever
	 * played.
	 */
	private Handler handler;
	private SpeechPlayer player;
	public ACache cache = null;
	public String userId;
	public String moduleName;
	public String action;
	public String bookId;
	public String cachePath;
	public boolean playing=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cache = ACache.get(getActivity());
		userId = SDKClient.getService(SdkService.class).getUser(getActivity())
				.getUserID();
		moduleName = getActivity().getIntent().getStringExtra("moduleName");
		action = getActivity().getIntent().getStringExtra("action");
		bookId = getActivity().getIntent().getStringExtra("bookID");
		// Host H, user u1 and book b2 give H + "data_cache/u1/b2/yypc/". The trailing separator
		// lets callers append a relative file path directly.
		cachePath = SDKClient.getService(SdkService.class).getHost() + "data_cache" + File.separator + userId + File.separator +
                bookId + File.separator +"yypc"+ File.separator ;
	}
	@Override
	public void onDestroy() {
		stopPlayer();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * player is null until the first playAudio; the catch also absorbs that case.
	 */
	public void stopPlayer(){
		try {
			player.stop();
		} catch (Exception e) {
		}
	}


	/**
	 * Synchronized so two calls cannot interleave stopping the old player and installing the new
	 * one.
	 */
	public synchronized void playAudio(String path) {

		try {
			player.stop();
		} catch (Exception e) {
		}
		if (handler == null) {
			handler =new PlayerHandler(this);
		}

		player = new SpeechPlayer(handler);
		AudioConfig config = createPlayConfig();
		player.setAudioConfig(config);
		// A missing or unreadable file yields null. That skips play, sets playing to false and
		// shows a toast.
		byte[] audioData = readFileBytes(path);
		player.setAudioData(audioData);
		// 音频播放准备
		player.prepare();

		if (audioData != null) {
			startPlayer();
		} else {
			playing=false;
			FlippedjxbUtils.showToast(getActivity(), "文件未找到",
					1000);
		}
	}

	/**
	 * playing is set before play, so callers see it as true at once.
	 */
	public void startPlayer() {
		playing = true;
		player.play();

	}

	/**
	 * Only codes 4 and 0 clear playing; codes 1 to 3 and unknown codes leave it unchanged.
	 */
	public void onPlayStateChanged(int state) {
		String strMsg = "";
		switch (state) {
			case 0:
				strMsg = "MPS_UNINIT";
				break;
			case 1:
				strMsg = "MPS_PREPARE";
				break;
			case 2:
				strMsg = "MPS_PLAYING";
				break;
			case 3:
				strMsg = "MPS_PAUSE";
				break;
			case 4:
				strMsg = "MPS_STOP";
				break;
			default:
				break;
		}

		if (strMsg.equals("MPS_STOP")) {
			playing = false;
		} else if (strMsg.equals("MPS_UNINIT")) {
			playing = false;
		}
	}
	public AudioConfig createPlayConfig() {
		AudioConfig config = new AudioConfig();
		// The sample rate is 16000 Hz; channel and format are passed as the raw value 2.
		config.sampleRate = 16000;
		config.channel = 2;
		config.format = 2;
		return config;
	}

	/**
	 * Reads the whole file into one array sized by file.length and returns null if the file cannot
	 * be opened or a read fails. An existing empty file gives a zero-length array, not null, so
	 * playAudio still calls play.
	 */
	public byte[] readFileBytes(String str_filepath) {
		byte[] buffer = null;
		File file = new File(str_filepath);
		if (file != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return buffer;
			}
			if (fis != null) {
				byte[] data = new byte[(int) file.length()];
				try {
					fis.read(data);
				} catch (IOException e) {
					e.printStackTrace();
					return buffer;
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
				buffer = data;
			}
		}
		return buffer;
	}
}
