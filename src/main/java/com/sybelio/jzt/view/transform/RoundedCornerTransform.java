/*
 * Draws the source through a shader as a rounded rectangle into a pooled or new bitmap of the same
 * size. For TOP it then paints the bottom band square again, so only the upper corners stay
 * rounded.
 */
package com.sybelio.jzt.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of an image: all four (ALL) or the upper two
 * (TOP, for cards whose picture sits on top). The radius is in pixels.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    public enum CornerPosition { ALL, TOP }

    private final float radius;
    private final CornerPosition position;

    public RoundedCornerTransform(Context context, int radius, CornerPosition position) {
        super(context);
        this.radius = radius;
        this.position = position;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // For h 100 and radius 16, the band runs from y 84 to 100 and covers both lower arcs.
        // Math.max keeps the band inside the bitmap when radius exceeds h.
        if (position == CornerPosition.TOP) {
            // square the lower corners again
            canvas.drawRect(new RectF(0, Math.max(0, h - radius), w, h), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Radius and position join the id so that differently configured instances are cached
        // apart. For radius 8 and TOP, the id is the class name followed by 8TOP.
        return getClass().getName() + Math.round(radius) + position;
    }
}
