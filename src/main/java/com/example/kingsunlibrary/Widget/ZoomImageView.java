package com.example.kingsunlibrary.Widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A page picture that fits the view and zooms with two fingers; whoever draws over it (the hot
 * spots) hears of each change of its matrix.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    public interface OnScaleChangeListener {
        void OnScaleChanged(ZoomImageView mImageView, Matrix matrix);
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    private OnScaleChangeListener listener;
    private float fitScale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, this);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.listener = listener;
        changed();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (changed && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            matrix.setScale(fitScale, fitScale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
            changed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        float[] v = new float[9];
        matrix.getValues(v);
        float factor = Math.max(fitScale / v[0], Math.min(d.getScaleFactor(), 3 * fitScale / v[0]));
        matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
        changed();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
    }

    private void changed() {
        setImageMatrix(matrix);
        if (listener != null) {
            listener.OnScaleChanged(this, matrix);
        }
    }
}
