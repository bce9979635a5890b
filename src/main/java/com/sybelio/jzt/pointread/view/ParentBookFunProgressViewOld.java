/*
 * Draws a circular progress ring: a full circle outline, then an arc over it whose sweep grows
 * with progress relative to the maximum set by setMax.
 */
package com.sybelio.jzt.pointread.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.jzt.R;

public class ParentBookFunProgressViewOld extends View {

	public ParentBookFunProgressViewOld(Context context) {
		super(context);
	}

	public ParentBookFunProgressViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ParentBookFunProgressViewOld(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	int progress = 0;
	
	private String progressText = "0%";
	
	private int maxProgress = 100;
	
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 消除锯齿  
        paint.setStyle(Paint.Style.STROKE);// 设置空心  
        
        paint.setStrokeWidth(6);
        paint.setColor(getResources().getColor(R.color.parent_book_down_progress_stroke));
        // Uses the width for the centre, the radius and the arc bounds, so the ring assumes a
        // square view.
        canvas.drawCircle(getWidth()/2, getWidth()/2,  getWidth()/2, paint);
        paint.setStrokeWidth(6);  
        RectF rectf = new RectF(0, 0, getWidth(), getWidth());
        paint.setColor(getResources().getColor(R.color.parent_book_down_progress_bg_seekbar_color));
        // The sweep starts at the 3 o'clock position. With integer math, progress 25 of 100 gives
        // 90 degrees, and a max of 0 throws ArithmeticException.
        canvas.drawArc(rectf, 0, progress*360/maxProgress, false, paint);
	}
	
	public void setMax(int max) {
		maxProgress = max;
	}
	
	public void setProgress(int progress, String progressText) {
		this.progress = progress;
		this.progressText = progressText;
		// postInvalidate schedules the redraw and may be called from a non-UI thread.
		postInvalidate();
		
	}
	
	
}
