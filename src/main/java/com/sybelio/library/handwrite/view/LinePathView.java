/*
 * Records handwriting on an Android view and keeps both a picture and a timed record of it. Touch
 * events flow through onTouchEvent. startStroke and moveStroke build the live stroke path and a
 * start dot, and onDraw shows the off-screen bitmap with the live path on top. ACTION_UP paints
 * both paths into the bitmap and appends a TrackPoint for every event to mPoints. A timeout
 * runnable fires the listener when no new stroke starts within mDelay after a lift. The bitmap can
 * be saved as a cropped or full JPEG, and the points can be sent with question metadata as a JSON
 * log. onSizeChanged must run before drawing, clear() or saving, because it creates the bitmap and
 * its canvas.
 */
package com.sybelio.library.handwrite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.handwrite.logupload.LogSender;
import com.sybelio.library.handwrite.model.TrackPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手写画板View。
 */
@SuppressLint("ClickableViewAccessibility")
public class LinePathView extends View {
	/** 版本 */
	private static final String VERSION = "1.0.0";

	/** TAG */
	private static final String TAG = LinePathView.class.getSimpleName();

	/** Handler */
	private static Handler handler = new Handler();

	/** 画笔 */
	private final Paint mPaint = new Paint();

	/** 填充（轨迹起点小圆点）画笔 */
	private final Paint mFillPaint = new Paint();

	/** 轨迹路径 */
	private final Path mPath = new Path();

	/** 轨迹起点小圆点路径 */
	private final Path mCirclePath = new Path();

	/** 绘图上下文 */
	private Context mContext;

	/** 上一个位置X坐标 */
	private float mLastX;

	/** 上一个位置Y坐标 */
	private float mLastY;

	/** 离屏缓存Canvas */
	private Canvas mBufferCanvas;

	/** 离屏缓存Bitmap */
	private Bitmap mBitmap;

	/** 是否已经开始绘制 */
	private boolean mHasDrawn = false;

	/** 笔记宽度 */
	private int mStrokeWidth = 10;

	/** 笔记颜色 */
	private int mColor = Color.BLACK;

	/** 背景色 */
	private int mBackgroundColor = Color.TRANSPARENT;

	/** 用于清除用 */
	private Paint mClearPaint = new Paint();

	/** 所有采样点 */
	private final List<TrackPoint> mPoints = new ArrayList<TrackPoint>(150);

	/** 起始时间 */
	private long mStartTime = 0;

	/** 超时延时 */
	private long mDelay = 1000;

	/** 超时监听器 */
	private DrawTimeoutListener mTimeoutListener;

	/** 科目 */
	private String mSubject = "";

	/** 题文 */
	private String mText = "";

	/** 作业ID */
	private String mHomeworkId = "";

	/** 用户ID */
	private String mUserId = "";

	/** 题目ID */
	private String mQuestionId = "";

	/** 是否上传 */
	private boolean mUploadEnabled = true;
	
	/** 作答识别模式*/
	private int mMode = 0;

	public LinePathView(Context context) {
		super(context);
		init(context);
	}

	public LinePathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LinePathView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化。
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// The fill paint copies the stroke width and color so the start dot matches the line drawn
		// from it.
		this.mContext = context;
		mPaint.setAntiAlias(true); // 抗锯齿
		mPaint.setStyle(Paint.Style.STROKE); // 画笔风格
		mPaint.setStrokeWidth(mStrokeWidth); // 画笔宽度
		mPaint.setStrokeCap(Paint.Cap.ROUND); // 画笔类型
		mPaint.setColor(mColor); // 颜色

