/*
 * A RelativeLayout that, on first attach, inflates a music bar, pins it to the bottom of the
 * screen and lets the user drag it vertically. startPlayback loads musicPath into the player from
 * MusicPlayer and wires the seek bar and the completion and prepare listeners. The play button
 * toggles playState between paused (1) and playing (2). Seek bar drags pause the player and seek
 * it to a millisecond position. The finish button, like release(), frees the player, notifies the
 * PageEventListener once and cancels the progress timer.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

import java.util.Timer;
import java.util.TimerTask;

public class MusicRelaitive extends RelativeLayout implements OnClickListener,
		OnTouchListener, SeekBar.OnSeekBarChangeListener {

	private View musicView;
	ImageButton playButton;
	SeekBar seekBar;
	TextView currentTimeView;
	TextView totalTimeView;

	Handler handler = new MusicHandler(this);
	private int touchOffset;
	// 1 = paused, 2 = playing
	int playState;
	private String musicPath;
	MediaPlayer player;
	/**
	 * True while the user is dragging the seek bar.
	 */
	boolean tracking = false;
	TimerTask progressTask;
	Timer progressTimer;
	private PageEventListener callback;
	private Context context;

	public MusicRelaitive(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public MusicRelaitive(Context context) {
		super(context);
		this.context = context;
	}

	public void setMusicpath(String musicPath) {
		this.musicPath = musicPath;

	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (musicView != null) {
			return;
		}
		musicView = View.inflate(context,
				R.layout.ienglish_music_layout, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. measure(0, 0) passes unspecified specs to
		// get the bar's natural height before layout. The top margin of screen height minus that
		// height places the bar at the bottom edge.
		LayoutParams musicViewParams = new LayoutParams(-1, -2);
		musicView.setLayoutParams(musicViewParams);
		musicView.measure(0, 0);
		moveView(musicView,
				ScreenMetrics.getScreenHeight(context) - musicView.getMeasuredHeight());
		initViews();
	}

	private void initViews() {
		musicView.findViewById(R.id.ib_finish).setOnClickListener(this);
		seekBar = (SeekBar) musicView.findViewById(R.id.seekBar1);
		currentTimeView = (TextView) musicView
				.findViewById(R.id.textView1_curr_time);
		totalTimeView = (TextView) musicView
				.findViewById(R.id.textView1_total_time);
		playButton = (ImageButton) musicView.findViewById(R.id.music_play);
		playButton.setOnClickListener(this);
		musicView.setOnTouchListener(this);
		addView(musicView);
	}

	public boolean onTouch(View v, MotionEvent event) {
		int rawY = (int) event.getRawY();
		int action = event.getAction();

		int parentHeight;
		int y = 0;
		// The raw action is switched on without masking, so pointer-down and pointer-up events of
		// multi-touch fall to default.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
			touchOffset = rawY - layoutParams.topMargin;
			break;

		case MotionEvent.ACTION_MOVE:
			y = rawY - touchOffset;

			if (y < 0) {
				y = 1;
			}
			// Vertical dragging is bounded by this layout's own height, not the screen height.
			// Negative positions snap to 1.
			parentHeight = getHeight();
			if (y > parentHeight - v.getHeight()) {
				y = parentHeight - v.getHeight();
			}
			moveView(v, y);
			break;
		case MotionEvent.ACTION_UP:
			y = rawY - touchOffset;
			if (y < 0) {
				y = 1;
			}
			int height = getHeight();
			if (y > height - v.getHeight()) {
				y = height - v.getHeight();
			}
			moveView(v, y);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * 更新播放地址和界面layout
	 */
	public void startPlayback(PageEventListener playCallback) {
		cancelProgressTimer();
		
		this.callback = playCallback;
		player = MusicPlayer.getPlayer();

		if (this.player.isPlaying()) {
			this.player.pause();
			this.player.stop();
			this.playState = 1;
			this.playButton.setBackgroundResource(R.drawable.ienglish_video_btn_on);
		}

		this.player.reset();
		try {

			this.player.setDataSource(musicPath);
			this.player.prepareAsync();
			this.player.setOnPreparedListener(new PreparedListener(this));
			this.player.setOnCompletionListener(
					new CompletionListener(this)
					
							);
			progressTask = new ProgressTask( this );
			
			
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setProgress(0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats milliseconds as mm:ss. For example, 75500 gives minute 1 and second 15, so "01:15".
	 * Minutes are not wrapped into hours, so 3725000 gives "62:05", and 0 gives "00:00".
	 */
	String formatTime(int mesc) {
		int minute = mesc / 60 / 1000;
		int sec = mesc / 1000 % 60;

		String minuteStr = "";
		String secStr = "";

		if (minute < 10) {
			minuteStr = "0" + minute;
		} else {
			minuteStr += minute;
		}

		if (sec < 10) {
			secStr = "0" + sec;
		} else {
			secStr += sec;
		}

		return minuteStr + ":" + secStr;
	}

	/**
	 * Always resets the left margin to 0, so the bar stays flush left while only its top margin
	 * changes.
	 */
	private void moveView(View view, int topMargion) {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.leftMargin = 0;
		lp.topMargin = topMargion;
		view.setLayoutParams(lp);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek. The progress is treated as milliseconds, and playback is paused
		// during the drag.
		if (fromUser) {
			if (player.isPlaying()) {
				player.pause();
				playButton.setBackgroundResource(R.drawable.ienglish_video_btn_down);
			}
			// A drag to the maximum or beyond seeks one second earlier. For example, with max
			// 180000, progress 180000 seeks to 179000.
			if (seekBar.getMax() <= progress) {
				progress -= 1000;
			}
			player.seekTo(progress);
			currentTimeView.setText(formatTime(progress));

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		tracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Playback resumes only if the state was playing (2). A paused track stays paused at the
		// new position.
		if (playState == 2) {
			player.start();
			playButton.setBackgroundResource(R.drawable.ienglish_video_btn_on);
		}
		player.seekTo(seekBar.getProgress());
		tracking = false;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		cancelProgressTimer();
	}

	@Override
	public void onClick(View v) {
		// The play button flips between states 1 and 2. Any other clicked view registered here,
		// which is the finish button, releases the player. While playState is still 0, play clicks
		// do nothing because no case matches.
		int vId = v.getId();
		if (vId == R.id.music_play) {
			switch (playState) {
			case 1:
				player.start();
				playButton.setBackgroundResource(R.drawable.ienglish_video_btn_on);
				playState = 2;
				break;
			case 2:
				try {
					if (player != null) {
						if (player.isPlaying()) {
							player.pause();
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				playButton
						.setBackgroundResource(R.drawable.ienglish_video_btn_down);
				playState = 1;
				break;
			}
		} else {
			release();
		}

	}
	

	/**
	 * Frees the shared player only if one was obtained by startPlayback. The callback gets (false,
	 * null) once and is then cleared, so repeated calls do not notify again.
	 */
	public void release() {

		if (player != null) {
			MusicPlayer.release();
		}
		if (callback != null) {
			callback.onMusicStateChanged(false, null);
			callback = null;
		}
		
		cancelProgressTimer();

	}

	
	/**
	 * Cancels both the task and the timer and clears them, so repeated calls do nothing. It is
	 * guarded on progressTimer, not progressTask.
	 */
	void cancelProgressTimer() {
		if (progressTimer != null) {
			progressTask.cancel();
			progressTimer.cancel();
			progressTimer = null;
			progressTask = null;
		}
	}
	
	

}
