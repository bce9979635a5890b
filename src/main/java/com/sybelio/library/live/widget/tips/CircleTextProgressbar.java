/*
 * Draws a progress ring behind the TextView's own centred text: first a full outline circle, then
 * an arc from the top whose sweep follows the progress. The ProgressType decides whether the arc
 * shows the progress or what remains of it, and each setter redraws the view.
 */
package com.sybelio.library.live.widget.tips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A round progress ring with its text (e.g. "42%") in the middle; used while a recording uploads.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        /** The ring fills from 0 to 100. */
        COUNT,
        /** The ring empties from 100 to 0. */
        COUNT_BACK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int outLineColor = Color.BLACK;
    private int progressColor = Color.BLUE;
    private int progress;
    private ProgressType progressType = ProgressType.COUNT;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        // Stroke style makes each arc an outline rather than a filled wedge.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressType(ProgressType type) {
        progressType = type;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twentieth of the width but at least 2 px: a 200 px view draws a 10 px
        // ring, inset by that much on each side.
        float stroke = Math.max(2f, getWidth() / 20f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(outLineColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(progressColor);
        // At progress 42, COUNT sweeps 151.2 degrees from the top (-90), while COUNT_BACK sweeps
        // the other 58 parts of 100, that is 208.8 degrees.
        int shown = progressType == ProgressType.COUNT ? progress : 100 - progress;
        canvas.drawArc(bounds, -90, 360f * shown / 100, false, paint);
        // The text is drawn last so it sits over the rings.
        super.onDraw(canvas);
    }
}
