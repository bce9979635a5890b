/*
 * Draws the scanning overlay over the camera preview: a translucent mask around CameraManager's
 * framing rectangle, a rounded border, a gradient that grows down to a moving scan line, the
 * scan-line image, and a hint below the frame. Each onDraw moves the line down SCAN_STEP pixels,
 * wrapping to the top, then asks for a redraw of the frame area, so the animation keeps itself
 * going. Sizes come from the screen width and dip conversions made in the constructor. Result
 * points added from other callers are collected under a lock and discarded on every draw.
 */
package com.mellelor.zxing.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.mellelor.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;
import com.sybelio.jzt.R;
import com.sybelio.utils.StringUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * 显示扫描窗口、移动的扫描线，以及扫描窗口外的半透明层
 * 
 */
public final class ViewfinderView extends View {

	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 0L;
	/**
	 * Vertical position of the scan line in pixels; onDraw seeds it with frame.top on the first
	 * draw.
	 */
	private int scanLineY;
	
	
	private static final int SCAN_STEP = 5;
	private static final int MAX_ALPHA = 255;
	private static final int[] ALPHA_CYCLE = { 0,
		                                       64,
		                                       128,
		                                       192,
                                               MAX_ALPHA,
                                               192,
                                               128,
                                               64, };
	
	/**
	 * This and the other static size fields are overwritten by each new instance with dip values
	 * from its own context.
	 */
	private static int cornerRadius = 5;
	
	private Bitmap resultBitmap;
	private final Paint scanPaint;     //扫描线渐变
	private final Paint textPaint;     //中间的提示文字颜色
	private final Paint maskPaint;     //阴影部分
	private final Paint framePaint;    //边框线
	private final Paint borderPaint;   //边框内边线
	private static int gradientHeight = 6 ;
	private int screenWidth;
	private int screenHeight;
	private static int cornerLength ;
	private static int cornerWidth ;
	private static int frameMargin ;
	private Bitmap scanLineBitmap;
	private Collection<ResultPoint> possibleResultPoints;
	
	private Context context;
	
	
	
	/**
	 * False until the first draw that has a framing rectangle; used to seed scanLineY only once.
	 */
	boolean scanStarted;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// The cast requires this view to be inflated with an Activity context; any other context
		// fails with ClassCastException.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		scanPaint = new Paint();
		scanPaint.setAntiAlias(true);
		scanPaint.setColor(Color.parseColor("#7752e1"));
		
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#80ffffff"));
		textPaint.setTextSize(StringUtils.dip2px(context, 15));
		
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.parseColor("#140212"));
		maskPaint.setStyle(Paint.Style.FILL);
	    maskPaint.setAlpha(0x33);
	    
	    framePaint = new Paint();
	    framePaint.setAntiAlias(true);
	    framePaint.setColor(Color.parseColor("#7752e1"));
	    framePaint.setStrokeWidth(StringUtils.dip2px(this.context, 3));
	    
	    borderPaint = new Paint();
	    borderPaint.setAntiAlias(true);
	    borderPaint.setColor(Color.parseColor("#7334da"));
	    borderPaint.setAlpha(0x33);
	    
		cornerRadius = StringUtils.dip2px(context, 5);
	    scanLineBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.scan_code_line);
		if (scanLineBitmap != null) {
			// Scales the line image to three fifths of the screen width minus cornerRadius, which
			// is set just above, keeping its aspect ratio. For example, width 1080 and radius 15
			// give 633; a 600x12 image then becomes 633 wide and 12*633/600 = 12 high.
			scanLineBitmap = Bitmap.createScaledBitmap(scanLineBitmap, screenWidth*3/5-cornerRadius, (scanLineBitmap.getHeight()*(screenWidth*3/5-cornerRadius) )/ scanLineBitmap.getWidth(), false);
		}
		
		possibleResultPoints = new HashSet<ResultPoint>(5);
		
		gradientHeight = StringUtils.dip2px(context, 4);
		cornerLength =  StringUtils.dip2px(context, 20);
		cornerWidth =  StringUtils.dip2px(context, 20);
		frameMargin =  StringUtils.dip2px(context, 60);
	}

	

	/**
	 * 画框外面阴影、边框、扫描线和提示文字
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Without a framing rectangle nothing is drawn and no further redraw is scheduled.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		if(!scanStarted){
			scanStarted = true;
			scanLineY = frame.top;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Four rectangles cover the areas above, left of, right of and below the frame, leaving a
		// one-pixel gap around it.
		canvas.drawRect(0, 0, width, frame.top - 1, maskPaint);
		canvas.drawRect(0, frame.top - 1, frame.left - 1, frame.bottom + 1, maskPaint);
		canvas.drawRect(frame.right + 1, frame.top - 1, width, frame.bottom + 1, maskPaint);
		canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);
		
		scanLineY += SCAN_STEP;
		// Example: with top 400 and bottom 1000, the line runs 405, 410, and so on, and returns to
		// 400 after 120 draws.
		if (scanLineY >= frame.bottom) {
			scanLineY = frame.top;
		}
		
		 RectF rct = new RectF();
		 rct.set(frame);
		 
		 //紫色边框
		 framePaint.setStyle(Paint.Style.STROKE);
 		 canvas.drawRoundRect(rct, cornerRadius, cornerRadius, framePaint);

		 //扫描线  
		 Shader mShader=new LinearGradient(frame.left + cornerRadius, frame.top - gradientHeight/2,frame.left + cornerRadius,scanLineY+ gradientHeight/2,Color.parseColor("#007336db"),Color.parseColor("#647135d5"), Shader.TileMode.REPEAT);  
	     scanPaint.setShader(mShader); 
		 canvas.drawRect(frame.left + cornerRadius/2, frame.top - gradientHeight/2, frame.right - cornerRadius/2, scanLineY+ gradientHeight/2, scanPaint);
		 //扫描线图片
		if (scanLineBitmap != null) {
			// The image is centred vertically on scanLineY.
			canvas.drawBitmap(scanLineBitmap,  frame.left + cornerRadius/2, scanLineY - scanLineBitmap.getHeight()/2, scanPaint);
		}
		
		String name = "将二维码放入框内";
		int slen = (int)textPaint.measureText(name);
		// The hint is centred horizontally with its baseline one sixth of the frame height below
		// the frame; a 600-pixel frame puts it 100 pixels below.
		canvas.drawText(name,(width-slen)/2,frame.bottom+(frame.bottom-frame.top)/6,textPaint);
		
		synchronized (possibleResultPoints) {
			// Collected points are dropped each frame without being drawn.
			possibleResultPoints.clear();
		}
		
		// 只刷新扫描框的内容，其他地方不刷新
		postInvalidate(frame.left, frame.top, frame.right, frame.bottom);
		
	}

	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Draw a bitmap with the result points highlighted instead of the live
	 * scanning display.
	 * 
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	public void setResultBitmap(Bitmap barcode) {
		this.resultBitmap = barcode;
		invalidate();
	}

	

	public void addPossibleResultPoint(ResultPoint point) {
		// Locks the same set that onDraw clears, so adding from another thread cannot interleave
		// with the clear.
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
	}

}
