/*
 * Hosts one media player child at a time, either video or audio, and drives it from three event
 * bus codes. Code 60116 brings a combined status and location snapshot and rebuilds, places and
 * syncs the player. Code 60117 brings status changes alone, and 60118 brings location changes,
 * either close or move. show() subscribes to the codes and asks LiveSocketManager for the current
 * status and location, and release2() tears everything down. showMedia() picks the player,
 * moveMediaView() positions it, and onEvent() dispatches on the event code.
 */
package com.sybelio.library.live.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.MediaLocation;
import com.sybelio.library.live.socket.kodec.MediaLocationType;
import com.sybelio.library.live.socket.kodec.MediaStatus;
import com.sybelio.library.live.socket.kodec.MediaStatusAndLocation;
import com.sybelio.library.live.socket.kodec.MediaType;
import com.sybelio.library.live.widget.ViewController;

public class MediaControlView extends RelativeLayout implements EventBus.EventListener, ViewController {
	/**
	 * videoView and audioView keep the last player created of each kind so it can be destroyed
	 * when replaced or released; currentMediaView is the one added as the child and receiving
	 * playback commands.
	 */
	private MediaView videoView;
	private MediaView audioView;
	private BaseMediaView currentMediaView;

	public MediaControlView(Context context) {
		super(context);
		init(context);
	}

