/*
 * Draws fading concentric rings from the centre of the view. startAnimation posts the spawn
 * runnable, which reruns about every 16 ms while running is true. Each run records a start time
 * once speed ms have passed since the last ring, then invalidates. onDraw turns each start time
 * into a radius and alpha and drops rings older than duration. stop, also called on detach, clears
 * running and removes the pending runnable.
 */
package com.sybelio.library.papercalculaterecognition.view.animview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that grow from the initial radius to the view's edge and fade out: a new ring every
 * speed ms, each living duration ms, while the animation runs.
 */
public class CommonCircleWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the start times, in ms, of rings still alive; with the defaults of 500 and 2000,
     * around four are drawn at once.
     */
    private final List<Long> rings = new ArrayList<Long>();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Starts at 0, so the first run of spawn adds a ring at once.
     */
    private long lastRing;

    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastRing >= speed) {
                rings.add(now);
                lastRing = now;
            }
            invalidate();
            postDelayed(this, 16);
        }
    };

    public CommonCircleWaveView(Context context) {
        this(context, null);
    }

    public CommonCircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startAnimation() {
        // The guard keeps a second call from posting a second loop alongside the first.
        if (!running) {
            running = true;
            post(spawn);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spawn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int color = paint.getColor();
        Iterator<Long> it = rings.iterator();
        while (it.hasNext()) {
            // For example, a ring born 500 ms ago with duration 2000 gives t = 0.25. With the
            // linear interpolator, its radius is a quarter of the way from initialRadius to half
            // the smaller side, and its alpha is 191.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1) {
                it.remove();
                continue;
            }
            float radius = initialRadius + (maxRadius - initialRadius) * interpolator.getInterpolation(t);
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // setAlpha changed the paint's colour, so the colour read before the loop is put back for
        // the next frame.
        paint.setColor(color);
    }
}