		mFillPaint.setAntiAlias(true);
		mFillPaint.setStyle(Paint.Style.FILL);// 画笔风格
		mFillPaint.setStrokeWidth(mStrokeWidth); // 画笔宽度
		mFillPaint.setStrokeCap(Paint.Cap.ROUND); // 画笔类型
		mFillPaint.setColor(mColor); // 颜色

		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A resize replaces the bitmap, so earlier strokes are lost, while mPoints and mStartTime
		// are kept.
		mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		mBufferCanvas = new Canvas(mBitmap);
		mBufferCanvas.drawColor(mBackgroundColor);
		mHasDrawn = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending timeout here stops the listener from firing after the view has left
		// the window.
		handler.removeCallbacks(mClearRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bitmap holds every finished stroke, and mPath holds only the stroke still being
		// drawn.
		canvas.drawBitmap(mBitmap, 0, 0, mPaint); // 先将缓存Bitmap显示出来。
		canvas.drawPath(mPath, mPaint); // 再显示正在画的线
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 轨迹状态 1:按下 2:移动 3:抬起 0:其他
		int status;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(event); // 开始
			status = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a move marks the board as drawn, so a tap alone leaves isDrawn() false even
			// though it paints a dot.
			mHasDrawn = true;
			moveStroke(event); // 移动
			status = 2;
			break;
		case MotionEvent.ACTION_UP:
			// The stroke is committed before both paths are reset, so the next onDraw shows it
			// from the bitmap instead of from mPath.
			mBufferCanvas.drawPath(mPath, mPaint); // 先绘制到缓存Bitmap
			mPath.reset();
			// The filled dot keeps a tap with no movement visible, since the path then has only a
			// moveTo.
			mBufferCanvas.drawPath(mCirclePath, mFillPaint); // 绘制圆点
			mCirclePath.reset();
			endStroke(event); // 结束
			status = 3;
			break;
		default:
			status = 0;
		}
		// 添加轨迹
		TrackPoint trackPoint = new TrackPoint();
		trackPoint.status = status;
		trackPoint.x = (int) event.getX();
		trackPoint.y = (int) event.getY();
		// Times are milliseconds since the first touch-down after construction or clear(). For
		// example, a down at that moment is stored as 0 and a move 250 ms later as 250.
		if (status == 1 && mStartTime == 0) { // 起点重置为0
			trackPoint.time = 0;
			mStartTime = System.currentTimeMillis();
		} else {
			trackPoint.time = (int) (System.currentTimeMillis() - mStartTime);
		}
		// Every event is recorded, including ones with status 0 and small moves that moveStroke
		// skips, so mPoints can hold more points than the drawn curve.
		mPoints.add(trackPoint);

