/*
 * A memory cache of decoded chat images, keyed by path and shared through one instance that is
 * created when the class loads.
 */
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The chat rows' decoded images by path (an eighth of the memory at most). */
public final class EaseImageCache {

    private static final EaseImageCache INSTANCE = new EaseImageCache();
    /**
     * Capacity is in bytes: a heap limit of 256 MB gives 32 MB. LruCache evicts the least recently
     * used bitmaps once their summed sizes exceed this.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Row bytes times height is the bitmap's pixel memory, so entries are measured in the
            // same bytes as the capacity.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public static EaseImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap image) {
        return cache.put(key, image);
    }

    private EaseImageCache() {
    }
}
