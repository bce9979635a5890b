/*
 * Receives play and stop commands through intent extras and passes them to the shared AudioPlayer
 * instance. onStartCommand reads the path, click type, name and time from each intent. A play
 * click goes through handlePlayState, which stops or plays that path depending on the stored
 * playState. A stop click stops the path and ends the service. Other commands register the service
 * as a player listener, and onDestroy cancels the notification id and removes that listener.
 */
package com.sybelio.jzt.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.log.Logger;

public class AudioPlayService extends Service implements AudioPlayListener {

	private Logger logger = new Logger("AudioPlayService");

	/**
	 * Callers put the path under EXTRA_PLAY_PATH and one of the CLICK_TYPE_* values under
	 * EXTRA_CLICK_TYPE.
	 */
	public static final String EXTRA_PLAY_PATH = "intent_current_play_path";

	public static final String EXTRA_CLICK_TYPE = "play_click_type";
	public static final int CLICK_TYPE_PLAY = 1;
	public static final int CLICK_TYPE_PAUSE = 2;
	public static final int CLICK_TYPE_STOP = 3;

	public static final String EXTRA_PLAY_NAME = "intent_current_play_name";
	public static final String EXTRA_CLICK_NAME_TIME = "intent_current_click_name_time";

	private String playPath;
	private int clickType;
	/**
	 * Starts as Pause, so a first CLICK_TYPE_PLAY takes the play branch of handlePlayState.
	 */
	private PlayState playState = PlayState.Pause;
	private String playName;
	private String clickNameTime;
	private NotificationManager notificationManager;
	private Notification notification;
	private static final int NOTIFICATION_ID = 7896;

	public AudioPlayService() {

	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// With no intent there is nothing to act on, so the notification is cleared and the
		// service stops without asking to be restarted.
		if (null == intent) {
			notificationManager.cancel(NOTIFICATION_ID);
			stopSelf();
			return START_NOT_STICKY;
		}

		playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
		// A missing click type reads as 0 and falls to default, so only listener registration
		// happens.
		clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
		playName = intent.getStringExtra(EXTRA_PLAY_NAME);
		clickNameTime = intent.getStringExtra(EXTRA_CLICK_NAME_TIME);
		switch (clickType) {
		case CLICK_TYPE_PLAY:
			handlePlayState();
			break;
		// Stop returns before addListener, so a stop command never registers this listener.
		case CLICK_TYPE_STOP:
			AudioPlayer.getInstance().stop(playPath);
			stopSelf();
			return START_NOT_STICKY;

		default:
			break;
		}

		AudioPlayer.getInstance().addListener(this);

		// Asks the system to restart the service with the last intent if it is killed, replaying
		// that command.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 处理前台当前播放的声音信息
	 */
	private void handlePlayState() {
		// Works as a toggle: Play stops the same path, while Complete, either error state or Pause
		// plays it.
		switch (playState) {
		case Play:
			AudioPlayer.getInstance().stop(playPath);
			break;
		case Complete:
		case BufferError:
		case PlayError:
		case Pause:
			AudioPlayer.getInstance().play(playPath);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPlayStateChanged(String path, PlayState state) {

	}

	@Override
	public void onPlayError(String path, int error) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Depends on notificationManager having been assigned in onStartCommand.
		notificationManager.cancel(NOTIFICATION_ID);
		AudioPlayer.getInstance().removeListener(this);
	}

	@Override
	public void onPlayProgress(String path, int currentTime, int totalTime) {

	}
}
