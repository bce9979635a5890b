/*
 * A view that counts down from a given number of milliseconds. On each tick it writes the
 * remaining minutes and seconds into two text views, and it tells a listener when time runs out.
 * The owner adds it to a container and then calls start(). stop() cancels the timer and can be
 * called again afterwards.
 */
package com.sybelio.library.live.widget.tips.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.widget.tips.BaseObserverView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@SuppressWarnings("all")
public class CountDownView extends BaseObserverView {

	private CountDownTimer timer;
	private FinishListener listener;
	/**
	 * Both formats are set to UTC so the remaining milliseconds read as a plain duration. For
	 * example, 125000 ms shows 02 in the minute view and 05 in the second view. The minute pattern
	 * wraps at 60, so 61 minutes shows 01.
	 */
	private SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
	private SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
	private TextView minuteView;
	private TextView secondView;
	private long durationMs;

	public CountDownView(Context context, long durationMs) {
		super(context);
		this.durationMs = durationMs;
		minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		secondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public void applyLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// In portrait the view sits 20 px from the left. Inside LiveOpenClassActivity it is also
		// pushed below the header: a header 100 tall with top offset 30 gives topMargin 150.
		if (layoutData.getOrientation() == Orientation.PORTRAIT) {
			params.leftMargin = 20;
			if (context instanceof LiveOpenClassActivity) {
	            int margin = layoutData.getTopOffset();
	            params.topMargin = ((LiveOpenClassActivity) context).infoView.headerView.getHeight() + margin + 20;
			} else {
				params.topMargin = layoutData.getTopOffset() + 20;
			}
		} else {
			params.leftMargin = 40;
			params.topMargin = 40;
		}
		setLayoutParams(params);
	}

	@Override
	public void initViews() {
		View view = inflate(getContext(), R.layout.open_class_count_down, null);
		minuteView = (TextView) view.findViewById(R.id.tv_count_down_min);
		secondView = (TextView) view.findViewById(R.id.tv_count_down_second);
		addView(view);
	}

	@Override
	public void onRelease() {
		removeSelf();
	}

	public void start() {
		// A tick is requested every 1000 ms, and each tick receives the time remaining, not the
		// time elapsed.
		timer = new CountDownTimer(durationMs, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				minuteView.setText(minuteFormat.format(millisUntilFinished));
				secondView.setText(secondFormat.format(millisUntilFinished));
			}
			@Override
			public void onFinish() {
				// The timer is cleared before the listener runs, so the listener can call stop()
				// again without effect.
				stop();
				if (listener != null) {
					listener.onCountDownFinished();
				}
			}
		};
		timer.start();
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setListener(FinishListener listener) {
		this.listener = listener;
	}

	interface FinishListener {
		void onCountDownFinished();
	}

}
