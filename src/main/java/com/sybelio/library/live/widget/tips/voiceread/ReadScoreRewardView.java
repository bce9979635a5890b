/*
 * Shows the result of a voice-reading exercise as five stars plus a title line and an info line,
 * inflating a landscape or portrait layout according to the inherited layout data's orientation.
 * One of the show methods fills in the stars and texts. A tap on the root goes to onCancel, the
 * confirm button goes to onConfirm, and an optional countdown drawn on the confirm button also
 * ends in onCancel. All of these reach the single ReadScoreListener given to setListener; with
 * none set, they do nothing. release, which also runs on detach, stops and drops the countdown.
 */
package com.sybelio.library.live.widget.tips.voiceread;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.widget.tips.BaseObserverView;
import com.sybelio.utils.StringUtils;

public class ReadScoreRewardView extends BaseObserverView implements View.OnClickListener, ScoreCountdown.CountdownListener {
	private TextView infoText;
	private TextView titleText;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private RelativeLayout starLayout;
	public TextView confirmButton;
	/**
	 * Stays null until startCountdown; release cancels it, releases it and nulls it, so a second
	 * release does nothing more.
	 */
	private ScoreCountdown countdown;
	private ReadScoreListener listener;

	@Override
	public void onCountdownFinished() {
		if (listener != null)
			listener.onCancel();
	}

	public void setListener(ReadScoreListener readScoreListener) {
		listener = readScoreListener;
	}

	public interface ReadScoreListener {
		void onConfirm();

		void onCancel();
	}

	@Override
	public void applyLayout() {
	}

	public ReadScoreRewardView(Context context) {
		super(context);
	}

	@Override
	public void initViews() {
		// Both layouts must contain every view id looked up below, because the casts and listener
		// setup assume those views exist.
		if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
			LayoutInflater.from(getContext()).inflate(R.layout.open_class_read_score_reward_lands, this, true);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.open_class_read_score_reward_portrait, this, true);
		}
		starLayout = (RelativeLayout) findViewById(R.id.tv_star_layout);
		star1 = (ImageView) findViewById(R.id.tv_star_num1);
		star2 = (ImageView) findViewById(R.id.tv_star_num2);
		star3 = (ImageView) findViewById(R.id.tv_star_num3);
		star4 = (ImageView) findViewById(R.id.tv_star_num4);
		star5 = (ImageView) findViewById(R.id.tv_star_num5);
		titleText = (TextView) findViewById(R.id.tv_star_num);
		confirmButton = (TextView) findViewById(R.id.tv_star_btn);
		infoText = (TextView) findViewById(R.id.tv_star_info);
		// A tap anywhere on the root dismisses as a cancel; clearClickListener removes this,
		// leaving only the confirm button or the countdown to close the view.
		findViewById(R.id.tv_star_root).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onCancel();
			}
		});
		confirmButton.setOnClickListener(this);
	}
	@Override
	public void onDetach() {
		release();
	}
	@Override
	public void release() {
		super.release();
		if (countdown != null) {
			countdown.cancel();
			countdown.release();
			countdown = null;
		}
	}

	public void clearClickListener() {
		findViewById(R.id.tv_star_root).setOnClickListener(null);
	}

	/**
	 * Needs initViews to have run first, since the countdown is bound to confirmButton and reports
	 * its end back through onCountdownFinished.
	 */
	public void startCountdown(int countdownSecs) {
		countdown = new ScoreCountdown(confirmButton, countdownSecs, this);
		countdown.start();
	}

	/**
	 * Star i is full when num is at least i. For example, num 3 gives three full and two empty
	 * stars, zero or less gives all empty, and anything above 5 gives all full.
	 */
	private void updateStars(int num) {
		star1.setImageResource(num > 0 ? R.drawable.open_class_read_score_reward_star_full
						: R.drawable.open_class_read_score_reward_star_empty);
		star2.setImageResource(num > 1 ? R.drawable.open_class_read_score_reward_star_full
						: R.drawable.open_class_read_score_reward_star_empty);
		star3.setImageResource(num > 2 ? R.drawable.open_class_read_score_reward_star_full
						: R.drawable.open_class_read_score_reward_star_empty);
		star4.setImageResource(num > 3 ? R.drawable.open_class_read_score_reward_star_full
						: R.drawable.open_class_read_score_reward_star_empty);
		star5.setImageResource(num > 4 ? R.drawable.open_class_read_score_reward_star_full
						: R.drawable.open_class_read_score_reward_star_empty);
	}

	public void showReport(VoiceReadReport report) {
		int num = LiveUtils.unboxIntOrZero(report.score);
		updateStars(num);
		// Tiers are 5 and up, 4, 3, 2, and everything below 2 (including a missing score read as
		// 0); a score of 4 shows four full stars and info text "海星+4".
		if (num >= 5) {
			titleText.setText("读得真棒！");
		} else if (num >= 4) {
			titleText.setText("读得不错！");
		} else if (num >= 3) {
			titleText.setText("还要继续努力哦！");
		} else if (num >= 2) {
			titleText.setText("读音有待提升哦！");
		} else {
			titleText.setText("下次加油哦！");
		}
		infoText.setText("海星+" + num);
	}

	/**
	 * Unlike showReport, this puts the star count in the title and leaves the info text as it was.
	 */
	public void showStars(int starsNum) {
		updateStars(starsNum);
		titleText.setText("海星+" + starsNum);
	}

	public void showGoodScore(int goodScore) {
		updateStars(goodScore);
		titleText.setText("你好棒！继续努力！");
		infoText.setText("海星+" + goodScore);
	}

	public void setInfoText(String s) {
		infoText.setText(s);
	}

	public void setInfoTextSize(int sp) {
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onConfirm();
	}

	/**
	 * Outside review mode the confirm button is hidden and the star area shrinks by 38dp in
	 * landscape or 50dp in portrait; each call subtracts again from the current height.
	 */
	public void adjustLayout(boolean isReview) {
		if (!isReview) {
			confirmButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starLayout.getLayoutParams();
			if (Orientation.LANDSCAPE.equals(layoutData.getOrientation())) {
				layoutParams.height -= StringUtils.dpToPx(getContext(), 38);
			} else {
				layoutParams.height -= StringUtils.dpToPx(getContext(), 50);
			}
			starLayout.setLayoutParams(layoutParams);
		}
	}
}