	public MediaControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}


	@Override
	public void init(Context context) {
		// Turning clipping off lets the player draw past this layout's bounds and padding, which
		// moveMediaView can produce when a position plus the player size runs past an edge.
		setClipChildren(false);
		setClipToPadding(false);
		registerListeners();
	}

	public void registerListeners() {
		if (LiveSdk.featureFlags.isLogEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
		}
		EventBus.addEventListener(60116, this);
		EventBus.addEventListener(60117, this);
		EventBus.addEventListener(60118, this);
	}

	public void unregisterListeners() {
		if (LiveSdk.featureFlags.isLogEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
		}
		EventBus.removeEventListener(60116, this);
		EventBus.removeEventListener(60117, this);
		EventBus.removeEventListener(60118, this);
	}

	@Override
	public void show() {
		// Removing before adding re-subscribes the three codes whether or not they were already
		// registered, so show() also works after reset().
		unregisterListeners();
		registerListeners();
		LiveSocketManager.INSTANCE.getMediaStatusLocation();
	}

	@Override
	public void reset() {
		// Only drops the subscriptions; the players and child views stay until release2().
		unregisterListeners();
	}

	@Override
	public void release2() {
		unregisterListeners();
		if (null != videoView) {
			videoView.onDestroy();
			videoView = null;
		}
		if (null != audioView) {
			audioView.onDestroy();
			audioView = null;
		}
		if (null != currentMediaView) {
			currentMediaView = null;
		}
		removeAllViews();
	}

	private void showMedia(MediaStatus status) {
		// Every child is removed first and currentMediaView is re-added at the end, so a reused
		// player is detached and re-attached rather than added twice.
		removeAllViews();
		if (status.type.equals(MediaType.MEDIA_VIDEO)) { //添加视频控件
			// mediaType 1 is the value VideoMediaView sets in init; a current player of the same
			// kind keeps its state and only shows its controls.
			if (currentMediaView != null && currentMediaView.mediaType == 1) {//如果当前页面存在视频播放页,直接吊起控制即可
				currentMediaView.showControl();
			} else {
				// When switching kind, the other player is paused if active and the previous
				// instance of this kind is destroyed before a new one replaces it.
				if (currentMediaView != null && currentMediaView.isActive()) {
					currentMediaView.pause();
				}
				if (null != videoView) {
					videoView.onDestroy();
				}
				videoView = new VideoMediaView(getContext());
				currentMediaView = (BaseMediaView) videoView;
			}
			// Video takes 60% of this layout each way, so 1000×500 gives 600×300; before this
			// layout is measured getWidth() is 0, giving 0×0, which moveMediaView treats as
			// unsized.
			int width = (int) (getWidth() * 0.6);
			int height = (int) (getHeight() * 0.6);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.addRule(CENTER_IN_PARENT);
			currentMediaView.setLayoutParams(layoutParams);
		} else {//添加音频控件
			if (currentMediaView != null && currentMediaView.mediaType == 2) {//如果当前页面存在音频播放页,直接吊起控制即可
				currentMediaView.showControl();
			} else {
				if (currentMediaView != null && currentMediaView.isActive()) {
					currentMediaView.pause();
				}
				if (null != audioView) {
					audioView.onDestroy();
				}
				audioView = new AudioMediaView(getContext());
				currentMediaView = (BaseMediaView) audioView;
			}
			// Audio takes 40% of the width, so 1000 wide gives 400, and a fixed height from
			// resources.
			int width = (int) (getWidth() * 0.4);
			int height = (int) getResources().getDimension(R.dimen.live_student_media_audio_height);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.addRule(CENTER_IN_PARENT);
			currentMediaView.setLayoutParams(layoutParams);
		}
		addView(currentMediaView);
	}

	private void moveMediaView(MediaLocation mediaLocation) {
		int width = currentMediaView.getLayoutParams().width;
		int height = currentMediaView.getLayoutParams().height;
		// Recomputes the same sizes showMedia uses when the stored params are zero, for example
		// when showMedia ran before layout.
		if (width == 0 || height == 0) {
			if (currentMediaView.mediaType == 2) {
				width = (int) (getWidth() * 0.4);
				height = (int) getResources().getDimension(R.dimen.live_student_media_audio_height);
			} else {
				width = (int) (getWidth() * 0.6);
				height = (int) (getHeight() * 0.6);
			}
		}
		// Point coordinates are in ten-thousandths of this layout, so x = 2500 on a 1000-pixel
		// width gives locX = 250.
		int locX = getWidth() * LiveUtils.unboxIntOrZero(mediaLocation.point.x) / 10000;
		int locY = getHeight() * LiveUtils.unboxIntOrZero(mediaLocation.point.y) / 10000;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.leftMargin = locX;
		layoutParams.topMargin = locY;
		// Right and bottom margins take up the rest of the space: 1000 − 250 − 400 = 350; they
		// turn negative when the player extends past the edge.
		layoutParams.rightMargin = getWidth() - locX - width;
		layoutParams.bottomMargin = getHeight() - locY - height;
		currentMediaView.setLayoutParams(layoutParams);
		currentMediaView.requestLayout();
	}

	@Override
	public void onEvent(EventBus.Event event) {
		// Any exception from one event is printed and swallowed, so it does not propagate out of
		// onEvent.
		try {
			switch (event.type) {
				case 60116:
					if (event.data instanceof MediaStatusAndLocation) {
						MediaStatusAndLocation mediaStatusAndLocation = (MediaStatusAndLocation) event.data;
						MediaStatus mediaStatus = mediaStatusAndLocation.media_status;
						MediaLocation mediaLocation = mediaStatusAndLocation.media_location;
						// Both the location type and the status must be present, and a CLOSE
						// snapshot is ignored here instead of creating a player.
						if (mediaLocation.location_type != null && mediaStatus.status != null) {
							if (!mediaLocation.location_type.equals(MediaLocationType.MEDIA_LOCATION_CLOSE)) {
								// showMedia runs first so currentMediaView is a player of the
								// status's type before the source and name are set on it.
								showMedia(mediaStatus);
								Log.e("11111111111", "prepare");
								currentMediaView.setDataSource(mediaStatus.src_url);
								currentMediaView.setMediaName(mediaStatus.media_name);
								long createdTime = LiveUtils.unboxLongOrZero(mediaStatus.created_time);//开始播放时间
								// If created_time was 10,000 ms before the current clock, START
								// resumes 10,000 ms into the media.
								long watchTime = System.currentTimeMillis() - createdTime;//媒体资源已经被播放的时间(从开始到现在)
								// Applied after showMedia's centered params, so a MOVE snapshot
								// overrides the centering.
								if (mediaLocation.location_type.equals(MediaLocationType.MEDIA_LOCATION_MOVE)) {
									moveMediaView(mediaLocation);
								}
								switch (mediaStatus.status) {
									case MEDIA_START:
										Log.e("11111111111", "start");
										currentMediaView.playFrom(watchTime);
										break;
									case MEDIA_PAUSE:
										if (currentMediaView.isPlaying()) {
											currentMediaView.pause();
											Log.e("11111111111", "pause");
										}
										break;
									// CONTINUE seeks to play_time, truncated from float, so
									// 12500.7 becomes 12500.
									case MEDIA_CONTINUE:
										Log.e("11111111111", "seek:" + (long) LiveUtils.unboxFloatOrZero(mediaStatus.play_time));
										currentMediaView.playFrom((long) LiveUtils.unboxFloatOrZero(mediaStatus.play_time));
										break;
									case MEDIA_STOP:
										Log.e("11111111111", "pause");
										currentMediaView.pause();
										break;
									default:
										break;
								}
							}
						}
					}
					break;
				case 60117:
					if (event.data instanceof MediaStatus) {
						MediaStatus mediaStatus = (MediaStatus) event.data;
						if (null != mediaStatus.status) {
							switch (mediaStatus.status) {
								case MEDIA_START:
									// The player is released and re-initialised even when reused,
									// so START always begins on a fresh player.
									showMedia(mediaStatus);
									if (null != currentMediaView) {
										currentMediaView.releasePlayer();
										currentMediaView.initPlayer();
										Log.e("11111111111", "prepare");
										currentMediaView.setDataSource(mediaStatus.src_url);
										currentMediaView.setMediaName(mediaStatus.media_name);
										currentMediaView.start();
										Log.e("11111111111", "start");
									}
									break;
								case MEDIA_PAUSE:
									if (null != currentMediaView) {
										// A positive play_time only records the pause time without
										// pausing here; otherwise the recorded time is cleared and
										// playback pauses now.
										if (null != mediaStatus.play_time && mediaStatus.play_time > 0) {//当前停止时间有值
											Log.e("11111111111", "pauseTime:" + (long) mediaStatus.play_time.floatValue());
											currentMediaView.setPauseTime(Long.valueOf((long) mediaStatus.play_time.floatValue()));
										} else {//当前停止时间为空，取视频播放时间
											currentMediaView.setPauseTime(null);
											currentMediaView.pause();
											Log.e("11111111111", "pause");
										}
									}
									break;
								// Only START creates a player, so CONTINUE, PAUSE and STOP do
								// nothing when none is shown.
								case MEDIA_CONTINUE:
									if (null != currentMediaView) {
										Log.e("11111111111", "seek:" + (long) LiveUtils.unboxFloatOrZero(mediaStatus.play_time));
										currentMediaView.playFrom((long) LiveUtils.unboxFloatOrZero(mediaStatus.play_time));
									}
									break;
								case MEDIA_STOP:
									if (null != currentMediaView) {
										Log.e("11111111111", "pause");
										currentMediaView.pause();
									}
									break;
								default:
									break;
							}
						}
					}
					break;
				case 60118:
					MediaLocation mediaLocation = (MediaLocation) event.data;
					if (mediaLocation.location_type != null) {
						switch (mediaLocation.location_type) {
							case MEDIA_LOCATION_CLOSE:
								if (null != currentMediaView) {
									Log.e("11111111111 2", "close");
									// After close, videoView or audioView still holds the
									// instance, which release2 or the next replacement of that
									// kind destroys.
									currentMediaView.close();
									removeAllViews();
									currentMediaView = null;
								}
								break;
							case MEDIA_LOCATION_MOVE:
								if (null != currentMediaView) {
									moveMediaView(mediaLocation);
									Log.e("11111111111 2", "move");
								}
								break;
							default:
								break;
						}
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
