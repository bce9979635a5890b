/*
 * A Glide transformation that redraws a bitmap with rounded corners. The corner radius is fixed at
 * construction.
 */
package com.sybelio.library.papercalculaterecognition.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * ClassName:RoundedBitmapTransform
 * Function: 圆角图片变换.
 */
public class RoundedBitmapTransform extends BitmapTransformation {
    /**
     * Stored as a float from an int argument; getId rounds it back for the cache key.
     */
    private float radius;

    public RoundedBitmapTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's own size.
        return createRoundedBitmap(pool, toTransform);
    }

    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses an ARGB_8888 bitmap of matching size from Glide's pool when one is free, and
        // allocates one otherwise. ARGB_8888 keeps an alpha channel, so the cut-off corners stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's pixels through the rounded shape; CLAMP only matters
        // outside the bitmap, which the rect never reaches.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the rounded radius, so Glide caches each radius separately. Radii 8 and
        // 12 give different keys.
        return getClass().getName() + Math.round(radius);
    }
}
