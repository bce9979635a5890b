/*
 * Draws a circular progress indicator as up to three arcs: a grey full-circle background, a
 * translucent secondary arc and an opaque main arc, all starting at 12 o'clock. The paint, colour,
 * stroke and bounds settings live in ArcPaints. Progress values are clamped into 0..maxProgress,
 * and each change triggers a redraw. ProgressAnimator can run a timed fill: it swaps maxProgress
 * for a step count derived from the requested seconds. It then schedules a Timer that posts a
 * handler message every 50 ms, and it restores the saved maximum when stopped. The Timer is
 * cancelled and dropped on detach, and a later start makes a new one.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.galveren.flippedjxb.sdk.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {

	/**
	 * The upper bound for both progress values and the divisor for the sweep angles.
	 * ProgressAnimator replaces it while a timed run is active and restores it afterwards.
	 */
	int maxProgress;
	private ProgressAnimator animator;
	private int mainProgress;
	private int subProgress;
	private Drawable backgroundDrawable;
	private ArcPaints paints;
	private Context context;

	public CircleProgress(Context context) {
		super(context);
		this.context = context;
		initialize();
	}

	/**
	 * initialize() must run first so that paints exists before the styled attributes override its
	 * defaults.
	 */
	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);

		maxProgress = localTypedArray.getInteger(
				R.styleable.CircleProgressBar_max, 100);

		boolean filled = localTypedArray.getBoolean(
				R.styleable.CircleProgressBar_fill, false);

		float mWidth = localTypedArray.getDimension(
				R.styleable.CircleProgressBar_Paint_Width, 3);

		// The stroke width is applied only in stroke mode. A filled arc keeps the zero width that
		// ArcPaints starts with.
		paints.setFilled(filled);
		if (!filled) {
			paints.setStrokeWidth(mWidth);
		}
		int color = localTypedArray.getColor(
				R.styleable.CircleProgressBar_Paint_Color, 0xff57c684);

		paints.setColor(color);

		float insideInterval = localTypedArray.getDimension(
				R.styleable.CircleProgressBar_Inside_Interval, 3);
		// The inset is read later, when onSizeChanged calls updateBounds, so setting it here is
		// enough to affect the arc bounds.
		paints.inset = insideInterval;
		localTypedArray.recycle();
	}

	private void initialize() {
		paints = new ArcPaints();
		animator = new ProgressAnimator();

		maxProgress = 100;
		mainProgress = 0;
		subProgress = 0;
	}

	/**
	 * With a background drawable, the desired size becomes that drawable's minimum size.
	 * resolveSize then fits it into the parent's constraints. This method also caches the
	 * drawable, and onDraw uses it to decide whether to paint its own grey circle.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		backgroundDrawable = getBackground();

		if (backgroundDrawable != null) {
			width = backgroundDrawable.getMinimumWidth();
			height = backgroundDrawable.getMinimumHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		paints.updateBounds(w, h);
	}

	/**
	 * The sub arc is drawn before the main arc so the opaque main arc covers it where they
	 * overlap. Example: with maxProgress 100, mainProgress 25 sweeps 360*0.25 = 90 degrees, from
	 * -90 (top) to 0 (3 o'clock).
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (backgroundDrawable == null) {
			canvas.drawArc(paints.arcBounds, 0, 360, paints.filled,
					paints.backgroundPaint);
		}

		float subSweep = 360 * ((float) subProgress / maxProgress);
		canvas.drawArc(paints.arcBounds, paints.startAngle, subSweep,
				paints.filled, paints.subProgressPaint);

		float sweep = 360 * ((float) mainProgress / maxProgress);
		canvas.drawArc(paints.arcBounds, paints.startAngle, sweep,
				paints.filled, paints.progressPaint);
	}

	public synchronized int getMainProgress() {
		return mainProgress;
	}

	/**
	 * Clamps the value into 0..maxProgress, so -5 becomes 0 and 150 with a maximum of 100 becomes
	 * 100. It then invalidates to schedule a redraw.
	 */
	public synchronized void setMainProgress(int progress) {
		mainProgress = progress;

		if (mainProgress < 0) {
			mainProgress = 0;
		}

		if (mainProgress > maxProgress) {
			mainProgress = maxProgress;
		}

		invalidate();

	}

	public synchronized int getSubProgress() {
		return subProgress;
	}

	public synchronized void setSubProgress(int progress) {
		subProgress = progress;

		if (subProgress < 0) {
			subProgress = 0;
		}

		if (subProgress > maxProgress) {
			subProgress = maxProgress;
		}
		invalidate();
	}

	/**
	 * A duration of 0 is raised to 1 second. Negative durations pass through, and the animator
	 * ignores them because it requires seconds > 0.
	 */
	public void startProgress(int seconds) {
		if (seconds == 0) {
			seconds = 1;
		}
		animator.startProgress(seconds);
	}

	public void startProgress(int seconds, int subSeconds) {
		if (seconds == 0) {
			seconds = 1;
		}
		animator.startProgress(seconds, subSeconds);
	}

	/**
	 * Stops any run and cancels the Timer thread entirely. Setting timer to null makes the next
	 * startProgress build a fresh Timer.
	 */
	protected void onDetachedFromWindow() {
		if (animator != null && animator.timer != null) {
			animator.stopProgress();
			animator.timer.cancel();
			animator.timer = null;
		}
		super.onDetachedFromWindow();
	}

	public void stopProgress() {
		animator.stopProgress();
	}

	/**
	 * Drives a timed fill by posting a message with what 0x10 to handler on each Timer tick. The
	 * handler holds both this animator and the view.
	 */
	class ProgressAnimator {
		public Handler handler;
		long startTime;

		class AnimationTask extends TimerTask {
			@Override
			public void run() {
				Message message = handler.obtainMessage(0x10);
				message.sendToTarget();
			}
		}

		public AnimationTask task;
		public boolean running;

		public Timer timer;
		/**
		 * The view's maxProgress from before the run, restored by stopProgress.
		 */
		public int savedMaxProgress = 0;

		public int frameInterval = 50;
		/**
		 * The secondary progress target in ticks, or 0 when startProgress is called without a
		 * secondary duration.
		 */
		public float subTarget = 0;

		public ProgressAnimator() {
			handler = new ProgressHandler(this, CircleProgress.this);
			running = false;
			timer = new Timer();
		}

		/**
		 * Ignored while a run is active or when seconds is not positive. Progress is reset before
		 * maxProgress is replaced, and the old maximum is saved for later. With frameInterval 50,
		 * integer division gives 1000/50 = 20 steps per second, so 3 seconds gives maxProgress 60.
		 * The first tick fires after 50 ms and then repeats every 50 ms.
		 */
		public synchronized void startProgress(int seconds) {
			if (seconds > 0 && !running) {
				startTime = 0;
				running = true;
				setMainProgress(0);
				setSubProgress(0);
				savedMaxProgress = maxProgress;

				// one progress step per timer tick
				maxProgress = 1000 / frameInterval * seconds;
				subTarget = 0;

				task = new AnimationTask();
				if (timer == null) {
					timer = new Timer();
				}
				timer.schedule(task, frameInterval, frameInterval);
			}
		}

		public synchronized void startProgress(int seconds, int subSeconds) {
			if (seconds > 0 && !running) {
				startTime = 0;
				running = true;
				setMainProgress(0);
				setSubProgress(0);
				savedMaxProgress = maxProgress;

				maxProgress = 1000 / frameInterval * seconds;
				// The secondary target uses the same 20-steps-per-second scale, so subSeconds 2
				// gives 40.
				subTarget = 1000 / frameInterval * subSeconds;
				task = new AnimationTask();
				if (timer == null) {
					timer = new Timer();
				}
				timer.schedule(task, frameInterval, frameInterval);
			}
		}

		/**
		 * Cancels only the current task and keeps the Timer for reuse. It restores the saved
		 * maximum and resets both progress values to 0. Calling it while idle does nothing.
		 */
		public synchronized void stopProgress() {
			if (running) {
				running = false;
				maxProgress = savedMaxProgress;
				setMainProgress(0);
				setSubProgress(0);
				if (task != null) {
					task.cancel();
					task = null;
				}
			}
		}
	}

	/**
	 * Holds the three paints, the arc rectangle and the drawing options shared by onDraw and the
	 * constructor.
	 */
	class ArcPaints {
		public RectF arcBounds = new RectF();
		public boolean filled = false;
		public float inset = 3;
		public int strokeWidth = 0;
		public int progressColor = 0xff57c684;
		/**
		 * -90 degrees puts the start of every arc at the top of the circle.
		 */
		public int startAngle = -90;

		public Paint progressPaint = new Paint();
		public Paint subProgressPaint;
		public Paint backgroundPaint;

		public ArcPaints() {
			progressPaint.setAntiAlias(true);
			progressPaint.setStyle(Paint.Style.FILL);
			progressPaint.setStrokeWidth(strokeWidth);
			progressPaint.setColor(progressColor);

			subProgressPaint = new Paint();
			subProgressPaint.setAntiAlias(true);
			subProgressPaint.setStyle(Paint.Style.FILL);
			subProgressPaint.setStrokeWidth(strokeWidth);
			subProgressPaint.setColor(progressColor);

			backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setStyle(Paint.Style.FILL);
			backgroundPaint.setStrokeWidth(strokeWidth);
			backgroundPaint.setColor(Color.GRAY);
		}

		public void setStrokeWidth(float width) {
			strokeWidth = (int) width;
			progressPaint.setStrokeWidth(width);
			subProgressPaint.setStrokeWidth(width);
			backgroundPaint.setStrokeWidth(width);
		}

		/**
		 * The secondary paint keeps the same RGB but forces alpha to 0x66. For example, 0xff57c684
		 * becomes 0x6657c684. The background paint keeps its grey.
		 */
		public void setColor(int color) {
			progressPaint.setColor(color);
			subProgressPaint.setColor((color & 0xffffff) | 0x66000000);
		}

		public void setFilled(boolean isFill) {
			this.filled = isFill;
			if (isFill) {
				progressPaint.setStyle(Paint.Style.FILL);
				subProgressPaint.setStyle(Paint.Style.FILL);
				backgroundPaint.setStyle(Paint.Style.FILL);
			} else {
				progressPaint.setStyle(Paint.Style.STROKE);
				subProgressPaint.setStyle(Paint.Style.STROKE);
				backgroundPaint.setStyle(Paint.Style.STROKE);
			}
		}

		/**
		 * A nonzero inset ignores padding and shrinks each side by half the stroke plus the inset.
		 * For example, width 100, stroke 6 and inset 3 give left 6 and right 94. With inset 0,
		 * padding plus half the stroke is used instead. strokeWidth is an int, so a stroke of 5
		 * contributes 2 per side.
		 */
		public void updateBounds(int width, int height) {
			if (inset != 0) {
				arcBounds.set((strokeWidth / 2) + inset, (strokeWidth / 2)
						+ inset, width - (strokeWidth / 2) - inset, height
						- (strokeWidth / 2) - inset);
			} else {
				int paddingLeft = getPaddingLeft();
				int paddingRight = getPaddingRight();
				int paddingTop = getPaddingTop();
				int paddingBottom = getPaddingBottom();
				arcBounds.set(paddingLeft + (strokeWidth / 2), paddingTop
						+ (strokeWidth / 2), width - paddingRight
						- (strokeWidth / 2), height - paddingBottom
						- (strokeWidth / 2));
			}
		}
	}
}
