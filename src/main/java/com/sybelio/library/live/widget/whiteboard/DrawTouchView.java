/*
 * Lets the user draw red strokes with a finger into an offscreen bitmap, which onDraw copies onto
 * the view, and reports each finished stroke's sampled points to a DrawListener. A stroke begins
 * at ACTION_DOWN, which clears the shared point list and records the start. In PEN mode,
 * ACTION_MOVE adds points and draws segments. ACTION_UP adds the end point, notifies the listener
 * and draws the last segment, or in LINE mode the straight line. The bitmap, canvas and paint
 * exist only after init runs, and release2 drops them.
 */
package com.sybelio.library.live.widget.whiteboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.socket.kodec.Pencil;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.widget.ViewController;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DrawTouchView extends View implements ViewController {

    /**
     * Offscreen bitmap that keeps every stroke drawn so far. It is sized to the view in init and
     * replaced by resetBitmap.
     */
    private Bitmap bitmap;

    private Canvas canvas;

    private Paint paint;

    /**
     * Previous touch position; each drawn segment starts here.
     */
    private float lastX;

    private float lastY;

    /**
     * Touch-down position, used only in LINE mode as the fixed end of the line.
     */
    private float startX;

    private float startY;

    private DrawMode drawMode;

    private DrawListener drawListener;

    /**
     * Points of the current stroke, each with width 3 and a timestamp.
     */
    private List<Point> points = new ArrayList<Point>();

    private List<Pencil> pencils = new ArrayList<>();

    public DrawTouchView(Context context) {
        super(context);
        // Only this constructor schedules init. It waits for the first global layout so getWidth
        // and getHeight are known when the bitmap is created, then removes itself so init runs
        // once. Views built with the other constructors have no canvas or paint until init is
        // called.
        getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        DrawTouchView.this.init(getContext());
                    }
                });
    }

    public DrawTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public DrawTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {
        initBitmapCanvas();
        initPaint();
    }

    @Override
    public void show() {

    }

    @Override
    public void reset() {

    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                Log.e("eeee", "down");
                // The listener received this same list object at the previous touch-up, so
                // clearing it here also empties that list; a listener that keeps points must copy
                // them.
                points.clear();

                lastX = x;
                lastY = y;
                points.add(new Point((int) lastX, (int) lastY, 3f, System.currentTimeMillis()));

                // paint.reset drops anti-aliasing and the other settings from initPaint, then
                // style, colour and width are set again. The null check covers touches that arrive
                // before init.
                if (paint != null) {
                    paint.reset();
                    paint.setXfermode(null);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAlpha(225);
                    paint.setColor(0xffee2b23);
                    paint.setStrokeWidth(3f);
                }

                if (drawMode == DrawMode.LINE) {
                    startX = lastX;
                    startY = lastY;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.e("eeee", "move");
                // Outside PEN mode nothing is drawn or recorded while moving, though lastX/lastY
                // still follow the finger. A LINE stroke therefore reports only its down and up
                // points.
                if (drawMode == DrawMode.PEN) {
                    points.add(new Point((int) x, (int) y, 3f, System.currentTimeMillis()));
                    canvas.drawLine(lastX, lastY, x, y, paint);
                    invalidate();
                }

                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                Log.e("eeee", "up");
                points.add(new Point((int) x, (int) y, 3f, System.currentTimeMillis()));

                // The listener runs before the final segment is drawn, and the list it gets
                // already holds the up point.
                if (drawListener != null) {
                    drawListener.onDrawFinished(drawMode, points);
                }

                // Example: in LINE mode, down at (10, 20) and up at (100, 50) draw one line
                // between those points and report [(10, 20), (100, 50)]. A null mode takes the
                // else branch.
                if (drawMode == DrawMode.LINE) {
                    // 直线模式从按下点画到抬起点
                    canvas.drawLine(startX, startY, x, y, paint);
                } else {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }

                invalidate();
                break;
        }

        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    private void initBitmapCanvas() {
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xffee2b23);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before init or after release2 the bitmap is null, so only the default background is
        // drawn.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void release2() {
        // After this the point list is null, so the view must not receive further touches.
        drawListener = null;

        if (canvas != null) {
            canvas = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
         }

        if (paint != null) {
            paint = null;
        }

        if (points != null) {
            points.clear();
            points = null;
        }

        if (pencils != null) {
            pencils.clear();
            pencils = null;
        }

        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    /**
     * 清除画面
     */
    public void resetBitmap() {
        // Clears by swapping in a blank bitmap of the current size instead of erasing the old one.
        // Like initBitmapCanvas, it needs a laid-out view.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        invalidate();
    }

    public enum DrawMode {
        PEN,
        LINE
    }

    public interface DrawListener {
        /**
         * Called at every touch-up with the mode in effect and the live point list. The mode is
         * null if setDrawMode was never called.
         */
        void onDrawFinished(DrawMode drawMode, List<Point> points);
    }
}
