/*
 * Draws a half-ring gauge. Both paints share an 8 dp stroke, and onDraw lays a grey track over the
 * top half and then the coloured progress arc from its left end, both on the same square bounds.
 * setProgress clamps the angle and setProgressColor swaps the colour, and each asks for a redraw.
 */
package com.sybelio.jzt.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The weekly credit gauge of the study-progress tab: a half ring filled by the given angle
 * (0..180 degrees) in the given colour.
 */
public class StudyScoreArcView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public StudyScoreArcView(Context context) {
        this(context, null);
    }

    public StudyScoreArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: at density 2.0 this is 16 px, so both arcs are 16 px thick.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FF2C99FF"));
    }

    /** The filled angle in degrees, kept within 0..180. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(180f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // Insets by half a stroke so the stroke stays inside the view; the width sets both sides,
        // so a 200 px wide view with 16 px strokes gets bounds 8..192 whatever its height.
        bounds.set(half, half, getWidth() - half, getWidth() - half);
        // Angle 180 is the left point, and a clockwise sweep of 180 runs over the top to the right
        // point.
        canvas.drawArc(bounds, 180, 180, false, trackPaint);
        canvas.drawArc(bounds, 180, progress, false, progressPaint);
    }
}
