/*
 * Video player view built on BaseMediaView that renders through a KSYTextureView. init inflates
 * the layout, marks mediaType 1, zeroes the time label and calls initPlayer. createPlayer supplies
 * the texture view, and attachPlayer puts textureView inside textureLayout. Name and mute calls
 * are ignored, and adjustAspectRatio widens or narrows the view to the video's shape.
 */
package com.sybelio.library.live.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;

public class VideoMediaView extends BaseMediaView {

	private TextView timeText;
	private RelativeLayout textureLayout;

	public VideoMediaView(Context context) {
		super(context);
	}

	public VideoMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VideoMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.video_view, this, true);
		timeText = (TextView) contentView.findViewById(R.id.tv_time);
		textureLayout = (RelativeLayout) contentView.findViewById(R.id.kstexture_layout);
		// Set before initPlayer; MediaControlView tests this value to decide whether the current
		// player is a video one.
		mediaType = 1;
		updateTime(0, 0);
		initPlayer();
	}

	@Override
	public void setMediaName(String name) {
		//视频流不做处理
	}

	@Override
	public void setMuted(boolean isMuted) {
		//视频流不做处理
	}

	@Override
	public void reset() {
	}

	@Override
	public void attachPlayer() {
		// Clearing first leaves exactly one texture view in the container after repeated attaches.
		textureLayout.removeAllViews();
		//使用TextureView渲染视频
		textureLayout.addView(textureView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public KSYTextureView createPlayer() {
		return new KSYTextureView(getContext());

	}

	@Override
	public void adjustAspectRatio(int videoWidth, int videoHeight) {
		// Keeps the current height and derives the width: height 300 with 1280×720 video gives
		// 300·1280/720 = 533; the params must be RelativeLayout params and videoHeight non-zero.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		int targetWidth = getHeight() * videoWidth / videoHeight;
		layoutParams.width = targetWidth;
		setLayoutParams(layoutParams);
	}

	@Override
	public void updateTime(long startTime, long endTime) {
		// Times arrive in milliseconds and are divided by 1000 to whole seconds, so 65000 shows as
		// formatTime(65).
		timeText.setText(formatTime((int) startTime / 1000) + "/" + formatTime((int) endTime / 1000));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");


	}

}