		postInvalidate();
		return true;
	}

	/**
	 * 开始画。
	 * 
	 * @param event
	 */
	private void startStroke(MotionEvent event) {
		// A new stroke cancels the countdown started by the last lift, so onTimeout fires only
		// after a pause of mDelay ms with no new touch-down.
		handler.removeCallbacks(mClearRunnable); // 移除超时回调

		mLastX = event.getX();
		mLastY = event.getY();
		mPath.reset();
		mPath.moveTo(mLastX, mLastY); // 起点

		mCirclePath.reset();
		// The radius uses integer division: a width of 10 gives 5 and a width of 7 gives 3.
		mCirclePath.addCircle(mLastX, mLastY, mStrokeWidth / 2, Path.Direction.CCW); // 圆点
	}

	/**
	 * 结束画。
	 * 
	 * @param event
	 */
	private void endStroke(MotionEvent event) {
		// The delay is read at each lift, so setDelay affects the next stroke end.
		handler.postDelayed(mClearRunnable, mDelay); // 开始超时倒计时
	}

	/**
	 * 移动。
	 * 
	 * @param event
	 */
	private void moveStroke(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		float previousX = mLastX;
		float previousY = mLastY;

		float dx = Math.abs(x - previousX);
		float dy = Math.abs(y - previousY);

		// 两点之间的距离大于等于3时，生成贝塞尔绘制曲线
		if (dx >= 3 || dy >= 3) {
			// 设置贝塞尔曲线的操作点为起点和终点的一半
			float cX = (x + previousX) / 2;
			float cY = (y + previousY) / 2;

			// 二次贝塞尔；cX, cY为操作点，x, y为终点
			mPath.quadTo(cX, cY, x, y);

			// 第二次执行时，第一次结束调用的坐标值将作为第二次调用的初始坐标值
			mLastX = x;
			mLastY = y;
		}
	}

	/**
	 * 清除。
	 */
	public void clear() {
		// Before the first onSizeChanged there is no canvas, and the call does nothing.
		if (mBufferCanvas != null) {
			mHasDrawn = false;
			// This leaves transparent pixels, so mBackgroundColor is painted back over them.
			mBufferCanvas.drawPaint(mClearPaint);
			mBufferCanvas.drawColor(mBackgroundColor);
			mPoints.clear();
			// Resetting the start time lets the next touch-down become time 0 again.
			mStartTime = 0;
			postInvalidate();
		}
	}

	/**
	 * 上传。
	 * 
	 * @param content
	 */
	public void upload(String content) {
		try {
			// When uploading is disabled nothing is built or sent. Any exception, such as a JSON
			// error, is printed and swallowed, so callers get no failure signal.
			if (mUploadEnabled) {
				// 构造轨迹
				JSONArray jsonArray = new JSONArray();
				for (TrackPoint point : mPoints) {
					jsonArray.put(point.toJson());
				}

				// 构造日志
				JSONObject json = new JSONObject();
				json.put("drawPoints", jsonArray);
				json.put("drawSubject", mSubject);
				json.put("drawText", mText);
				json.put("drawVersion", VERSION);
				json.put("drawPlatform", "android");
				json.put("drawUserResultText", content);
				json.put("drawHomeworkID", mHomeworkId);
				json.put("drawQuestionID", mQuestionId);
				json.put("drawUserID", mUserId);
				long now = System.currentTimeMillis();
				// The timestamp is the device's local clock formatted at send time, not the time
				// of the strokes, and mPoints is not cleared by uploading.
				json.put("drawTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(now)));

				// 上传
				LogSender.sendLog(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存至文件。
	 * 
	 * @param path
	 * @throws IOException
	 */
	public void saveToFile(String path) throws IOException {
		saveBitmap(path, false, 0);
	}

	/**
	 * 保存Bitmap。
	 *  
	 * @param path
	 * @param cropBlank
	 * @param margin
	 * @throws IOException
	 */
	public void saveBitmap(String path, boolean cropBlank, int margin) throws IOException {
		// The live buffer is used directly, and cropping yields a separate bitmap, so saving does
		// not alter what is shown.
		Bitmap bitmap = mBitmap;

		// 剪切
		if (cropBlank) {
			bitmap = cropBitmap(bitmap, margin);
		}

		// 将内容保存到Bitmap
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so the image is laid on white before it is compressed.
		Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas opaqueCanvas = new Canvas(opaque);
		opaqueCanvas.drawColor(Color.WHITE);
		opaqueCanvas.drawBitmap(bitmap, 0, 0, null);
		opaque.compress(Bitmap.CompressFormat.JPEG, 100, out);
		byte[] bytes = out.toByteArray();
		if (bytes != null) {
			// 保存至文件
			File file = new File(path);
			// An existing file is deleted before writing. An IOException from opening or writing
			// reaches the caller, and the stream is closed in finally either way.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fout = new FileOutputStream(file);
			try {
				fout.write(bytes);
			} finally {
				fout.close();
			}
		}
	}

	/**
	 * 获取Bitmap。
	 * 
	 * @return
	 */
	public Bitmap getBitmap() {
		// The live buffer is returned, so later strokes or clear() change what the caller holds.
		return mBitmap;
	}

	/**
	 * 获取所有轨迹点List。
	 * 
	 * @return
	 */
	public List<TrackPoint> getPoints() {
		// The internal list itself is returned, so clear() empties it for the caller too and
		// callers' changes affect upload().
		return mPoints;
	}

	/**
	 * 裁剪。
	 * 
	 * @param bitmap
	 * @param margin
	 * @return
	 */
	private Bitmap cropBitmap(Bitmap bitmap, int margin) {
		// A bound is the first or last row or column holding any pixel that differs from
		// mBackgroundColor. If no pixel differs, all bounds stay 0 and only the corner area
		// within the margin is kept.
		int top = 0;
		int bottom = 0;
		int left = 0;
		int right = 0;
		int hight = bitmap.getHeight();
		int width = bitmap.getWidth();
		int[] pixels = new int[width];
		boolean isStop = false;
		// Rows are read one at a time into a width-sized array, scanning downward for top and
		// upward for bottom. Pixels must equal the background color exactly, so anti-aliased
		// stroke edges count as ink.
		for (int i = 0; i < hight; i++) { // 找top
			bitmap.getPixels(pixels, 0, width, 0, i, width, 1);
			for (int p : pixels) {
				if (p != mBackgroundColor) {
					top = i;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		isStop = false;
		for (int i = hight - 1; i >= 0; i--) { // 找bottom
			bitmap.getPixels(pixels, 0, width, 0, i, width, 1);
			for (int p : pixels) {
				if (p != mBackgroundColor) {
					bottom = i;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		isStop = false;
		// For columns the array is resized to the height, and getPixels with stride 1 reads one
		// column top to bottom.
		pixels = new int[hight];
		for (int i = 0; i < width; i++) {
			bitmap.getPixels(pixels, 0, 1, i, 0, 1, hight);
			for (int p : pixels) {
				if (p != mBackgroundColor) {
					left = i;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		isStop = false;
		for (int i = width - 1; i >= 0; i--) {
			bitmap.getPixels(pixels, 0, 1, i, 0, 1, hight);
			for (int p : pixels) {
				if (p != mBackgroundColor) {
					right = i;
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		if (margin < 0) {
			margin = 0;
		}
		// The margin widens the box and is clamped to the bitmap. For example, top 5 with margin
		// 10 gives nTop 0 rather than -5, and a negative margin is treated as 0.
		int nLeft = (left - margin) > 0 ? (left - margin) : 0;
		int nTop = (top - margin) > 0 ? (top - margin) : 0;
		int nRight = (right + margin) > (width - 1) ? (width - 1) : (right + margin);
		int nBottom = (bottom + margin) > (hight - 1) ? (hight - 1) : (bottom + margin);

		// Width is nRight - nLeft + 1, so the right column is included: 30..120 gives width 91,
		// covering columns 30..120.
		return Bitmap.createBitmap(bitmap, nLeft, nTop, nRight - nLeft + 1, nBottom - nTop + 1);
	}

	/**
	 * 设置笔尖大小。
	 * 
	 * @param width
	 */
	public void setStrokeWidth(int width) {
		// Zero or negative widths fall back to 10. The start dot radius reads mStrokeWidth at the
		// next touch-down.
		mStrokeWidth = width <= 0 ? 10 : width;
		mPaint.setStrokeWidth(mStrokeWidth);
	}

	/**
	 * 设置画板背景色。
	 * 
	 * @param color
	 */
	public void setBoardBackgroundColor(@ColorInt int color) {
		// The color is only stored. The buffer is repainted with it on the next onSizeChanged or
		// clear(), while cropBitmap compares against it at once, so if it differs from the current
		// fill every pixel counts as ink and nothing is cropped.
		mBackgroundColor = color;
	}

	/**
	 * 设置笔颜色。
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		// Both paints change, so the line and its start dot keep the same color for strokes drawn
		// afterwards. Strokes already in the bitmap keep their color.
		mColor = color;
		mPaint.setColor(mColor);
		mFillPaint.setColor(mColor);
	}

	/**
	 * 是否画过。
	 * 
	 * @return
	 */
	public boolean isDrawn() {
		return mHasDrawn;
	}

	/**
	 * 设置延时。
	 * 
	 * @param delay
	 */
	public void setDelay(long delay) {
		mDelay = delay;
	}

	/**
	 * 设置文本，用于上传日志。
	 * 
	 * @param text
	 */
	public void setText(String text) {
		mText = text;
	}

	/**
	 * 设置科目，用于上传日志。
	 * 
	 * @param subject
	 */
	public void setSubject(String subject) {
		mSubject = subject;
	}

	/**
	 * 设置是否上传日志。
	 * 
	 * @param uploadEnabled
	 */
	public void setUploadEnabled(boolean uploadEnabled) {
		mUploadEnabled = uploadEnabled;
	}
	
	/**
	 * 设置作答识别模式。
	 * 
	 * @param mode 
	 */
	public void setMode(int mode) {
		mMode = mode;
	}
	
	/**
	 * 获取作答识别模式。
	 * 
	 * @return
	 */
	public int getMode() {
		return mMode;
	}

	/**
	 * 设置作业ID，用于上传日志。
	 * 
	 * @param homeworkId
	 */
	public void setHomeworkId(String homeworkId) {
		this.mHomeworkId = homeworkId;
	}

	/**
	 * 设置用户ID，用于上传日志。
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	/**
	 * 设置问题ID，用于上传日志。
	 * 
	 * @param questionId
	 */
	public void setQuestionId(String questionId) {
		this.mQuestionId = questionId;
	}

	/**
	 * 设置超时监听器。
	 * 
	 * @param timeoutListener
	 */
	public void setTimeoutListener(DrawTimeoutListener timeoutListener) {
		this.mTimeoutListener = timeoutListener;
	}

	/**
	 * 超时回调Runnable。
	 */
	private Runnable mClearRunnable = new Runnable() {
		@Override
		public void run() {
			// Without a listener the timeout passes silently, and the runnable clears nothing
			// itself.
			if (mTimeoutListener != null) {
				mTimeoutListener.onTimeout();
			}
		}
	};

	/**
	 * 画板超时监听器。
	 * 
	 */
	public interface DrawTimeoutListener {
		/**
		 * 超时。
		 */
		void onTimeout();
	}
}
