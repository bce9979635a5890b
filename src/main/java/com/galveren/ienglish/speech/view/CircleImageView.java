/*
 * Draws the image inside a centred circle as wide as the smaller side, then strokes the border
 * ring on top; both setters change the one shared Paint and redraw.
 */
package com.galveren.ienglish.speech.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture cut to a circle, with a ring of the border colour and width around it. */
public class CircleImageView extends ImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        // A width of 0 means no ring, because onDraw draws the stroke only for a positive width.
        border.setStrokeWidth(0);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        border.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200 by 120 view gets radius 60 centred at (100, 60), so the picture's
        // left and right ends are cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        // The clip covers only the image; restore comes before the ring so the ring is not
        // clipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (border.getStrokeWidth() > 0) {
            // Inset by half the stroke so the stroke, centred on its path, stays inside the
            // circle: radius 60 with width 4 draws at 58, covering 56 to 60.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2, border);
        }
    }
}
